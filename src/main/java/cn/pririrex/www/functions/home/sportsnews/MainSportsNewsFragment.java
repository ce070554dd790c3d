/*
 * Shows a sports news list filtered by a category chosen from a horizontal tab strip that is
 * loaded from the server. initView fetches the tabs, and since automatic refresh is off, the first
 * data load starts only when that fetch succeeds. Picking a tab stores its category and triggers a
 * new refresh. The refresh and load-more requests choose their endpoint by whether a category is
 * set, and load-more pages from the adapter's last item id.
 */
package cn.pririrex.www.functions.home.sportsnews;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.RecommendResidueInfo;
import cn.pririrex.www.entities.TabListInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.RecyclerViewIndicatorAdapter;
import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainSportsNewsFragment extends SwipeRefreshFragment<RecommendResidueInfo, MainSportsNewsAdapter> {
    /**
     * Tab strip adapter; it is filled from getArticleTabs both in initView and on every pull
     * refresh.
     */
    private RecyclerViewIndicatorAdapter tabAdapter;

    /**
     * Stays empty until a tab is picked, and while empty the requests go to the unfiltered index
     * and next endpoints. Otherwise it holds the selected HintInfo's category.
     */
    private String category = "";

    public MainSportsNewsFragment() {

    }

    @Override
    public MainSportsNewsAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_sports_news;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final RecyclerView tabRecyclerView = (RecyclerView) aq.id(R.id.tabRecyclerView).getView();
        tabRecyclerView.setBackgroundResource(R.color.White);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(tabRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new RecyclerViewIndicatorAdapter();

        tabAdapter.setListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(final Object item, final int position) {
                final HintInfo hintInfo = (HintInfo) item;
                category = hintInfo.getCategory();
                final LinearLayoutManager layoutManager = (LinearLayoutManager) tabRecyclerView.getLayoutManager();
                // Keep a neighbouring tab in view after the selection
                boolean isEnd = layoutManager.findLastVisibleItemPosition() == tabAdapter.getItemCount() - 1;
                // For example, with 6 tabs and tab 5 last visible, picking tab 3 scrolls to tab 2
                // and picking tab 1 scrolls to 0. When the end is not visible, picking tab 3
                // scrolls to tab 4.
                if (isEnd) {
                    tabRecyclerView.smoothScrollToPosition(position > 1 ? position - 1 : 0);
                } else {
                    tabRecyclerView.smoothScrollToPosition(position + 1);
                }
                // Reloads the list for the new category, because createRefreshCall reads the
                // field.
                refreshData();
            }
        });
        tabRecyclerView.setAdapter(tabAdapter);
        ApiManager.getInstance().getDataService().getArticleTabs().enqueue(
                new ResponseCallback<TabListInfo>() {
                    @Override
                    protected void onSuccess(final Response<TabListInfo> response) {
                        super.onSuccess(response);
                        tabAdapter.setItems(response.body().getTabs());
                        // This is the list's first data load, because shouldAutoRefresh returns
                        // false.
                        refreshData();
                    }
                }
        );

    }

    /**
     * With this false, the list is first loaded from the tab callback in initView rather than
     * automatically.
     */
    @Override
    protected boolean shouldAutoRefresh() {
        return false;
    }

    /**
     * 获取新实例化的adapter
     */
    public MainSportsNewsAdapter buildAdapter() {
        List<MultiItemEntity> items = new ArrayList<>();
        return new MainSportsNewsAdapter(items, getActivity(), recyclerView);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull refresh also fetches the tabs again; unlike initView's callback, this one only
        // replaces the tabs and starts no further refresh.
        ApiManager.getInstance().getDataService().getArticleTabs().enqueue(
                new ResponseCallback<TabListInfo>() {
                    @Override
                    protected void onSuccess(final Response<TabListInfo> response) {
                        super.onSuccess(response);
                        tabAdapter.setItems(response.body().getTabs());
                    }
                }
        );
    }

    @Override
    public Call<RecommendResidueInfo> createRefreshCall() {
        // With no category the request goes to getSportArticleIndex; a category such as "x" is
        // sent as ".x" to getSportArticleFirst.
        return StringUtils.isEmpty(category) ?
                ApiManager.getInstance().getDataService().getSportArticleIndex() :
                ApiManager.getInstance().getDataService().getSportArticleFirst("." + category);
    }

    @Override
    public Call<RecommendResidueInfo> createLoadMoreCall() {
        // The cursor is the last entry's id, or "" when that entry is not a RecommendItem or the
        // list is empty.
        String id = ((MainSportsNewsAdapter) recyclerView.getAdapter()).getLastId();
        return StringUtils.isEmpty(category) ?
                ApiManager.getInstance().getDataService().getSportArticleNext(id) :
                ApiManager.getInstance().getDataService().getSportArticleNextById("." + category, id);
    }

    @Override
    public void onDataLoaded(final Response<RecommendResidueInfo> response, final boolean isRefresh) {
        if (isRefresh) {
            // A refreshed page is shown from the top, and its items are then appended with
            // addData.
            recyclerView.scrollToPosition(0);
        }
        adapter.addData(response.body().getItemList());
    }

    @Override
    public boolean checkResponse(final Response<RecommendResidueInfo> response) {

        // True only for a non-null response whose body reports a residue above 0.
        return response != null && response.body().getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}
