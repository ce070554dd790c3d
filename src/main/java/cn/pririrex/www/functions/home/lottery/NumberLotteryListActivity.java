/*
 * Shows a paged article list for a single id, opened from the tab strip of
 * MainNumberLotteryFragment. onCreate reads "id", "category" and "name" from the intent and sets
 * up the toolbar. The category then picks one of two endpoint pairs for the first and next pages.
 * The next-page call uses the adapter's last item id as its cursor, and each reply is appended to
 * the list.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.pririrex.www.entities.ArticleListInfo;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class NumberLotteryListActivity extends SwipeRefreshActivity {

    private String lotteryId;
    private String category;
    public final String poetryTag = "poetry";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_lottery_list;
    }

    public NumberLotteryListAdapter buildAdapter() {
        return new NumberLotteryListAdapter(new ArrayList<>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is expected to be non-null. A missing key becomes "", and an empty category
        // falls through to the expert endpoints.
        lotteryId = getIntent().getExtras().getString("id", "");
        category = getIntent().getExtras().getString("category", "");
        // The toolbar title is the "name" extra, or newAppName when that extra is absent.
        Toolbar toolbar = setupToolbar(getIntent().getExtras().getString("name", getString(R.string.newAppName)), null,
                0, false, R.id.root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public Call<ArticleListInfo> createRequest() {
        // A category equal to "poetry" calls getArticleQueryFirst(lotteryId). Any other value, ""
        // included, calls getExpertArticlesFirst(lotteryId).
        return poetryTag.equals(category) ? ApiManager.getInstance().getDataService().getArticleQueryFirst(lotteryId) : ApiManager.getInstance().getDataService().getExpertArticlesFirst(lotteryId);
    }

    @Override
    public Call<ArticleListInfo> createMoreRequest() {
        // The cursor is getLastId(), which is "" when the list holds no type -11 item.
        return poetryTag.equals(category) ? ApiManager.getInstance().getDataService().getArticleQueryNext(lotteryId, ((NumberLotteryListAdapter) adapter).getLastId()) :
                ApiManager.getInstance().getDataService().getExpertArticlesNext(lotteryId, ((NumberLotteryListAdapter) adapter).getLastId());
    }

    @Override
    public void onResponse(Response response, boolean isLoadingMore) {
        // Items are appended for both the first load and later loads, never replaced.
        adapter.addData(((ArticleListInfo) response.body()).getArticleItems());
    }

    @Override
    public boolean isSuccess(Response response) {
        // Success needs a non-null response and a residue above zero. A residue of 0 counts as
        // failure, and body() is assumed non-null.
        return response != null && ((ArticleListInfo) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }
}
