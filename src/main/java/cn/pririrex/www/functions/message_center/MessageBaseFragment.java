/*
 * Pages a message-center list through a RecyclerView adapter with load-more. initView loads the
 * first page with clearing on, and each end-of-list request loads more without clearing.
 * Subclasses build the calls and put the response into the adapter. load then decides from the
 * item count whether the list goes on.
 */
package cn.pririrex.www.functions.message_center;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A list of the message center: the first page when shown, the next one each time the end is reached; a page that
 * adds nothing ends the list. Requests carry the signed-in user's token.
 */
public abstract class MessageBaseFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    protected BaseMultiItemQuickAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.swipe_refresh_layout_recyclerview);
        // Pull-to-refresh is turned off; the list reloads only through the first load and
        // load-more.
        findView(R.id.swipeLayout).setEnabled(false);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // true tells handleResponse to replace the data instead of appending to it.
        load(requestPage(), true);
    }

    @Override
    public void onLoadMoreRequested() {
        load(requestMore(), false);
    }

    private void load(Call call, final boolean isClear) {
        // The size is taken before the request, so afterwards it can be compared with what
        // handleResponse added.
        final int count = adapter.getData().size();
        call.enqueue(new ResponseCallback() {
            @Override
            protected void onSuccess(Response response) {
                super.onSuccess(response);
                handleResponse(response, isClear);
                // Growth means more pages may follow. A page that adds nothing, for example 20
                // items before and 20 after, ends the list.
                if (adapter.getData().size() > count) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            protected void onError(Response response) {
                super.onError(response);
                // Server errors and network failures both mark the load as failed, so the adapter
                // can retry it.
                adapter.loadMoreFail();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                adapter.loadMoreFail();
            }
        });
    }

    public JsonObject getRequestParam() {
        JsonObject param = new JsonObject();
        UserAccount user = getCurrentUserOrNull();
        // Nobody signed in sends utk as null.
        param.addProperty("utk", user == null ? null : user.getToken());
        return param;
    }

    public abstract BaseMultiItemQuickAdapter createAdapter();

    public abstract Call requestPage();

    public abstract Call requestMore();

    public abstract void handleResponse(Response response, boolean isClear);
}
