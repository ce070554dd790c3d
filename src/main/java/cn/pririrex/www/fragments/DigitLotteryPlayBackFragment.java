/*
 * Shows a single, unpaged list of past signals for the "type" extra in the activity's intent. Data
 * is fetched when the page becomes visible while no adapter is attached. Each fetch replaces the
 * adapter with a new PlayBackAdapter built from the whole response. BaseSubscriber's own onStart,
 * onCompleted and onError run before the refresh indicator is toggled.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import app.api.ApiManager;
import cn.pririrex.www.adapters.PlayBackAdapter;
import cn.pririrex.www.entities.SignalListInfo;
import cn.pririrex.www.utils.BaseSubscriber;

import com.app.vipc.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DigitLotteryPlayBackFragment extends RecyclerViewBaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned before super.initView so any use of dividerWidth during the base set-up already
        // sees 0.6.
        dividerWidth = 0.6;
        super.initView(savedInstanceState);
        setLoadMoreEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        Observable<SignalListInfo> observable = ApiManager.getInstance().getLiveService().getSignalsPrev(getActivity().getIntent().getStringExtra("type"));
        // There is no subscribeOn here, so only the callbacks are moved to the main thread; the
        // request runs where the service observable itself schedules it.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SignalListInfo>() {
                               @Override
                               public void onStart() {
                                   super.onStart();
                                     setRefreshingAsync(true);
                               }

                               @Override
                               public void onCompleted() {
                                   // Each override calls super first so BaseSubscriber's handling
                                   // still runs, then updates the indicator.
                                   super.onCompleted();
                                   setRefreshingAsync(false);
                               }

                               @Override
                               public void onNext(SignalListInfo signalListInfo) {
                                   showPlayBacks(signalListInfo);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   setRefreshingAsync(false);
                               }

                               public void showPlayBacks(SignalListInfo signalListInfo) {
                                   recyclerView.setAdapter(new PlayBackAdapter(signalListInfo));
                               }
                           }
                );
    }

    /**
     * Left empty because load-more is switched off in initView.
     */
    @Override
    public void loadMore(boolean pullToRefresh) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page is visible and empty. The null check covers a hint that arrives
        // before the view exists, and the adapter check stops a reload each time the user returns
        // to the page.
        if(isVisibleToUser && (recyclerView != null) && (recyclerView.getAdapter() == null))
            loadData(true);
    }
}
