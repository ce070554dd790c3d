/*
 * Shows the community chat feed in a recycler list with refresh and paging. loadData fetches the
 * first page and replaces the adapter; inside MainActivity it also fetches an advert for that
 * adapter. loadMore asks for the page after the adapter's last id and appends it. Both run the
 * request on the io scheduler and deliver on the main thread, turning the refresh indicator on at
 * start and off on completion or error. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, and a reload or post-changed event refetches the first page.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import app.api.ApiManager;
import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.adapters.CircleChatRecyclerViewAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.PlanListInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.model.CirclePostChangedEvent;
import cn.pririrex.www.model.CircleReloadEvent;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleChatItemFragment extends RecyclerViewBaseFragment {
    public static CircleChatItemFragment newInstance() {
        CircleChatItemFragment fragment = new CircleChatItemFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers stay
        // active for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // adjustTopPadding applies only inside CircleActivity; the first page loads as soon as the
        // view is built.
        if (getActivity() instanceof CircleActivity) adjustTopPadding();
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        // Three host activities get the padded-top layout; any other host gets the plain one.
        return getActivity() instanceof MainActivity
                || getActivity() instanceof CircleTopicActivity
                || getActivity() instanceof CircleActivity ?
                R.layout.fragment_recycler_view_base_paddingtop : R.layout.fragment_recycler_view_base;
    }

    /**
     * The clean flag is not used here; subclasses can override this and getNextPage to page a
     * different feed.
     */
    protected Observable<PlanListInfo> getFirstPage(boolean clean) {
        return ApiManager.getInstance().getCommunityService().getChatsList();
    }

    protected Observable<PlanListInfo> getNextPage(String lastId) {
        return ApiManager.getInstance().getCommunityService().getChatsNext(lastId);
    }

    /**
     * Subclasses may return any MyCirclePlanRecyclerViewAdapter; loadMore and the advert callback
     * cast the current adapter to that type.
     */
    protected MyCirclePlanRecyclerViewAdapter createAdapter(PlanListInfo planList) {
        return new CircleChatRecyclerViewAdapter(planList, this);
    }

    @Override
    public void loadData(boolean clean) {
        // observeOn(main) makes onNext and onPlanListLoaded run on the UI thread, while
        // subscribeOn(io) runs the request off it.
        getFirstPage(clean).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<PlanListInfo>() {
            @Override
            public void onNext(PlanListInfo planList) {
                onPlanListLoaded(planList);
            }

            @Override
            public void onStart() {
                super.onStart();
                setRefreshingAsync(true);
            }

            @Override
            public void onCompleted() {
                setRefreshingAsync(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                setRefreshingAsync(false);
            }

            public void onPlanListLoaded(PlanListInfo planList) {
                // Each first-page load builds a new adapter, so earlier pages and any advert
                // already set are dropped.
                recyclerView.setAdapter(createAdapter(planList));
                if (getActivity() instanceof MainActivity) {
                    // The advert request is made only inside MainActivity; its result goes to
                    // whichever adapter is current when the reply arrives.
                    ApiManager.getInstance().getAdvertService()
                            .getVipcAdvert(AppUtils.getChannel(MyApplication.appContext), "quanzi")
                            .enqueue(new ResponseCallback<AdvertInfo>() {
                                @Override
                                protected void onSuccess(Response<AdvertInfo> result) {
                                    super.onSuccess(result);
                                    ((MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter()).
                                            setAdvertInfo(result.body());
                                }
                            });
                }
            }
        });
    }

    @Override
    public void loadMore(boolean clean) {
        // Paging continues from the current adapter's last id, so loadData must have set an
        // adapter before this runs.
        final MyCirclePlanRecyclerViewAdapter adapter = (MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter();
        getNextPage(adapter.getLastId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<PlanListInfo>() {
            @Override
            public void onNext(PlanListInfo planList) {
                onPlanListLoaded(planList);
            }

            @Override
            public void onStart() {
                super.onStart();
                setRefreshingAsync(true);
            }

            @Override
            public void onCompleted() {
                setRefreshingAsync(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                setRefreshingAsync(false);
            }

            public void onPlanListLoaded(PlanListInfo planList) {
                // Stores the reply's residue in page, then appends the new items to the existing
                // adapter without replacing it.
                page=planList.getResidue();
                adapter.addItems(planList.getList());
            }
        });
    }

    /**
     * Both events refetch the first page and replace the adapter.
     */
    public void onEventMainThread(CircleReloadEvent event) {
        loadData(true);
    }

    public void onEventMainThread(CirclePostChangedEvent event) {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
