/*
 * Loads the digit index through the refresh call, then fills two things from the reply: a
 * horizontal tab strip added as a list header, and the main list. Tapping a tab opens
 * NumberLotteryListActivity with that tab's category, id and name. The adapter's page listener
 * shows the back-to-top button, and the adapter can hide it again; a tap on the button scrolls to
 * the top. initView must run before onDataLoaded, because initView creates indicatorAdapter.
 * MobclickAgent records page start and end in onResume and onPause under PAGE_NAME.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.listener.OnPrimaryActionListener;
import cn.pririrex.www.entities.ArticleListInfo;
import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MainNumberLotteryFragment extends SwipeRefreshFragment {

    private static final String PAGE_NAME = "MainNumberLotteryFragment";
    private CoinRecyclerViewIndicatorAdapter indicatorAdapter;
    public ImageView backTopButton;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_number_lottery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        backTopButton = (ImageView) aq.id(R.id.top).getView();
        // The cast below holds because createAdapter returns buildAdapter's
        // MainNumberLotteryAdapter. onPrimary shows the button and onSecondary hides it, so the
        // adapter decides when the button appears.
        backTopButton.setOnClickListener(v -> scrollToTopAndHide(v));
        ((MainNumberLotteryAdapter) adapter).setPageListener(new OnPrimaryActionListener() {
            @Override
            public void onPrimary() {
                backTopButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSecondary() {
                backTopButton.setVisibility(View.GONE);
            }
        });
        // The header goes onto the adapter that is already set up. This call also creates
        // indicatorAdapter, so onDataLoaded depends on initView having run first.
        addTabHeader(recyclerView);
    }

    private void scrollToTopAndHide(View view) {
        // The view is hidden at once rather than when the smooth scroll finishes.
        recyclerView.smoothScrollToPosition(0);
        view.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
    }

    private void addTabHeader(RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        // Inflated against recyclerView for its layout params but not attached here. addHeaderView
        // hands the view to the adapter.
        View tabViewGroup = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_horizontal_tab2, recyclerView, false);
        RecyclerView tabRecyclerView = (RecyclerView) tabViewGroup.findViewById(R.id.tabRecyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(tabRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
        // The strip starts empty and is filled only on a pull refresh in onDataLoaded.
        indicatorAdapter = new CoinRecyclerViewIndicatorAdapter(new ArrayList<>());
        indicatorAdapter.setListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(Object object, int position) {
                // A null tab item does nothing. Otherwise the "category", "id" and "name" extras
                // are the keys NumberLotteryListActivity reads in its onCreate.
                NewsItem item = (NewsItem) object;
                if (item != null) {
                    context.startActivity(new Intent(context, NumberLotteryListActivity.class).putExtra("category", item.getTmpCategory()).putExtra("id", item.getId()).putExtra("name", item.getName()));
                }
            }
        });
        tabRecyclerView.setAdapter(indicatorAdapter);
        adapter.addHeaderView(tabViewGroup);
    }

    public MainNumberLotteryAdapter buildAdapter() {
        // The list starts empty and is filled by setNewData after the first load.
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        return new MainNumberLotteryAdapter(data, getContext());
    }

    @Override
    public Call<ArticleListInfo> createRefreshCall() {
        return ApiManager.getInstance().getDataService().getDigitIndex();
    }

    @Override
    public Call<ArticleListInfo> createLoadMoreCall() {
        // This page has no paged loading, so it returns null in place of a load-more call.
        return null;
    }

    @Override
    public void onDataLoaded(Response response, boolean isPullReflash) {
        // Tab names are replaced only on a pull refresh, while the item list is replaced on every
        // load. Both casts expect response.body() to be a non-null ArticleListInfo.
        if (isPullReflash) {
            indicatorAdapter.setNewData(((ArticleListInfo) response.body()).getNewIndicatorNames());
        }
        adapter.setNewData(((ArticleListInfo) response.body()).getNewItemList());
    }

    @Override
    public boolean checkResponse(Response response) {
        // Returns false for every response.
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    public boolean hasData() {
        // True only when the adapter exists and holds at least one item.
        return adapter != null && adapter.getData() != null
                && adapter.getData().size() > 0;
    }
}
