/*
 * Base screen for a sport news detail page. It reads the news id from the launching intent, loads
 * a HomeContent first page and further pages for that id, and feeds them to a
 * SportNewsDetailActivityAdapter. Subclasses supply the toolbar color and the sport type. While
 * the list scrolls, the toolbar background fades from transparent to opaque over the first 255
 * pixels of offset, and the title shows only once it is fully opaque; a refresh resets the fade
 * together with the scroll position.
 */
package cn.pririrex.www.functions.home.sportsnews;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.entities.home.HomeContent;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * item新闻详情 基类
 */
public abstract class SportNewsDetailBaseActivity
        extends
        SwipeRefreshActivity<HomeContent, SportNewsDetailActivityAdapter> {
    /**
     * The "id" extra from the intent, sent with both the first-page and next-page requests.
     */
    private String newsId = "";
    private View toolbarRoot;
    /**
     * Sum of the dy values since the last refresh, which is the list's vertical offset as this
     * listener tracks it.
     */
    private int scrollY = 0;
    /**
     * Alpha applied to the toolbar background, from 0 (transparent) to 255 (opaque).
     */
    private int toolbarAlpha = 0;

    @Override
    public SportNewsDetailActivityAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_columns_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId = getIntent().getExtras().getString("id");
        toolbarRoot = findViewById(R.id.toolbarRoot);
        // getToolbarColor must return a color resource id; it is applied before initToolbar.
        toolbarRoot.setBackgroundColor(getResources().getColor(getToolbarColor()));
        setupToolbar("", null, 0, true, R.id.root);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade the toolbar background in with the scroll offset, capped at fully opaque
                scrollY += dy;
                // Example: scrolling by 100 and then 120 gives scrollY 220 and alpha 220. A
                // further 80 gives scrollY 300 and alpha 255. Scrolling back by 150 gives scrollY
                // 150 and alpha 150 again.
                if (toolbarAlpha <= 255 && scrollY <= 255) {
                    toolbarAlpha = scrollY;
                } else if (toolbarAlpha < 255 && scrollY > 255) {
                    toolbarAlpha = 255;
                } else if (toolbarAlpha > 255 && scrollY < 255) {
                    toolbarAlpha = scrollY;
                }

                toolbarRoot.getBackground().setAlpha(toolbarAlpha);

                // The title appears only at full opacity and hides at any lower alpha.
                if (toolbarAlpha == 255) {
                    if (titleView.getVisibility() == View.GONE) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (titleView.getVisibility() == View.VISIBLE) {
                        titleView.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    public SportNewsDetailActivityAdapter newAdapter() {
        return new SportNewsDetailActivityAdapter(new ArrayList<MultiItemEntity>(), getSportType());
    }

    @Override
    public Call<HomeContent> createRequest() {
        return ApiManager.getInstance().getHomeService().getSportsFirst(newsId);
    }

    @Override
    public Call<HomeContent> createMoreRequest() {
        // Sends the same news id together with the list's last article id, or "" when the list
        // holds none.
        return ApiManager.getInstance().getHomeService().getSportsNext(newsId, adapter.getLastId());
    }

    @Override
    public void onResponse(Response<HomeContent> response, boolean isRefresh) {
        // A refresh jumps back to the top, so the fade state and the background alpha are reset to
        // match an offset of 0.
        if (isRefresh) {
            scrollY = 0;
            toolbarAlpha = 0;
            recyclerView.scrollToPosition(0);
            toolbarRoot.getBackground().setAlpha(0);
            // Only first pages carry the category whose name becomes the title; later pages supply
            // their articles through getNextList.
            adapter.addData(response.body().getItemList());
            titleView.setText(response.body().getCategory().getName());
        } else {
            adapter.addData(response.body().getNextList());
        }
    }

    @Override
    public boolean isSuccess(Response<HomeContent> response) {
        // True only for a non-null response whose body reports a residue above 0.
        return response != null && response.body().getResidue() > 0;
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }


    protected abstract int getToolbarColor();

    /**
     * Passed to SportNewsDetailActivityAdapter, where SPORT_FOOTBALL gives the football header
     * background and any other value the basketball one.
     */
    public abstract int getSportType();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toolbarRoot.setBackgroundResource(R.color.NewRedTheme);
    }
}
