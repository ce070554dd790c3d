/*
 * Shows a pull-to-refresh, pageable basketball news list whose first page also fills a horizontal
 * tab strip placed as the list's header. createRefreshCall fetches the first page, and
 * createLoadMoreCall fetches the next one keyed by the adapter's last article id. onDataLoaded
 * replaces the tabs only on refresh and appends the articles in both cases. The adapter reports
 * through OnPrimaryActionListener whether the row it just bound lies past the first few, and the
 * fragment shows or hides its back-to-top image to match.
 */
package cn.pririrex.www.functions.home.sportsnews;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.entities.home.TabNewsModel;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;
import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.listener.OnPrimaryActionListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainBasketballFragment
        extends SwipeRefreshFragment<TabNewsModel, MainBasketballFragmentAdapter> {
    /**
     * Adapter of the tab strip; it is created in setupTabs and refilled only by refreshing
     * responses in onDataLoaded.
     */
    private CoinRecyclerViewIndicatorAdapter tabAdapter;

    /**
     * Back-to-top image; onPrimary makes it visible, and onSecondary or scrollToTopAndHide hide
     * it.
     */
    public ImageView topView;

    public MainBasketballFragment() {

    }

    @Override
    public MainBasketballFragmentAdapter createAdapter() {
        return buildAdapter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_newslist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Everything below uses the base class's aq, adapter and recyclerView, and is done after
        // super.initView.
        super.initView(savedInstanceState);
        topView = (ImageView) aq.id(R.id.top).getView();
        topView.setOnClickListener(BasketballClickListener.create(this));

        // MainBasketballFragmentAdapter calls onPrimary when it binds a row at a layout position
        // above 4 and onSecondary otherwise, so the image follows the most recently bound row.
        adapter.setListener(new OnPrimaryActionListener() {
            @Override
            public void onPrimary() {
                topView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSecondary() {
                topView.setVisibility(View.GONE);

            }
        });
        setupTabs();
    }

    /**
     * Scrolls the news list back to its first row and hides the given view; it is package-private
     * so other classes of this package can reach it.
     */
    void scrollToTopAndHide(final View view) {
        recyclerView.smoothScrollToPosition(0);
        view.setVisibility(View.GONE);
    }

    private void setupTabs() {
        final Context context = recyclerView.getContext();
        // Inflated against recyclerView for its layout params, but not attached; the view is
        // handed to adapter.addHeaderView below.
        final View tabsView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_tab2, recyclerView, false);
        final RecyclerView tabRecyclerView = (RecyclerView) tabsView.findViewById(R.id.tabRecyclerView);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(tabRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; the tab items arrive with the first refreshing response.
        tabAdapter = new CoinRecyclerViewIndicatorAdapter(new ArrayList<MultiItemEntity>());
        // A tapped tab item is cast to NewsItem, and its id is sent as the "id" extra to
        // BasketballNewsDetailActivity. Any exception, such as a ClassCastException for a
        // non-NewsItem item, is printed and the tap is ignored.
        tabAdapter.setListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(final Object item, final int position) {
                try {
                    final NewsItem newsItem = (NewsItem) item;
                    context.startActivity(new Intent(context, BasketballNewsDetailActivity.class).putExtra("id", newsItem.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tabRecyclerView.setAdapter(tabAdapter);
        adapter.addHeaderView(tabsView);
    }


    /**
     * 获取新实例化的adapter
     */
    public MainBasketballFragmentAdapter buildAdapter() {
        // Starts empty; rows are only added by onDataLoaded.
        List<MultiItemEntity> items = new ArrayList<>();
        return new MainBasketballFragmentAdapter(items, getContext());
    }

    @Override
    public Call<TabNewsModel> createRefreshCall() {
        return ApiManager.getInstance().getHomeService().getBasketballFirst();
    }

    @Override
    public Call<TabNewsModel> createLoadMoreCall() {
        // The paging cursor is the id of the last HomeArticleItem in the list, or "" when there is none.
        return ApiManager.getInstance().getHomeService().getBasketballNext(adapter.getLastId());
    }

    @Override
    public void onDataLoaded(final Response<TabNewsModel> response, final boolean isRefresh) {
        if (isRefresh) {
            // Tabs come only from refreshing responses, so load-more pages leave the strip as it
            // is.
            tabAdapter.setNewData(response.body().getTabItems());
        }
        adapter.addData(response.body().getItemList());
    }

    @Override
    public boolean checkResponse(final Response<TabNewsModel> response) {
        // True only for a non-null response whose body reports a residue above 0; a residue of 0
        // gives false.
        return response != null && response.body().getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
