/*
 * Lists articles for the query held in the game extra, using the base class's swipe-refresh list.
 * The base class calls createRequest for the first page and createMoreRequest for later pages.
 * onResponse hands the articles to the adapter, and isSuccess reports whether more pages remain.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.api.ApiManager;
import cn.pririrex.www.entities.ArticleListInfo;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.functions.home.sportsnews.MainSportsNewsAdapter;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The articles of one query, a column of the menu or a search key (extra game), titled with extra
 * game_name; paged by the last article's id.
 */
public class CommonNewsListActivity extends SwipeRefreshActivity<ArticleListInfo, MainSportsNewsAdapter> {
    private String game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The game is read before super.onCreate, so it is set before any request can be built.
        game = getIntent().getStringExtra("game");
        super.onCreate(savedInstanceState);
        setupToolbar(getIntent().getStringExtra("game_name"), null, 0, true, R.id.root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_columns_detail;
    }

    @Override
    public MainSportsNewsAdapter createAdapter() {
        return new MainSportsNewsAdapter(new ArrayList<MultiItemEntity>(), this, recyclerView);
    }

    @Override
    public Call<ArticleListInfo> createRequest() {
        return ApiManager.getInstance().getDataService().getArticleQueryFirst(game);
    }

    @Override
    public Call<ArticleListInfo> createMoreRequest() {
        // Pages by the adapter's last article id, so the next request continues after what is
        // already shown.
        return ApiManager.getInstance().getDataService().getArticleQueryNext(game, adapter.getLastId());
    }

    @Override
    public void onResponse(Response<ArticleListInfo> response, boolean isRefresh) {
        // Appends the articles from every response.
        adapter.addData(response.body().getArticleItems());
    }

    @Override
    public boolean isSuccess(Response<ArticleListInfo> response) {
        // Returns true only while the server reports articles left, that is, a residue above 0. It
        // does not report whether the request itself succeeded.
        return response.body().getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }
}
