/*
 * Lists one user's plans of two kinds, sport and digit. The kind is chosen first by the activity's
 * "index" extra and later by a two-button radio group. newInstance stores the user id and the
 * delete flag in the arguments, and getUid reads the id back for every request. Each first-page
 * loader installs a new CircleSheetPlanRecyclerViewAdapter. loadMore asks that adapter which kind
 * it holds, then calls the matching next-page endpoint with the adapter's last id. The pull
 * gesture is disabled, so loads come only from initView, radio changes and load-more.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.widget.RadioGroup;

import app.api.ApiManager;
import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;
import cn.pririrex.www.entities.CircleSheetPlanInfo;

import com.app.vipc.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleSheetPlanFragment extends CircleNewPlanFragment {

    /**
     * The values go into the arguments Bundle so they survive fragment re-creation; "uid" is read
     * by getUid, and "delete" is not read anywhere in this class.
     */
    public static CircleSheetPlanFragment newInstance(String uid, boolean canDelete) {
        CircleSheetPlanFragment fragment = new CircleSheetPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("delete", canDelete);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadData(true);
        // With the pull gesture off, this initial call, the radio group and load-more are the only
        // triggers for requests.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void loadData(boolean isSwipeRefresh) {
        // The indicator is switched on here for both kinds, and each loader's onCompleted or
        // onError switches it off.
        setRefreshingAsync(true);
        // The index comes from the hosting activity's intent and defaults to 0, which means sport;
        // a value other than 0 or 1 matches no case and sends no request.
        switch (getActivity().getIntent().getIntExtra("index", 0)){
            case 0:
                loadSportPlans();
                break;
            case 1:
                loadDigitPlans();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A radio change reloads page one of the chosen kind and replaces the adapter. Unlike
        // loadData, it does not switch the indicator on first.
        switch (checkedId) {
            case R.id.radioGroupLeft:
                loadSportPlans();
                break;
            case R.id.radioGroupRight:
                loadDigitPlans();
                break;
        }
    }

    protected void loadSportPlans() {
        // observeOn comes before subscribeOn here; in RxJava subscribeOn still moves the
        // subscription to io wherever it sits, and callbacks arrive on the main thread.
        ApiManager.getInstance().getCommunityService().getUserSportSolutions(getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CircleSheetPlanInfo>() {
                               @Override
                               public void onCompleted() {
                                   setRefreshingAsync(false);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   setRefreshingAsync(false);
                               }

                               @Override
                               public void onNext(CircleSheetPlanInfo circleSheetPlanInfo) {
                                   showSportPlans(circleSheetPlanInfo);
                               }

                               public void showSportPlans(CircleSheetPlanInfo planInfo) {
                                   // Sport plans pass only the sport entry of the rank, while
                                   // digit plans pass getRank() whole. The fragment itself is the
                                   // third constructor argument.
                                   recyclerView.setAdapter(new CircleSheetPlanRecyclerViewAdapter(planInfo.getList(), planInfo.getRank().getSport(), CircleSheetPlanFragment.this));
                               }
                           }
                );
    }

    private void onEmpty() {
    }

    private String getUid() {
        // Relies on the "uid" argument that newInstance stores.
        return getArguments().getString("uid");
    }

    @Override
    public void loadMore(boolean isLoadMore) {
        // Precondition: a first-page load has already installed a
        // CircleSheetPlanRecyclerViewAdapter, since the cast is unchecked.
        final CircleSheetPlanRecyclerViewAdapter adapter = (CircleSheetPlanRecyclerViewAdapter) recyclerView.getAdapter();
        setRefreshingAsync(true);
        // The endpoint is chosen by the kind of adapter installed, not by the radio state, and
        // both branches page from adapter.getLastId().
        if (adapter.isSportPlan()) {

            ApiManager.getInstance().getCommunityService().getUserSportSolutionsNext(getUid(), adapter.getLastId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CircleSheetPlanInfo>() {
                        @Override
                        public void onCompleted() {
                            setRefreshingAsync(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            setRefreshingAsync(false);
                        }

                        @Override
                        public void onNext(CircleSheetPlanInfo circleSheetPlanInfo) {
                            appendSportPlans(circleSheetPlanInfo);
                        }

                        public void appendSportPlans(CircleSheetPlanInfo circleSheetPlanInfo) {
                            // The next sport page is appended to the adapter captured above, and
                            // the list is not rebuilt.
                            adapter.addItems(circleSheetPlanInfo.getList());
                        }
                    });
        } else {
            ApiManager.getInstance().getCommunityService().getUserDigitSolutionsNext(getUid(), adapter.getLastId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CircleSheetPlanDigitInfo>() {
                        @Override
                        public void onCompleted() {
                            setRefreshingAsync(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            setRefreshingAsync(false);
                        }

                        @Override
                        public void onNext(CircleSheetPlanDigitInfo circleSheetPlanInfo) {
                            appendDigitPlans(circleSheetPlanInfo);
                        }

                        public void appendDigitPlans(CircleSheetPlanDigitInfo circleSheetPlanInfo) {
                            adapter.addItems(circleSheetPlanInfo.getList());
                        }
                    });

        }
    }

    protected void loadDigitPlans() {
        ApiManager.getInstance().getCommunityService().getUserDigitSolutions(getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CircleSheetPlanDigitInfo>() {
                               @Override
                               public void onCompleted() {
                                   setRefreshingAsync(false);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   setRefreshingAsync(false);
                               }

                               @Override
                               public void onNext(CircleSheetPlanDigitInfo circleSheetPlanDigitInfo) {
                                   showDigitPlans(circleSheetPlanDigitInfo);
                               }

                               public void showDigitPlans(CircleSheetPlanDigitInfo planDigitInfo) {
                                   // Digit data hands its whole rank object to the adapter, where
                                   // the sport path passes only getRank().getSport().
                                   recyclerView.setAdapter(new CircleSheetPlanRecyclerViewAdapter(planDigitInfo.getList(), planDigitInfo.getRank(), CircleSheetPlanFragment.this));
                               }
                           }
                );
    }
}
