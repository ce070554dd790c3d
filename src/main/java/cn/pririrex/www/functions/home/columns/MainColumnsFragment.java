/*
 * Shows the columns home tab: a grid of column tabs as a list header, above a paged list of news.
 * The refresh call returns a ColumnsTabModel. Its tabs replace the grid's data, and its items are
 * appended to the list. Load-more pages use the last article id in the adapter. As rows bind, the
 * adapter reports through a listener whether the back-to-top button should show. Tapping a tab
 * opens either the full column list or a single column, depending on whether the tab has an id.
 */
package cn.pririrex.www.functions.home.columns;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.entities.home.ColumnsTabModel;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;
import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.listener.OnPrimaryActionListener;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class MainColumnsFragment extends SwipeRefreshFragment {

    /**
     * Back-to-top button. The adapter's visibility listener shows and hides it as rows bind.
     */
    private ImageView topButton;
    /**
     * Tab grid adapter. It starts empty and is refilled on each refresh in onDataLoaded.
     */
    private CoinRecyclerViewIndicatorAdapter indicatorAdapter;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_newslist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        topButton = (ImageView) aq.id(R.id.top).getView();
        // Tapping scrolls the list to the top and hides the button right away.
        topButton.setOnClickListener(v -> scrollToTopAndHide(v));

        ((MainColumnsFragmentAdapter) adapter).setVisibilityListener(new OnPrimaryActionListener() {
            @Override
            public void onPrimary() {
                topButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSecondary() {
                topButton.setVisibility(View.GONE);
            }
        });

        // setupTabs casts and uses adapter, so it runs after super.initView.
        setupTabs();
    }

    private void scrollToTopAndHide(View v) {
        recyclerView.smoothScrollToPosition(0);
        v.setVisibility(View.GONE);
    }

    private void setupTabs() {

        final Context context = recyclerView.getContext();
        // Inflated with recyclerView as parent but not attached, so the parent's layout params
        // apply. addHeaderView later places the view in the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_tab3, recyclerView, false);

        RecyclerView tabRecyclerView = (RecyclerView) view.findViewById(R.id.tabRecyclerView);
        // Four tabs per grid row.
        tabRecyclerView.setLayoutManager(new GridLayoutManager(tabRecyclerView.getContext(), 4));
        // Adds 9dp of vertical padding above and below the tab grid, converted to pixels for this
        // context.
        tabRecyclerView.setPadding(0, AppUtils.dpToPx(context, 9.0), 0, AppUtils.dpToPx(context, 9.0));

        indicatorAdapter = new CoinRecyclerViewIndicatorAdapter(new ArrayList<>());
        indicatorAdapter.setListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(Object tab, int index) {
                // A tab that is not an AvatarItem throws ClassCastException here. The exception is
                // printed, and the tap opens nothing.
                try {
                    AvatarItem item = (AvatarItem) tab;
                    // A tab with an empty id opens the list of all columns. Any other tab opens
                    // that column's detail.
                    if (StringUtils.isEmpty(item.getId())) {
                        context.startActivity(new Intent(context, ColumnsListActivity.class));
                    } else {
                        context.startActivity(new Intent(context, ColumnsDetailActivity.class).putExtra(ColumnsDetailActivity.EXTRA_ID, item.getId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tabRecyclerView.setAdapter(indicatorAdapter);
        ((MainColumnsFragmentAdapter) adapter).addHeaderView(view);
    }

    public MainColumnsFragmentAdapter newAdapter() {
        ArrayList<MultiItemEntity> itemList = new ArrayList<>();
        return new MainColumnsFragmentAdapter(itemList, getContext());
    }

    @Override
    public Call<ColumnsTabModel> createRefreshCall() {
        return ApiManager.getInstance().getHomeService().getFirstColumns();
    }

    @Override
    public Call<ColumnsTabModel> createLoadMoreCall() {
        // The paging cursor is the last article id in the adapter, or "" when there is none.
        return ApiManager.getInstance().getHomeService().getColumnsNext(((MainColumnsFragmentAdapter) adapter).getLastNewsId());
    }

    @Override
    public void onDataLoaded(Response response, boolean isRefresh) {
        if (isRefresh) {
            // Tabs are replaced only on a refresh. Load-more responses leave the grid unchanged.
            indicatorAdapter.setNewData((java.util.List) ((ColumnsTabModel) response.body()).getColumnTabs());
        }
        ((MainColumnsFragmentAdapter) adapter).addData(((ColumnsTabModel) response.body()).getItemList(isRefresh));
    }

    @Override
    public boolean checkResponse(Response response) {
        // True only when the body's residue count is positive.
        return response != null && ((ColumnsTabModel) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
