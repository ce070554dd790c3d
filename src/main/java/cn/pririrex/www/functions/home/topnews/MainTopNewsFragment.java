/*
 * Shows a recommendation feed. Refresh and load-more both send the same request, carrying
 * refreshMode and the device IMEI. Each response passes through onDataLoaded into populateList. On
 * load-more, populateList appends the batch. On a forced update it rebuilds the head of the list:
 * it drops the previous "last read" marker, re-places the banner entry, prepends the recommend
 * entries and adds the batch's match cards to cardList. A Handler runnable reads cardList every
 * ten seconds and patches scores of matching LiveMatchItem rows in place. EventBus events either
 * change the mark state of a match or force a full refresh from the top.
 */
package cn.pririrex.www.functions.home.topnews;

import app.api.ApiManager;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.entities.CardModel;
import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.entities.home.BannerItem;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.entities.home.LastReadItem;
import cn.pririrex.www.entities.home.MainNewsListModel;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.model.TopNewsRefreshEvent;
import cn.pririrex.www.model.InfoHolder;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Top-news feed. The first successful response is kept in prefs under cacheKey and shown again
 * when a load fails before the feed has loaded. While the fragment is resumed, live scores are
 * fetched every refreshDelay ms for the cards collected so far.
 */
public class MainTopNewsFragment extends SwipeRefreshFragment<MainNewsListModel, MainTopNewsAdapter> {

    /**
     * Loaded in initView. Its listener shows the new-recommendations hint when the animation
     * starts and hides it when it ends, so the hint is visible only while the animation runs.
     */
    private Animation hintAnimation;

    /**
     * This value is sent as the "refresh" parameter. It is 1 until a response arrives and after an
     * TopNewsRefreshEvent event, and 0 after every onDataLoaded.
     */
    private int refreshMode = 1;
    /**
     * Index of the LastReadItem left by the last non-cached forced update. On the next forced
     * update, populateList removes the entry at this position.
     */
    private int newItemCount = 0;
    /**
     * Recommend entries from the previous response. It is replaced only after populateList
     * returns, so on a refreshMode 0 update the old entries decide how many head rows are removed
     * and which entries are prepended again.
     */
    private List<HomeArticleItem> recommendList = new ArrayList<>();
    /**
     * Milliseconds between score polls.
     */
    private final long refreshDelay = 10000;

    /**
     * Posts itself again after every poll, so polling continues until onPause removes the pending
     * callback.
     */
    private Runnable refreshRunnable;
    private Handler handler;
    /**
     * Accumulated {type, matchId} objects, sent as "list" in the score request.
     */
    private JsonArray cardList;

    /**
     * Fifteen minutes in milliseconds (15 * 60 * 1000 = 900000).
     */
    public static long refreshInterval = 15 * 60 * 1000;

