/*
 * Topic chat feed on top of CircleChatItemFragment, which drives paging and calls the hooks here.
 * The first-page and next-page requests both send a JSON body carrying the "topic" extra from the
 * hosting activity's intent. The returned plan list is wrapped in a
 * MyCirclePlanRecyclerViewAdapter.
 */
package cn.pririrex.www.fragments;

import com.google.gson.JsonObject;

import app.api.ApiManager;
import cn.pririrex.www.entities.PlanListInfo;
import rx.Observable;

public class CircleTopicFragment extends CircleChatItemFragment {
    /**
     * Whether the fragment is its screen's whole content (CircleTopicActivity).
     */
    private boolean inActivity;

    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    @Override
    protected Observable<PlanListInfo> getFirstPage(boolean pullToRefresh) {
       // pullToRefresh is ignored, so a refresh sends the same request as the first load.
       return ApiManager.getInstance().getCommunityService().postTopicChats(buildParams());
    }

    @Override
    protected Observable<PlanListInfo> getNextPage(String lastId) {
        return ApiManager.getInstance().getCommunityService().postTopicChat(lastId, buildParams());
    }

    public JsonObject buildParams(){
        JsonObject params = new JsonObject();
        // When the fragment has no activity, the body is an empty JSON object with no topic.
        if (getActivity() != null){
            params.addProperty("topic", getActivity().getIntent().getExtras().getString("topic"));
        }
        return params;
    }
    @Override
    protected MyCirclePlanRecyclerViewAdapter createAdapter(PlanListInfo planListInfo) {
        return  new MyCirclePlanRecyclerViewAdapter(planListInfo.getList());
    }

}
