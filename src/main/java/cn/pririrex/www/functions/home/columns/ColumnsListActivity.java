/*
 * Lists every column from a single request, with no further pages: createMoreRequest returns null
 * and isSuccess always returns false. On a refresh, a CardModel row is added ahead of the
 * AvatarItem rows. Tapping a column row, wired in ColumnsListActivityAdapter, opens
 * ColumnsDetailActivity for that column.
 */
package cn.pririrex.www.functions.home.columns;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.CardModel;
import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Response;

public class ColumnsListActivity extends SwipeRefreshActivity {

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the detail screen's layout, which provides the R.id.root that setupToolbar is
        // given.
        return R.layout.activity_columns_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(getString(R.string.newAppName), null, 0, true, R.id.root);
    }

    public ColumnsListActivityAdapter newAdapter() {
        return new ColumnsListActivityAdapter(new ArrayList<>());
    }

    @Override
    public Call<ArrayList<AvatarItem>> createRequest() {
        return ApiManager.getInstance().getHomeService().getSportsList();
    }

    @Override
    public Call<ArrayList<AvatarItem>> createMoreRequest() {
        // No next page exists, so there is no load-more call to make.
        return null;
    }

    @Override
    public void onResponse(Response response, boolean isRefresh) {
        // The CardModel is added only on a refresh, so it always comes before the column rows of
        // that response.
        if (isRefresh)
            ((ColumnsListActivityAdapter) adapter).addData(new CardModel());
        ((ColumnsListActivityAdapter) adapter).addData((Collection) response.body());
    }

    @Override
    public boolean isSuccess(Response response) {
        // Always false, whatever the response holds.
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }
}
