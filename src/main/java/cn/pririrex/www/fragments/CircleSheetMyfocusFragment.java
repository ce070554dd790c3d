/*
 * Shows the signed-in user's followed-feed posts in a pull-to-refresh list. When nobody is signed
 * in, or the feed comes back empty, it shows a recommended-follow list instead. initView registers
 * the fragment as a user-state listener and starts the first load, and every later account change
 * runs loadData again. loadData and loadRecommendList each install a new RecyclerView adapter.
 * loadMore pages only when the followed-posts adapter is the one installed. Each request is
 * subscribed on the io scheduler and observed on the main thread, turning the refresh indicator on
 * at start and off on completion or error.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.api.ApiManager;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.adapters.CircleRecommendFocusAdapter;
import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.entities.PlanListInfo;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.vipc.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleSheetMyfocusFragment extends RecyclerViewBaseFragment implements UserManager.UserStateListener {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Paired with removeUserStateListener in onDetach, so account changes stop reaching this
        // fragment once it is detached.
        UserManager.getInstance().addUserStateListener(this);
        Toolbar toolbar = setupToolbar("我的关注", null, 0);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        // The first load runs straight from initView; loadData never reads its pullToRefresh flag.
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Logged-out users skip the followed-posts endpoint and go directly to the recommendation
        // request.
        if (!UserManager.getInstance().isLoggedIn()) {
            loadRecommendList();
        } else {
            ApiManager.getInstance().getCommunityService().getInterestsPosts()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlanListInfo>() {
                        @Override
                        public void onNext(PlanListInfo planListInfo) {
                            handlePlanList(planListInfo);
                        }

                        @Override
                        public void onStart() {
                            // The indicator is switched on before the request starts, and both
                            // onCompleted and onError switch it off, so a failed call also stops
                            // it.
                            setRefreshingAsync(true);
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            setRefreshingAsync(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            setRefreshingAsync(false);
                            e.printStackTrace();
                        }

                        public void handlePlanList(PlanListInfo planList) {
                            // A null or empty list is handled like the logged-out case. Example: a
                            // user who follows nobody gets an empty list, so loadRecommendList
                            // fires a second request and its adapter replaces whatever was shown.
                            if (planList.getList() == null || planList.getList().size() <= 0) {
                                loadRecommendList();
                            } else {
                                MyCirclePlanRecyclerViewAdapter adapter = new MyCirclePlanRecyclerViewAdapter(planList.getList());
                                // Focus mode is set on the adapter before it is attached to the
                                // RecyclerView.
                                adapter.setFocusMode(true);
                                // Installing a new adapter drops the previous contents, so a
                                // refresh rebuilds the list from page one instead of merging into
                                // it.
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    });
        }
    }

    private void loadRecommendList() {
        ApiManager.getInstance().getCommunityService().getInterestsRecommend()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CircleRecommendFocusInfo>>() {
                                @Override
                                public void onNext(List<CircleRecommendFocusInfo> circleRecommendFocusInfos) {
                                    showFocusList(circleRecommendFocusInfos);
                                }

                                @Override
                                public void onStart() {
                                    setRefreshingAsync(true);
                                    super.onStart();
                                }

                                @Override
                                public void onCompleted() {
                                    setRefreshingAsync(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    setRefreshingAsync(false);
                                    e.printStackTrace();
                                }

                                public void showFocusList(List<CircleRecommendFocusInfo> recommendList) {
                                    // Because this adapter is not a
                                    // MyCirclePlanRecyclerViewAdapter, later loadMore calls take
                                    // the else branch, so the recommendation list is never paged.
                                    recyclerView.setAdapter(new CircleRecommendFocusAdapter(recommendList));
                                }
                            }
                );
    }

    @Override
    public void loadMore(boolean pullToRefresh) {
        // Paging applies only to the followed-posts adapter; instanceof is also false when no
        // adapter is attached yet.
        if (recyclerView.getAdapter() instanceof MyCirclePlanRecyclerViewAdapter) {
            final MyCirclePlanRecyclerViewAdapter adapter = (MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter();
            // The next page is keyed by the last id of the adapter captured here, so each page
            // follows on from the last item appended.
            ApiManager.getInstance().getCommunityService().getInterestsPostsNext(adapter.getLastId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlanListInfo>() {
                        @Override
                        public void onNext(PlanListInfo planListInfo) {
                            appendPlanList(planListInfo);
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
                            setRefreshingAsync(false);
                            e.printStackTrace();
                        }

                        public void appendPlanList(PlanListInfo planList) {
                            // Appends to the adapter captured when the request started instead of
                            // installing a new one.
                            adapter.addItems(planList.getList());
                        }
                    });
        } else {
            // With nothing to page, the indicator is cleared at once so load-more on the
            // recommendation list ends immediately.
            setRefreshingAsync(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UserManager.getInstance().removeUserStateListener(this);
    }

    @Override
    public void onUserStateChanged(AccountBase accountBase) {
        // Any login, logout or account change reloads from the start, switching between the feed
        // and the recommendations.
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Asks the message center to refresh its unread state when this screen is destroyed.
        MessageCenterManager.getInstance().refreshUnread();
    }
}
