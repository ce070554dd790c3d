/*
 * Shows one live-lobby tab as a date-grouped list of matches. The tab key picks the endpoints in
 * requestPage and requestInitialPage, and buildItems flattens each response into header rows (type
 * 2) and match rows (type 1), with a type-3 footer at the end. loadData builds a fresh adapter
 * from the "today" page and stores prevCursor and nextCursor. Pull-to-refresh then pages
 * backwards, loadMore appends forwards, and loadFirstPage only pushes new scores into the current
 * adapter. The floating header, both arrow buttons and the back-to-today label work from
 * stickyPosition, and the scroll listener finishes long arrow scrolls through pendingScroll and
 * targetPosition.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.api.ApiManager;
import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.BookmarkStatusInfo;
import cn.pririrex.www.entities.DateGroup;
import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.model.InfoHolder;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.CacheUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentRecyclerViewFloatActionBinding;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;

import de.greenrobot.event.EventBus;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LiveLobbyChildTabFragment extends RecyclerViewBaseFragment {

    /**
     * Tab key read from the "tag" argument in initView. It selects the endpoints and is stamped on
     * every match row, and the value "bookmark" changes how InfoHolder events are handled.
     */
    private String tag;
    private LinearLayoutManager layoutManager;
    /**
     * Set by smoothScrollToItem when the target lies below the visible rows;
     * ScrollVisibilityListener clears it at the next idle state and aligns the row at
     * targetPosition with the top.
     */
    private boolean pendingScroll = false;
    private int targetPosition = 0;

    FragmentRecyclerViewFloatActionBinding floatBinding;

    /**
     * Cursor for the page before the loaded data; null means there is nothing earlier, so
     * onRefresh only stops the spinner.
     */
    String prevCursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted InfoHolder, and does nothing until an adapter has
     * been set. The bookmark tab patches the row only when the info carries the bookmark tab tag,
     * then reloads from "today" in every case. Other tabs only patch the matching row.
     */
    public void onEventMainThread(InfoHolder holder) {
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            switch (tag) {
                case "bookmark":
                    if (holder.getInfo().getTabTag() != null && holder.getInfo().getTabTag().equalsIgnoreCase("bookmark")) {
                        adapter.updateItem(holder.getInfo());
                    }
                    loadData(true);
                    break;
                default:
                    adapter.updateItem(holder.getInfo());
                    break;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dividerWidth = 0.6;
        super.initView(savedInstanceState);
        setRefreshingAsync(true);
        // Only the hot tab loads here; LiveLobbyFragment's page-change listener calls loadData for
        // the other tabs the first time they are selected without an adapter.
        tag = getArguments().getString("tag", "");
        if (tag.equals("hot")) {
            loadData(true);
        }
        recyclerView.addOnScrollListener(new ScrollVisibilityListener());
        floatBinding = (FragmentRecyclerViewFloatActionBinding) binding;
        AppUtils.setClickListener(floatBinding.backText, LiveLobbyBackToTodayAction.create(this));
        // pos is the adapter position of the header now pinned at the top; the arrow buttons step
        // from the stored value.
        floatBinding.stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                updateStickyHeader(pos);
                stickyPosition = pos;
            }
        });

        // The 2 matches the view type buildItems gives date headers, so only those rows stick.
        StickyItemDecoration decoration = new StickyItemDecoration(floatBinding.stickyHeadContainer, 2);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        floatBinding.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks for the header before the current one. When none is found (a negative
                    // result), the list starts at the loaded data, so a refresh is started to
                    // fetch the previous page through prevCursor.
                    int position = decoration.findStickyHeadPosition(stickyPosition - 1);
                    if (position >= 0) {
                        recyclerView.smoothScrollToPosition(position);
                    } else {
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        floatBinding.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
                    int position;
                    // look for the next sticky header after the current one
                    for (position = stickyPosition + 1; position < adapter.getItems().size(); ++position) {
                        if (adapter.getItems().get(position).getItemType() == 2) {
                            break;
                        }
                    }
                    // Running off the end without finding a header sets position to 0, and the
                    // position > 0 check then skips the scroll, so the arrow does nothing on the
                    // last header.
                    if (position >= adapter.getItems().size()) {
                        position = 0;
                    }
                    if (position > 0) {
                        // Kept for the scroll listener in case smoothScrollToItem has to finish
                        // the alignment after the scroll settles.
                        targetPosition = position;
                        try {
                            smoothScrollToItem(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Click handler for the back label, which acts only when the adapter has rows. The offset is
     * the floating header's height, so today's row lands just under the pinned header instead of
     * behind it. The label is then hidden because today is on screen.
     */
    void backToToday(Object view) {
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getTodayPosition(), floatBinding.headerText.getHeight());
            floatBinding.backText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_float_action;
    }

    public void notifyAdapterChanged() {
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // With no earlier page there is nothing to fetch, so the spinner is simply stopped.
        if (prevCursor == null) {
            setRefreshingAsync(false);
        } else
            requestPage(prevCursor, "prev").observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
                @Override
                public void onNext(Object object) {
                    applyPrevPage((BookmarkStatusInfo) object);
                }

                public void applyPrevPage(BookmarkStatusInfo page) {
                    // A response without prev was the earliest page, so prevCursor becomes null.
                    prevCursor = page.getPrev();
                    LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();

                    // Reverses the response's date groups in place, so buildItems emits them last
                    // group first while matches inside each group keep their order. The built list
                    // goes to replaceData instead of being appended.
                    Collections.reverse(page.getItems());
                    adapter.replaceData(buildItems(page));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    setRefreshingAsync(false);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    setRefreshingAsync(false);
                }
            });
    }

    String nextCursor;

    @Override
    public void loadData(boolean p) {
        requestPage("today", "next").subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object object) {
                applyPage((BookmarkStatusInfo) object);
            }

            @Override
            public void onStart() {
                super.onStart();
                setRefreshingAsync(true);
            }

            public void applyPage(BookmarkStatusInfo page) {
                prevCursor = page.getPrev();
                nextCursor = page.getNext();
                List<ListItem<SignalTabInfo>> items = buildItems(page);
                LiveLobbyTabAdapter adapter = new LiveLobbyTabAdapter(items);
                recyclerView.setAdapter(adapter);
                // Posted so the task runs on a later main-loop pass, after setAdapter has been
                // handled.
                recyclerView.post(LiveLobbyScrollToTodayTask.create(LiveLobbyChildTabFragment.this, adapter));
                // A null next cursor means this response is the last page, so the end footer is
                // added and load-more is turned off. Otherwise load-more is enabled for loadMore.
                if (nextCursor == null) {
                    setRefreshingAsync(false);
                    // The footer is appended only when the list is empty or its last row is not
                    // already a type-3 footer, so a single end marker is shown.
                    if (adapter.getItemCount() == 0 || adapter.getItemViewType(adapter.getItemCount() - 1) != 3) {
                        adapter.addFooter(new ListItem<SignalTabInfo>(null, 3, "已经全部加载完毕", true));
                    }
                    setLoadMoreEnabled(false);
                } else {
                    setLoadMoreEnabled(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setRefreshingAsync(false);
                AppUtils.showRequestError(getAppContext());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setRefreshingAsync(false);
            }
        });
    }

    /**
     * Uses the same positioning as backToToday but leaves the back label as it is; invalidating
     * the header text redraws the floating header after the jump.
     */
    void scrollToToday(LiveLobbyTabAdapter adapter) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getTodayPosition(), floatBinding.headerText.getHeight());
        floatBinding.headerText.invalidate();
    }

    @android.support.annotation.NonNull
    private List<ListItem<SignalTabInfo>> buildItems(BookmarkStatusInfo page) {
        List<ListItem<SignalTabInfo>> items = new ArrayList<>();
        Observable.from(page.getItems()).flatMap(new Func1<DateGroup, Observable<SignalTabInfo>>() {
            @Override
            public Observable<SignalTabInfo> call(DateGroup dateGroup) {
                SignalTabInfo header = new SignalTabInfo();
                header.setDateDesc(dateGroup.getDateDesc());
                items.add(new ListItem<SignalTabInfo>(header, 2, dateGroup.getDate()));
                return Observable.from(dateGroup.getMatches());
            }
        }).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object object) {
                addMatch((SignalTabInfo) object);
            }

            public void addMatch(SignalTabInfo match) {
                // Every match row carries this tab's tag, the same field onEventMainThread
                // compares with "bookmark".
                match.setTabTag(tag);
                items.add(new ListItem<>(match, 1, null));
            }
        });
        return items;
    }

    /**
     * cursor is "today" or a cursor from an earlier response, and page is "next" or "prev". The
     * bookmark tab posts without a tab key, while every other tab passes its tag. Results are
     * observed on the main thread.
     */
    private Observable<BookmarkStatusInfo> requestPage(String cursor, String page) {
        Observable<BookmarkStatusInfo> request;
        switch (tag) {
            case "bookmark":
                request = ApiManager.getInstance().getLiveService().postBookmarkStatusByDate(cursor, page).observeOn(AndroidSchedulers.mainThread());
                break;
            default:
                request = ApiManager.getInstance().getLiveService().getBookmarkStatusByDate(tag, cursor, page).observeOn(AndroidSchedulers.mainThread());
                break;
        }
        return request;
    }

    /**
     * Fetches the current status without a cursor; loadFirstPage uses it to refresh scores.
     */
    private Observable<BookmarkStatusInfo> requestInitialPage() {
        Observable<BookmarkStatusInfo> request;
        switch (tag) {
            case "bookmark":
                request = ApiManager.getInstance().getLiveService().getBookmarkStatus().observeOn(AndroidSchedulers.mainThread());
                break;
            default:
                request = ApiManager.getInstance().getLiveService().getBookmarkStatusByTag(tag).observeOn(AndroidSchedulers.mainThread());
                break;
        }
        return request;
    }

    /**
     * Called by LiveLobbyFragment's timer and whenever the bookmark tab is selected. Unlike
     * loadData, it keeps the current adapter and rows and only passes each date group's matches to
     * updateScores, so positions and scrolling stay where they are.
     */
    public void loadFirstPage() {
        requestInitialPage().subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object object) {
                applyTodayItems((BookmarkStatusInfo) object);
            }

            public void applyTodayItems(BookmarkStatusInfo page) {
                LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
                Observable.from(page.getItems()).subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        updateMatches((DateGroup) object);
                    }

                    public void updateMatches(DateGroup dateGroup) {
                        adapter.updateScores(dateGroup.getMatches());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The host lookup runs on its own thread, off the main thread this
                        // callback runs on; a failed lookup is only printed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CacheUtils.resolveHost();
                                } catch (UnknownHostException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        AppUtils.showRequestError(getAppContext());
                    }
                });
            }
        });
    }

    @Override
    public void loadMore(boolean isAutoLoadMore) {
        requestPage(nextCursor, "next").observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object object) {
                applyNextPage((BookmarkStatusInfo) object);
            }

            @Override
            public void onStart() {
                setRefreshingAsync(true);
            }

            public void applyNextPage(BookmarkStatusInfo page) {
                nextCursor = page.getNext();
                LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
                adapter.addData(buildItems(page));
                // The last page gets the end footer and stops load more, as in loadData.
                if (nextCursor == null) {
                    adapter.addFooter(new ListItem<SignalTabInfo>(null, 3, "已经全部加载完毕", true));
                    setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setRefreshingAsync(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setRefreshingAsync(false);
            }
        });
    }

    /**
     * The header text is the row's sticky-head name, a space, then its dateDesc. The position must
     * hold a row with data set, as the header rows from buildItems do.
     */
    public void updateStickyHeader(int position) {
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        floatBinding.headerText.setText(adapter.getItems().get(position).getStickyHeadName() + " " + adapter.getItems().get(position).getData().getDateDesc());
    }

    /**
     * Brings adapter position n to the top. Example with rows 10 to 17 visible: n = 8 lies above,
     * and smoothScrollToPosition brings it in at the top. n = 13 is child 3, so scrolling by that
     * child's top aligns it. n = 30 lies below, where smoothScrollToPosition stops with the row at
     * the bottom, so pendingScroll asks the scroll listener to finish the alignment.
     */
    private void smoothScrollToItem(int n) throws Exception {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (n <= firstVisibleItem) {
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastVisibleItem) {
            View target = recyclerView.getChildAt(n - firstVisibleItem);
            int top = target.getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            pendingScroll = true;
            recyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * Adapter position of the pinned header, written by the sticky header callback and read by
     * both arrow buttons.
     */
    private int stickyPosition;

    /**
     * Tracks the visible range while scrolling. Once scrolling stops, it decides whether the
     * back-to-today label shows and completes any pending arrow scroll.
     */
    class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

        private int lastVisiblePosition;
        private int firstVisiblePosition;
        private LinearLayoutManager layoutManager;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // All rows fit on screen, so the label is hidden and the method returns before
                    // the pending-scroll step.
                    if (adapter.getItemCount() <= recyclerView.getChildCount()) {
                        floatBinding.backText.setVisibility(View.INVISIBLE);
                        return;
                    } else if (adapter.getTodayPosition() - firstVisiblePosition <= recyclerView.getChildCount() && lastVisiblePosition - adapter.getTodayPosition() <= recyclerView.getChildCount()) {
                        floatBinding.backText.setVisibility(View.INVISIBLE);
                    } else {
                        floatBinding.backText.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false;
                try {
                    // The target is now on screen, so its child index is its position minus the
                    // first visible position, and scrolling by its top puts it at the top. A
                    // failed lookup is printed and the scroll dropped.
                    View target = recyclerView.getChildAt(targetPosition - LiveLobbyChildTabFragment.this.layoutManager.findFirstVisibleItemPosition());
                    recyclerView.smoothScrollBy(0, target.getTop());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Updated on every scroll step, so onScrollStateChanged sees the range as of the last
            // movement.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
    }

}