    @Override
    public MainTopNewsAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Paired with unregister in onDestroyView. EventBus delivers the onEventMainThread
        // handlers below on the main thread.
        EventBus.getDefault().register(this);
        hintAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_scale_in);
        hintAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                aq.id(R.id.newRecommendationsHint).visibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                aq.id(R.id.newRecommendationsHint).visibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A no-argument Handler binds to the looper of the thread running initView, so each poll
        // and its reposting run on that thread.
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshMatchScores();
                handler.postDelayed(refreshRunnable, refreshDelay);
            }
        };
        handler.postDelayed(refreshRunnable, refreshDelay);
        // Starts empty, so refreshMatchScores sends nothing until a forced update has collected
        // cards.
        cardList = new JsonArray();
    }

    /**
     * Does nothing while cardList is empty. Otherwise it posts every collected card. On success,
     * for each LiveMatchItem in the adapter, it copies the score, match state and display state
     * from every response entry whose matchId matches, ignoring case.
     */
    private void refreshMatchScores() {
        if (cardList.size() > 0) {
            JsonObject req = new JsonObject();
            req.add("list", cardList);
            ApiManager.getInstance().getMatchService().getCardStatus(req).enqueue(new ResponseCallback<List<LiveMatchItem>>() {
                @Override
                protected void onSuccess(Response<List<LiveMatchItem>> response) {
                    super.onSuccess(response);
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            MultiItemEntity entity = adapter.getData().get(i);
                            if (entity instanceof LiveMatchItem) {
                                LiveMatchItem item = (LiveMatchItem) entity;
                                for (int j = 0; j < response.body().size(); j++) {
                                    LiveMatchItem newItem = response.body().get(j);
                                    if (newItem.getMatchId().equalsIgnoreCase(item.getMatchId())) {
                                        // indexOf returns the first equal entry. That position is
                                        // then redrawn alone with notifyItemChanged, not the whole
                                        // list.
                                        int index = adapter.getData().indexOf(entity);
                                        item.setHomeScore(newItem.getHomeScore());
                                        item.setGuestScore(newItem.getGuestScore());
                                        item.setMatchState(newItem.getMatchState());
                                        item.setDisplayState(newItem.getDisplayState());
                                        adapter.getData().set(index, item);
                                        adapter.notifyItemChanged(index);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_top;
    }

    /**
     * When the adapter reports a refresh request, the list smooth-scrolls to the top, and
     * refreshData runs 500 ms after that scroll is started.
     */
    public MainTopNewsAdapter buildAdapter() {
        MainTopNewsAdapter adapter = new MainTopNewsAdapter(new ArrayList<MultiItemEntity>(), getActivity());
        adapter.setRefreshListener(new MainTopNewsAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }, 500);
            }
        });
        return adapter;
    }

    @Override
    public Call<MainNewsListModel> createRefreshCall() {
        return buildListRequest();
    }

    @Override
    public Call<MainNewsListModel> createLoadMoreCall() {
        return buildListRequest();
    }

    /**
     * Refresh and load-more build identical parameters. They differ only through the refreshMode
     * value at the time of the call.
     */
    private Call<MainNewsListModel> buildListRequest() {
        JsonObject params = new JsonObject();
        params.addProperty("refresh", refreshMode);
        String imei = AppUtils.getImei(getAppContext());
        params.addProperty("imei", imei);
        return ApiManager.getInstance().getArticleService().getRecommendList(params);
    }

    /**
     * True until the first onDataLoaded finishes. It gates the prefs write, the clearing of the
     * adapter in populateList, and whether showLoadFailed replays the cache.
     */
    private boolean firstLoad = true;
    /**
     * Prefs key under which the first response's JSON is stored.
     */
    private final String cacheKey = "cacheKey";

    @Override
    public void onDataLoaded(Response<MainNewsListModel> response, boolean forceUpdate) {

        // Only the first response is written to prefs, so a failed first load later shows that
        // batch. The flags are changed only after populateList, because populateList reads
        // firstLoad and refreshMode.
        if (firstLoad) {
            String json = new Gson().toJson(response.body());
            PrefsUtils.putString(getAppContext(), cacheKey, json);
        }

        populateList(forceUpdate, response.body(), false);

        refreshMode = 0;
        firstLoad = false;
        // A null body or a missing recommend list keeps the previous recommendList.
        if (response.body() != null && response.body().getRecommend() != null) {
            recommendList = response.body().getRecommend();
        }
    }

    /**
     * cached is true only when called from showLoadFailed. In that case no hint animation, scroll
     * or newItemCount update happens, and onDataLoaded's flag changes are skipped, so firstLoad
     * stays true.
     */
    private void populateList(boolean forceUpdate, MainNewsListModel listModel, boolean cached) {

        // The first batch starts from an empty adapter list, discarding anything already shown.
        if (firstLoad) {
            adapter.getData().clear();
        }

        List<MultiItemEntity> items = listModel.getItemList();
        // A forced update first removes the old marker. With newItemCount above 0, the marker sits
        // at that index. Otherwise only a LastReadItem at the head is removed.
        if (forceUpdate) {
            if (newItemCount > 0) {
                adapter.remove(newItemCount);
            } else {
                if (adapter.getData().size() > 0 && adapter.getData().get(0) instanceof LastReadItem) {
                    adapter.remove(0);
                }
            }

            if (!firstLoad) {
                // Marks the boundary between this batch and the entries already seen. The very
                // first batch gets no marker.
                items.add(new LastReadItem());
            }

            // A refreshMode of 0 means this is not the first batch. Before the new batch goes in
            // at position 0, the head of the list is handled: a leading banner, a CardModel after
            // it, and one remove(0) call for each entry in the recommendList from the last load. The
            // banner's first entry is then put back at index 0.
            if (refreshMode == 0) {
                if (adapter.getData().size() > 0) {
                    BannerItem banner = null;
                    MultiItemEntity firstItem = adapter.getData().get(0);
                    if (firstItem instanceof BannerItem) {
                        banner = (BannerItem) firstItem;
                        adapter.remove(0);
                        if (adapter.getData().get(0) instanceof CardModel) {
                            adapter.remove(0);
                        }
                        if (recommendList.size() > 0) {
                            for (int i = 0; i < recommendList.size(); i++) {
                                adapter.remove(0);
                            }
                        }
                        adapter.addData(0, banner.getBanners().get(0));
                    } else if (recommendList.size() > 0) {
                        for (int i = 0; i < recommendList.size(); i++) {
                            adapter.remove(0);
                        }
                    }
                }
                // Here items becomes the old recommend entries, then the new items, then the
                // marker. For example, 2 recommend entries and 5 new items give 8 entries.
                if (recommendList.size() > 0) {
                    items.addAll(0, recommendList);
                }

                // The whole batch goes in above the existing rows, including the banner entry
                // re-added just before it.
                adapter.addData(0, items);
            } else {
                // Used when refreshMode is 1, that is, for the first batch or after a
                // TopNewsRefreshEvent. The batch replaces the list outright.
                adapter.setNewData(items);
                // The list is replaced, so the cards of the list before it are polled no more.
                cardList = new JsonArray();
            }


            if (!firstLoad && !cached) {
                // The batch is inserted at 0 and ends with the marker, so size - 1 is the marker's
                // index. For example, 5 items plus the marker give 6, and newItemCount becomes 5.
                newItemCount = items.size() - 1;
                recyclerView.scrollToPosition(0);
            }

            if (!cached) {
                // The hint text reads as "N new items recommended for you", with N taken from the
                // model's item list.
                aq.id(R.id.newRecommendationsHint).text("为你推荐" + listModel.getItemList().size() + "条新内容").getView().startAnimation(hintAnimation);
            }

            // Cards are appended to what cardList already holds. Only the setNewData branch above
            // empties it.
            if (listModel.getCards() != null && listModel.getCards().size() > 0) {
                for (int i = 0; i < listModel.getCards().size(); i++) {
                    MainNewsListModel.CardItemModel cardItemModel = listModel.getCards().get(i);
                    JsonObject object = new JsonObject();
                    object.addProperty("type", cardItemModel.getType());
                    object.addProperty("matchId", cardItemModel.getModel().getMatchId());
                    cardList.add(object);
                }
            }

        } else {
            // Load-more appends the batch at the end, with no marker handling and no card
            // collection.
            adapter.addData(listModel.getItemList());
        }
    }

    @Override
    public boolean checkResponse(Response<MainNewsListModel> response) {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.getActivity());
    }

    /**
     * Forwards the match id and mark flag to the adapter. Any exception along the getter chain is
     * caught and printed.
     */
    public void onEventMainThread(InfoHolder info) {
        try {
            adapter.updateMark(info.getInfo().getModel().getMatchId(), info.getInfo().getModel().isMark());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting refreshMode to 1 before refreshData makes the request send refresh=1. populateList
     * then replaces the list through setNewData.
     */
    public void onEventMainThread(TopNewsRefreshEvent event) {
        recyclerView.smoothScrollToPosition(0);
        refreshMode = 1;
        refreshData();
    }

    @Override
    public void showLoadFailed(boolean propagateError) {
        // The empty default means nothing is cached, and after a successful load the list already
        // holds the feed, so the normal failure is shown. Otherwise the cached JSON is replayed as a
        // forced update.
        String json = PrefsUtils.getString(getAppContext(), cacheKey, "");
        if (json.length() == 0 || !firstLoad) {
            super.showLoadFailed(propagateError);
        } else {
            MainNewsListModel listModel = new Gson().fromJson(json, MainNewsListModel.class);
            // Replaying with cached=true shows the stored batch without the hint or scroll.
            // Because firstLoad stays true, a later successful load still clears it and stores its
            // own response.
            populateList(true, listModel, true);
        }
    }

    @Override
    protected boolean hasCachedData() {
        return true;
    }

    /**
     * Removing the pending callback stops polling while the fragment is paused. onResume schedules
     * it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is null until initView has run.
        if (handler != null) {
            handler.postDelayed(refreshRunnable, refreshDelay);
        }
    }
}
