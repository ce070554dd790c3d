/*
 * Shows one column's articles in a paged list. The first page is fetched by column id, and later
 * pages by the id of the last article already in the adapter. The overrides supply the adapter,
 * the layout manager and both calls. onResponse appends the rows and, on a refresh, also sets the
 * title from the column name. A scroll listener keeps a running scroll offset that drives the
 * toolbar background's alpha and the title's visibility, so a refresh must reset that offset
 * together with the list position.
 */
package cn.pririrex.www.functions.home.columns;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.entities.home.ColumnNewsModel;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ColumnsDetailActivity extends SwipeRefreshActivity {

    public static final String EXTRA_ID = "id";
    /**
     * Set from the launching Intent in onCreate and sent with both the first-page and next-page
     * requests.
     */
    private String columnId = "";

    /**
     * Running sum of vertical scroll deltas, used as a distance from the top of the list.
     */
    private int scrollOffset = 0;
    /**
     * Alpha applied to the toolbar background, following scrollOffset and capped at 255.
     */
    private int scrollAlpha = 0;

    private View toolbarRoot;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_columns_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent must carry EXTRA_ID. getExtras() returns null when the Intent has no extras,
        // so a bare launch fails here.
        columnId = getIntent().getExtras().getString(EXTRA_ID);
        setupToolbar("", null, 0, true, R.id.root);

        toolbarRoot = findViewById(R.id.toolbarRoot);
        toolbarRoot.setBackgroundResource(getToolbarBackground());
        // The toolbar starts fully transparent and only fades in once the list scrolls.
        toolbarRoot.getBackground().setAlpha(0);

        // Fade the toolbar background in with the scroll offset and show the title once fully opaque
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, offsets of 100 then 300 give alpha 100 and then 255. Scrolling back
                // to 200 meets the first branch again and gives alpha 200.
                scrollOffset = scrollOffset + dy;
                if (scrollAlpha <= 255 && scrollOffset <= 255) {
                    scrollAlpha = scrollOffset;
                } else if (scrollAlpha < 255 && scrollOffset > 255) {
                    scrollAlpha = 255;
                } else if (scrollAlpha > 255 && scrollOffset < 255) {
                    scrollAlpha = scrollOffset;
                }
                toolbarRoot.getBackground().setAlpha(scrollAlpha);
                // The title shows only at exactly 255, which means at least 255 pixels of
                // accumulated scroll.
                if (scrollAlpha == 255) {
                    if (titleView.getVisibility() == View.GONE)
                        titleView.setVisibility(View.VISIBLE);
                } else {
                    if (titleView.getVisibility() == View.VISIBLE)
                        titleView.setVisibility(View.GONE);
                }
            }
        });
    }

    public ColumnsDetailActivityAdapter newAdapter() {
        return new ColumnsDetailActivityAdapter(new ArrayList<>(), getApplicationContext());
    }

    @Override
    public Call<ColumnNewsModel> createRequest() {
        return ApiManager.getInstance().getHomeService().getColumnsFirst(columnId);
    }

    @Override
    public Call<ColumnNewsModel> createMoreRequest() {
        // The last article id already in the adapter is the paging cursor. If no article is
        // present, it is "".
        return ApiManager.getInstance().getHomeService().getColumnArticlesNext(columnId, ((ColumnsDetailActivityAdapter) adapter).getLastNewsId());
    }

    @Override
    public void onResponse(Response response, boolean isRefresh) {
        if (isRefresh) {
            // scrollOffset only counts scroll deltas, so it is zeroed here together with the jump
            // to position 0. Otherwise a stale offset would keep the toolbar opaque at the top of
            // the list.
            scrollOffset = 0;
            scrollAlpha = 0;
            recyclerView.scrollToPosition(0);
            toolbarRoot.getBackground().setAlpha(0);
            ((ColumnsDetailActivityAdapter) adapter).addData(((ColumnNewsModel) response.body()).getItemList());
            titleView.setText(((ColumnNewsModel) response.body()).getColumn().getName());
        } else
            ((ColumnsDetailActivityAdapter) adapter).addData(((ColumnNewsModel) response.body()).getNextList());
    }

    @Override
    public boolean isSuccess(Response response) {
        // True only when the body's residue count is positive. A non-null response with a null
        // body would throw here.
        return response != null && ((ColumnNewsModel) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    private int getToolbarBackground() {
        // A color resource, applied through setBackgroundResource, whose drawable alpha is then
        // changed on scroll.
        return R.color.circlLotteryBg;
    }
}
