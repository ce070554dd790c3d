/*
 * Builds a vertical list screen for subclasses, which supply the layout, the first load and the
 * paging load. initView inflates the layout (through data binding when the layout supports it),
 * finds the RecyclerView, adds a divider and adds a scroll listener that asks for more items.
 * Pull-to-refresh and refresh(event) both end in loadData(true). initView also opens an RxBus
 * subscription that scrolls the list to the top on a ScrollToTopEvent, and onDestroyView closes
 * it, so initView must run before onDestroyView.
 */
package cn.pririrex.www.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.model.ScrollToTopEvent;
import cn.pririrex.www.events.RxBus;
import cn.pririrex.www.utils.ToolUtil;
import cn.pririrex.www.views.OnRecyclerLoadMoreListener;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import rx.Subscription;

public abstract class RecyclerViewBaseFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected HorizontalDividerItemDecoration itemDecoration;
    protected ViewDataBinding binding;
    private boolean loadMoreEnabled = true;
    /**
     * Divider height in dp, read once in initView, so a subclass must change it before calling
     * super.initView for a new value to take effect.
     */
    protected double dividerWidth = 8;
    /**
     * Paging is requested only while this is above zero; subclasses keep it up to date.
     */
    protected int page = 1;
    private Subscription busSubscription;


    public abstract int getLayoutId();

    public abstract void loadData(boolean isPost);

    public abstract void loadMore(boolean isPost);

    @Override
    public void onRefresh() {
        super.onRefresh();
        refresh(null);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The event argument is ignored, so every refresh reloads the list from the start through
     * loadData(true).
     */
    public void refresh(Object event) {
        loadData(true);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // DataBindingUtil.inflate returns null when the layout is not a data-binding layout, and
        // the branch below then inflates it plainly; binding stays null for such subclasses.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View v;
        if (binding == null) {
            v = inflater.inflate(getLayoutId(), container, false);
        } else {
            v = binding.getRoot();
        }
        setContentView(v);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        Context context = v.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Uses the app context for colour and size, so the divider does not depend on the hosting
        // activity.
        itemDecoration = new HorizontalDividerItemDecoration.Builder(getAppContext()).color(getAppContext().getResources().getColor(R.color.newDivider2)).size(ToolUtil.dpToPx(MyApplication.appContext, dividerWidth)).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both the flag and a positive page are needed before the subclass is asked to
                // load more.
                if (!loadMoreEnabled) return;
                if (page > 0) {
                    loadMore(true);
                }
            }
        });
        // Every bus event reaches this subscriber; scrollToTop ignores all but ScrollToTopEvent.
        busSubscription = RxBus.getInstance().toObservable().subscribe(event -> {
            // 收到 ScrollToTopEvent 事件时回到列表顶部
            scrollToTop(event);

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bus subscription so events no longer reach a destroyed view.
        busSubscription.unsubscribe();
    }

    private void scrollToTop(Object event) {
        // The cast relies on the LinearLayoutManager set in initView still being in place.
        if (event instanceof ScrollToTopEvent) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        }
    }

    public boolean isAdapterEmpty() {
        // True when there is no adapter yet or the adapter has zero items.
        return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Posting through the RecyclerView moves the swipe-refresh change onto the view's message
     * queue; before initView the null check makes this do nothing.
     */
    public void setRefreshingAsync(boolean refreshing) {
        if (recyclerView != null) {
            recyclerView.post(() -> setSwipeRefreshing(refreshing));
        }
    }

    private void setSwipeRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }
}
