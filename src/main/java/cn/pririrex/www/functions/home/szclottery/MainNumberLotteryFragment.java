/*
 * Swipe-refresh fragment for the number-lottery tab: a RecyclerView fed by
 * MainNumberLotteryAdapter, with two header rows, one holding four entrance shortcuts and one a
 * horizontal tab strip. currentType decides which API call refresh and load-more build: the
 * recommend index, a poetry query keyed by currentQueryId, or an expert-article feed named by
 * currentType itself. Tapping a tab posts a DataHolder on the EventBus; this fragment, registered
 * in onCreate, receives it in onEventMainThread, switches type and reloads. The first refreshed
 * response fills the tab strip, and a floating top button is shown or hidden as the adapter binds
 * set positions.
 */
package cn.pririrex.www.functions.home.szclottery;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cai88.entrance.TrendCollectionActivity;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ArticleListInfo;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.LotteryItem;
import cn.pririrex.www.entities.PoetryItem;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.home.RecyclerViewIndicatorAdapter;
import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.listener.OnPrimaryActionListener;
import cn.pririrex.www.model.DataHolder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainNumberLotteryFragment extends SwipeRefreshFragment {
    /**
     * Sentinel values for currentType; any other value is treated as an expert-article feed id
     * taken from a LotteryItem.
     */
    public final String recommendType = "recommend";
    public final String poetryType = "poetry";
    public ImageView topImageView;
    /**
     * Starts as recommendType and is reset to it by onRefresh; the call builders, checkResponse
     * and onDataLoaded all read it.
     */
    private String currentType;
    /**
     * Used only while currentType is poetryType.
     */
    private String currentQueryId;

    /**
     * Guards onDataLoaded so the tab strip is filled only from the first refresh response after
     * onRefresh sets this back to true.
     */
    private boolean firstLoad = true;
    private static final String TAG = "MainNumberLotteryFragment";
    private RecyclerViewIndicatorAdapter indicatorAdapter;

    public MainNumberLotteryFragment() {
        currentType = recommendType;
        currentQueryId = "";
    }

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
        // Registering here is what lets onEventMainThread receive tab selections; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        topImageView = (ImageView) aq.id(R.id.top).getView();
        // Clicking the top button scrolls the list back to position 0 and hides the button itself.
        topImageView.setOnClickListener(NumberLotteryClickListener.create(this));

        ((MainNumberLotteryAdapter) adapter).setListener(new OnPrimaryActionListener() {
            @Override
            public void onPrimary() {
                topImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSecondary() {
                topImageView.setVisibility(View.GONE);
            }
        });
        addHeaderViews(recyclerView);
    }

    /**
     * Called by NumberLotteryClickListener with the clicked view, which is the top button.
     */
    void scrollToTopAndHide(View view) {
        recyclerView.smoothScrollToPosition(0);
        view.setVisibility(View.GONE);
    }

    private void addHeaderViews(final RecyclerView rv) {
        final Context context = rv.getContext();

        // Headers are inflated against rv without attaching (false), so they get layout params
        // suited to the list.
        View headerView = LayoutInflater.from(context).inflate(R.layout.view_number_lottery_header, rv, false);
        headerView.findViewById(R.id.entranceViewOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon1");
                Intent intent = new Intent(context, BrowserWebviewActivity.class);
                intent.putExtra("webview_params", ArticleUrlConstants.LOTTERY_COLUMS);
                context.startActivity(intent);
            }
        });
        headerView.findViewById(R.id.entranceViewTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon2");
                Intent intent = new Intent(context, TrendCollectionActivity.class);
                context.startActivity(intent);
            }
        });
        headerView.findViewById(R.id.entranceViewThree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon3");
                Intent intent = new Intent(context, BrowserWebviewActivity.class);
                intent.putExtra("webview_params", ArticleUrlConstants.LOTTERY_POCK_NUM);
                context.startActivity(intent);
            }
        });
        headerView.findViewById(R.id.entranceViewFour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon4");
                String url = ServerUrls.WEB + "/digit/tools?fr=android";
                v.getContext().startActivity(
                        new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", url));
            }
        });


        LayoutInflater inflater = LayoutInflater.from(context);
        final View tabHeaderView = inflater.inflate(R.layout.item_horizontal_tab, rv, false);
        final RecyclerView tabRecyclerView = (RecyclerView) tabHeaderView.findViewById(R.id.tabRecyclerView);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(tabRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        indicatorAdapter = new RecyclerViewIndicatorAdapter();
        indicatorAdapter.setListener(new OnIndexChangedListener() {
            @Override
            public void onIndexChanged(Object item, int index) {
                // Keeps a neighbour of the chosen tab in view. If the strip's last tab is not yet
                // visible, it scrolls to index + 1; otherwise it scrolls back to index - 1, and an
                // index of 1 or less maps to 0. Example: with the last tab visible, index 3
                // scrolls to 2 and index 1 scrolls to 0.
                LinearLayoutManager manager = (LinearLayoutManager) tabRecyclerView.getLayoutManager();
                boolean isLastVisible = manager.findLastVisibleItemPosition() == indicatorAdapter.getItemCount() - 1;
                if (!isLastVisible) {
                    tabRecyclerView.smoothScrollToPosition(index + 1);
                } else {
                    index = index > 1 ? index - 1 : 0;
                    tabRecyclerView.smoothScrollToPosition(index);
                }
                // The selection is sent over EventBus instead of a direct call; onEventMainThread
                // below receives it and reloads for the chosen item.
                DataHolder holder = new DataHolder();
                holder.setData(item);
                EventBus.getDefault().post(holder);
            }
        });
        tabRecyclerView.setAdapter(indicatorAdapter);
        // Position 0 is the entrance grid and position 1 the tab strip, so list rows follow both.
        adapter.addHeaderView(headerView, 0);
        adapter.addHeaderView(tabHeaderView, 1);
    }

    public MainNumberLotteryAdapter buildAdapter() {
        // Starts empty; onDataLoaded appends rows as responses arrive.
        List<MultiItemEntity> data = new ArrayList<>();
        return new MainNumberLotteryAdapter(data, getContext(), recyclerView);
    }

    @Override
    public Call<ArticleListInfo> createRefreshCall() {
        // Refresh always requests the first page of the current source; the final branch covers
        // any LotteryItem id set by a tab.
        if (recommendType.equals(currentType)) {
            return ApiManager.getInstance().getDataService().getDigitIndex();
        } else if (poetryType.equals(currentType)) {
            return ApiManager.getInstance().getDataService().getArticleQueryFirst(currentQueryId);
        } else {
            return ApiManager.getInstance().getDataService().getExpertArticlesFirst(currentType);
        }
    }

    @Override
    public Call<ArticleListInfo> createLoadMoreCall() {
        // Recommend mode has no next page, so null is returned. The other modes page from the id
        // of the last -11 item in the adapter, which is an empty string when there is none.
        if (recommendType.equals(currentType)) {
            return null;
        } else if (poetryType.equals(currentType)) {
            return ApiManager.getInstance().getDataService().getArticleQueryNext(currentQueryId, ((MainNumberLotteryAdapter) adapter).findLastItemId());
        } else {
            return ApiManager.getInstance().getDataService().getExpertArticlesNext(currentType, ((MainNumberLotteryAdapter) adapter).findLastItemId());
        }
    }

    @Override
    public void onDataLoaded(Response response, boolean isRefresh) {
        // Tab names are taken only on the first refresh after firstLoad is set, and selection goes
        // back to the first tab.
        if (isRefresh && firstLoad) {
            firstLoad = false;
            indicatorAdapter.setSelectedPosition(0);
            indicatorAdapter.setItems(((ArticleListInfo) response.body()).getIndicatorNames());
        }
        // Rows are appended with addData, and getItemList is asked only for the rows of the
        // current type.
        adapter.addData(((ArticleListInfo) response.body()).getItemList(currentType));
    }

    @Override
    public boolean checkResponse(Response response) {
        // Allows further loading only outside recommend mode and when the server reports a
        // positive residue, and a null response gives false. Example: residue 0 stops paging,
        // while residue 12 lets it continue.
        return !recommendType.equals(currentType) && (response != null && ((ArticleListInfo) response.body()).getResidue() > 0);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes back to the recommend feed and re-arms firstLoad before the
        // base class runs the refresh.
        currentType = recommendType;
        firstLoad = true;
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives DataHolder posts on the main thread. A LotteryItem switches to that id's expert
     * feed, and a PoetryItem switches to poetry mode with its query id. Either case then reloads
     * through refreshData, and any other payload is ignored.
     */
    public void onEventMainThread(DataHolder data) {
        if (data.getData() instanceof LotteryItem) {
            currentType = ((LotteryItem) data.getData()).get_id();
            refreshData();
        } else if (data.getData() instanceof PoetryItem) {
            currentType = poetryType;
            currentQueryId = ((PoetryItem) data.getData()).getQueryId();
            refreshData();
        }
    }
}
