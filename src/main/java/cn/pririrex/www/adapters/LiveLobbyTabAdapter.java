/*
 * Drives the live lobby list. Rows of view type 1 are matches bound through
 * ItemLiveLobbyMatchBinding, and types 2 and 3 are date headers handed to the sticky-item library.
 * Whenever rows are added or states change, booking marks are restored from preferences and
 * currentPosition is recomputed, so callers can scroll to the first row with a positive state or,
 * failing that, the last ended row. The static @BindingAdapter methods render text, scores and
 * icons from each SignalTabInfo's model: state 0 is the only bookable state, -1 is shown as ended,
 * positive states are drawn in red, and a fixed set of other negative codes shares one style.
 * Booking and cancelling flip the mark at once, post a MarkChangedEvent, call the bookmark API and
 * roll back on failure.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.BookmarkInfo;
import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.holders.RecyclerViewHolder;
import cn.pririrex.www.model.InfoHolder;
import cn.pririrex.www.model.LoginRequiredEvent;
import cn.pririrex.www.model.MarkChangedEvent;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ToastUtils;

import app.api.ApiManager;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemLiveLobbyMatchBinding;
import com.app.vipc.databinding.LayoutLiveLobbyHeaderBinding;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Adapter for live lobby list
 */

public class LiveLobbyTabAdapter extends RecyclerViewAdapter<SignalTabInfo> {

    /**
     * Index into items that getTodayPosition reports. Only updateCurrentPosition sets it, and it
     * keeps its old value (0 at first) when no row qualifies.
     */
    private int currentPosition;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Delegated so each row that gets attached receives the full-span setup in attachSticky.
        attachSticky((RecyclerViewHolder) holder);
    }

    public int getTodayPosition() {
        return currentPosition;
    }


    public LiveLobbyTabAdapter(List data) {
        super(data);
        // Marks must be set before the first bind. Each row's mark comes from the bookmark tab tag
        // or from a preference that bookMatch writes.
        updateMarkStates(items);
        // Runs after super has filled items, because the scan reads that list.
        updateCurrentPosition();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes view type 2, a header type in getLayoutRes, to the sticky-item library so rows of
        // that type take the full span in grid or staggered layouts.
        com.oubowu.stickyitemdecoration.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void attachSticky(RecyclerViewHolder holder) {
        super.attachSticky(holder);
        // Per-view counterpart of the call in onAttachedToRecyclerView, with the same header type
        // 2.
        com.oubowu.stickyitemdecoration.FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }


    private void updateMarkStates(List<ListItem<SignalTabInfo>> data) {
        // No scheduler is given, so this runs synchronously on the calling thread and changes each
        // row's model in place.
        Observable.from(data)
                .forEach(LiveLobbyTabAdapter::updateMarkState);
    }

    /**
     * Leaves the mark untouched when the row has no data, model or match id, such as rows without
     * data.
     */
    static void updateMarkState(final ListItem item) {
        final SignalTabInfo info = (SignalTabInfo) item.getData();
        if (info == null) return;
        if (info.getModel() == null) return;
        if (info.getModel().getMatchId() == null) return;
        // Rows from the bookmark tab are always marked. Other rows are marked only if preferences
        // hold this match's id, ignoring case, under its key; bookMatch writes that entry and
        // cancelBooking removes it. Example: key "123football" storing "123" marks a row whose
        // match id is "123".
        info.getModel().setMark(info.getTabTag().equalsIgnoreCase("bookmark") ?
                true : PrefsUtils.getString(MyApplication.appContext, buildMatchKey(info), "")
                .equalsIgnoreCase(info.getModel().getMatchId()));
    }

    /**
     * Copies the mark of signal to every row whose key matches it, ignoring case, so a mark
     * changed on one SignalTabInfo shows on this list's rows for the same match.
     */
    public void updateItem(final SignalTabInfo signal) {
        if (signal == null) return;
        // The copy is taken on the calling thread, so later changes to items do not affect
        // emission on the io thread. After observeOn, the filter and onNext run on the main
        // thread, where notifyDataSetChanged has to be called.
        Observable.from(new java.util.ArrayList<>(items))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(item -> isSameMatch(signal, item))
                .subscribe(new BaseSubscriber<ListItem<SignalTabInfo>>() {
                    @Override
                    public void onNext(final ListItem<SignalTabInfo> item) {
                        // Runs once per matching row, so several rows with the same key each take
                        // the mark and each trigger a full refresh.
                        item.getData().getModel().setMark(signal.getModel().isMark());
                        notifyDataSetChanged();
                    }
                });
    }


    private static Boolean isSameMatch(SignalTabInfo info, ListItem item) {
        return buildMatchKey(info).equalsIgnoreCase(buildMatchKey((SignalTabInfo) item.getData()));
    }

    @android.support.annotation.NonNull
    public static String buildMatchKey(SignalTabInfo info) {
        // Match id followed by type, with no separator: id "123" and type "football" give
        // "123football". Java concatenation turns a null match id into a key starting with "null".
        return (info == null || info.getModel() == null) ? "" : info.getModel().getMatchId() + info.getType();
    }

    private void updateCurrentPosition() {
        // A one-element array is used because the anonymous subscriber can only capture
        // effectively final locals, yet it must report back whether the first pass found a row.
        final boolean[] isFound = {false};
        // First pass looks for the first match row whose state is positive.
        Observable.from(items)
                .filter(LiveLobbyTabAdapter::isLiveMatch)
                .filter(new rx.functions.Func1<ListItem<SignalTabInfo>, Boolean>() {
                    @Override
                    public Boolean call(ListItem<SignalTabInfo> item) {
                        return item.getData().getModel().getMatchState() > 0;
                    }
                })
                .subscribe(new BaseSubscriber<ListItem<SignalTabInfo>>() {
                    @Override
                    public void onNext(ListItem<SignalTabInfo> item) {
                        currentPosition = items.indexOf(item);
                        // Unsubscribing ends the scan, so later rows with a positive state cannot
                        // overwrite the first one's index.
                        unsubscribe();
                        isFound[0] = true;
                    }
                });
        // The second pass runs only when no positive row exists. It never unsubscribes, so each
        // ended row overwrites the index and the last row with state -1 wins. Example: ended rows
        // at 3 and 7 and no positive row give 7.
        if (!isFound[0])
            Observable.from(items)
                    .filter(LiveLobbyTabAdapter::isLobbyMatchItem)
                    .filter(new rx.functions.Func1<ListItem<SignalTabInfo>, Boolean>() {
                        @Override
                        public Boolean call(ListItem<SignalTabInfo> item) {
                            return item.getData().getModel().getMatchState() == -1;
                        }
                    })
                    .subscribe(new BaseSubscriber<ListItem<SignalTabInfo>>() {
                        @Override
                        public void onNext(ListItem<SignalTabInfo> item) {
                            currentPosition = items.indexOf(item);
                        }
                    });


    }


    /**
     * True for view type 1, the match row layout in getLayoutRes. Header rows are types 2 and 3
     * and are skipped by every scan that uses this test.
     */
    static Boolean isLiveMatch(ListItem item) {
        return item.getItemType() == 1;
    }

    static Boolean isLobbyMatchItem(ListItem item) {
        return item.getItemType() == 1;
    }


    /**
     * New rows get their marks first so they bind correctly. They then go in at index 0 through
     * insertItems, and the position is recomputed over the whole list so the index accounts for
     * the shift.
     */
    public void replaceData(List<ListItem<SignalTabInfo>> newData) {
        updateMarkStates(newData);
        insertItems(0, newData);
        updateCurrentPosition();
    }


    /**
     * Same order as replaceData, but the rows are appended.
     */
    public void addData(List<ListItem<SignalTabInfo>> data) {
        updateMarkStates(data);
        appendItems(data);
        updateCurrentPosition();
    }

    private static Boolean isMatchItem(ListItem item) {
        return item.getItemType() == 1;
    }

    /**
     * For each match row, copies score, display state and time from the entry in latestMatches whose
     * key is equal (case-sensitive). Only a change of match state triggers a new current position.
     * One notifyDataSetChanged covers all copied fields.
     */
    public void updateScores(final List<SignalTabInfo> latestMatches) {

        Observable.from(items)
                .filter(LiveLobbyTabAdapter::isMatchItem)
                .subscribe(new BaseSubscriber<ListItem<SignalTabInfo>>() {
                    @Override
                    public void onNext(final ListItem<SignalTabInfo> listItem) {
                        // Every latestMatches entry is checked against each match row, so the cost
                        // grows as rows times entries. If two entries share a key, the later
                        // entry's values are the ones kept.
                        Observable.from(latestMatches)
                                .subscribe(new BaseSubscriber<SignalTabInfo>() {

                                    @Override
                                    public void onNext(SignalTabInfo signalTabInfo) {
                                        SignalTabInfo item = listItem.getData();
                                        if (buildMatchKey(signalTabInfo).equals(buildMatchKey(item))) {
                                            item.getModel().setHomeScore(signalTabInfo.getModel().getHomeScore());
                                            item.getModel().setGuestScore(signalTabInfo.getModel().getGuestScore());
                                            item.getModel().setDisplayState(signalTabInfo.getModel().getDisplayState());
                                            item.getModel().setTime(signalTabInfo.getModel().getTime());
                                            if (item.getModel().getMatchState() !=
                                                    signalTabInfo.getModel().getMatchState()) {
                                                item.getModel()
                                                        .setMatchState(signalTabInfo.getModel().getMatchState());
                                                // Rescans items from inside the outer loop. It only
                                                // reads rows and writes currentPosition, so the
                                                // outer iteration over items is left as it was.
                                                updateCurrentPosition();
                                            }

                                        }
                                    }
                                });
                    }
                });
        notifyDataSetChanged();
    }


    private static void openMatchRoom(SignalTabInfo info) {
        Intent intent;
        // ticai and fucai open the digit lottery room. Every other type, including unknown ones,
        // opens LiveRoomActivity.
        switch (info.getType()) {
            case "ticai":
            case "fucai":
                intent = new Intent(MyApplication.appContext,
                        LiveRoomDigitLotteryActivity.class);
                break;
            default:
                intent = new Intent(MyApplication.appContext,
                        LiveRoomActivity.class);
                break;
        }
        intent.putExtra("matchId", info.getModel().getMatchId());
        intent.putExtra("type", info.getType());
        // The room receives the current mark, which may still be the optimistic value set by
        // bookMatch or cancelBooking before the server answers.
        intent.putExtra("mark", info.getModel().isMark());
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.appContext.startActivity(intent);
    }


    @BindingAdapter("bind:liveMatch")
    public static void bindLiveMatch(TextView view, SignalTabInfo tabsInfo) {
        if (tabsInfo == null || tabsInfo.getModel() == null) return;

        // Every bind first resets the text, drawables, color, background and click action, because
        // a recycled view may still carry another state's styling. The switch then changes only
        // what differs.
        view.setText(tabsInfo.getModel().getDisplayState());
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.white));
        view.setBackgroundResource(R.drawable.shape_live_status_white_bg);
        AppUtils.setClickListener(view, tag -> onOpenRoomClick(tabsInfo, tag));

        switch (tabsInfo.getModel().getMatchState()) {
            case 0:
                // For a not-started row, the click is registered again to book or cancel instead
                // of opening the room. The choice comes from the mark at bind time, so the row has
                // to be rebound after the mark flips.
                if (tabsInfo.getModel().isMark()) {
                    AppUtils.setClickListener(view, tag -> onCancelBookingClick(tabsInfo, tag));
                } else {
                    AppUtils.setClickListener(view, tag -> onBookClick(tabsInfo, tag));
                }
                break;
            //已结束
            case -1:
                view.setText("已结束");
                view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.black));
                break;
            // These negative codes keep the white background but switch to red text.
            case -2:
            case -3:
            case -4:
            case -5:
            case -10:
            case -11:
            case -12:
            case -13:
            case -14:
                view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textNewRed));
                break;
            default:
                // Any other state, including positive ones, gets the red background with the white
                // text from the reset above.
                view.setBackgroundResource(R.drawable.shape_live_status_red_bg);
                break;
        }
    }

    /**
     * The tag argument is ignored. All three click handlers act on the captured SignalTabInfo.
     */
    static void onOpenRoomClick(SignalTabInfo tabsInfo, Object tag) {
        openMatchRoom(tabsInfo);
    }

    static void onCancelBookingClick(SignalTabInfo tabsInfo, Object tag) {
        cancelBooking(tabsInfo);
    }

    static void onBookClick(SignalTabInfo tabsInfo, Object tag) {
        // Logged-out users get a LoginRequiredEvent posted instead of a booking. The book button
        // in bindItem opens the login screen directly instead.
        if (!AppUtils.isLoggedIn()) {
            de.greenrobot.event.EventBus.getDefault().post(new LoginRequiredEvent());
        } else {
            bookMatch(tabsInfo);
        }
    }


    /**
     * Optimistic update: the mark is set and MarkChangedEvent is posted before the request, so the
     * UI flips at once. The preference that updateMarkState reads is written only when the server
     * answers with ok == 1.
     */
    public static void bookMatch(final SignalTabInfo signal) {
        JsonObject params = new JsonObject();
        params.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
        // cancelBooking sends "true" through the same postBookmark call.
        params.addProperty("remove", "false");
        signal.getModel().setMark(true);
        de.greenrobot.event.EventBus.getDefault().post(new MarkChangedEvent());
        ApiManager.getInstance().getLiveService()
                .postBookmark(signal.getType(), signal.getModel().getMatchId(), params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BookmarkInfo>() {
                    @Override
                    public void onNext(BookmarkInfo res) {
                        // Only ok == 1 counts as success. Any other value rolls back the same way
                        // a request error does.
                        switch (res.getOk()) {
                            case 1:
                                PrefsUtils.putString(MyApplication.appContext,
                                        buildMatchKey(signal), signal.getModel().getMatchId());
                                InfoHolder holder = new InfoHolder();
                                holder.setInfo(signal);
                                // Success is broadcast as an InfoHolder wrapping the same signal,
                                // separate from the earlier MarkChangedEvent.
                                de.greenrobot.event.EventBus.getDefault().post(holder);
                                break;
                            default:
                                onBookFailed();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        onBookFailed();
                    }

                    private void onBookFailed() {
                        // Restores the mark and posts MarkChangedEvent again, so views showing the
                        // optimistic state redraw.
                        signal.getModel().setMark(false);
                        de.greenrobot.event.EventBus.getDefault().post(new MarkChangedEvent());
                        ToastUtils.show(MyApplication.appContext, "预约失败");
                    }
                });

    }

    /**
     * Mirror of bookMatch: clears the mark first, removes the stored key on success, and restores
     * the mark on failure.
     */
    public static void cancelBooking(final SignalTabInfo signal) {
        JsonObject params = new JsonObject();
        params.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
        params.addProperty("remove", "true");
        signal.getModel().setMark(false);
        de.greenrobot.event.EventBus.getDefault().post(new MarkChangedEvent());
        ApiManager.getInstance().getLiveService()
                .postBookmark(signal.getType(), signal.getModel().getMatchId(), params)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BookmarkInfo>() {
                    @Override
                    public void onNext(BookmarkInfo res) {
                        switch (res.getOk()) {
                            case 1:
                                // With the key gone, updateMarkState reports this match as
                                // unmarked on later loads in tabs other than bookmark.
                                PrefsUtils.remove(MyApplication.appContext, buildMatchKey(signal));
                                InfoHolder holder = new InfoHolder();
                                holder.setInfo(signal);
                                de.greenrobot.event.EventBus.getDefault().post(holder);
                                break;
                            default:
                                onCancelFailed();
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        onCancelFailed();
                    }

                    private void onCancelFailed() {
                        signal.getModel().setMark(true);
                        de.greenrobot.event.EventBus.getDefault().post(new MarkChangedEvent());
                        ToastUtils.show(MyApplication.appContext, "取消失败");
                    }
                });

    }


    private static void setBookedIcon(final ImageView imageView) {
        imageView.setImageResource(R.drawable.yuyue);
    }

    private static void setUnbookedIcon(final ImageView imageView) {
        imageView.setImageResource(R.drawable.yuyue2);
    }


    @BindingAdapter("bind:liveTime")
    public static void bindLiveTime(final TextView view, final SignalTabInfo tabsInfo) {
        if (tabsInfo == null || tabsInfo.getModel() == null) return;
        // Starts from the raw time text, grey and visible. The switch may replace the text or hide
        // the view.
        view.setText(tabsInfo.getModel().getTime());
        view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
        view.setVisibility(View.VISIBLE);
        switch (tabsInfo.getModel().getMatchState()) {
            case 0:
                view.setVisibility(View.VISIBLE);
                // A not-started row shows the clock part of matchTime when that string is long
                // enough; otherwise it keeps the time text.
                showMatchTime(view, tabsInfo);
                break;
            //已结束
            case -1:
                // An ended row starts with the clock, then type-specific text overrides it.
                // Football shows the half-time score and basketball the total; for example, scores
                // 98 and 102 give 200.
                showMatchTime(view, tabsInfo);
                // Each just/filter chain emits only when the type matches, so it acts as an if,
                // and at most one of the two chains sets text.
                Observable.just(tabsInfo.getType())
                        .filter(LiveLobbyTabAdapter::isFootball)
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                view.setText("半 " + tabsInfo.getModel().getHomeHalfScore() + ":" + tabsInfo.getModel().getGuestHalfScore());
                            }
                        });
                Observable.just(tabsInfo.getType())
                        .filter(LiveLobbyTabAdapter::isBasketball)
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                view.setText("总分:" + (tabsInfo.getModel().getHomeScore() + tabsInfo.getModel().getGuestScore()));
                            }
                        });
                // Lottery types hide the line here. Every other type keeps it visible.
                if ("fucai".equalsIgnoreCase(tabsInfo.getType()) ||
                        "ticai".equalsIgnoreCase(tabsInfo.getType())) {
                    if (tabsInfo.getModel().getMatchState() == -1) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            // These codes keep the grey time text set above.
            case -2:
            case -3:
            case -4:
            case -5:
            case -10:
            case -11:
            case -12:
            case -13:
            case -14:
                break;
            default:
                view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
                break;

        }

    }

    private static Boolean isFootball(String type) {
        return "football".equalsIgnoreCase(type);
    }

    private static Boolean isBasketball(String type) {
        return "basketball".equalsIgnoreCase(type);
    }

    @BindingAdapter({"bind:matchState", "bind:state", "bind:hasHighlights"})
    public static void bindMatchStatus(final TextView view, final int matchState,
                                       final String state, final boolean hasHighlight) {
        // Hidden when the row is not started or has highlights. Otherwise it shows state, in red
        // for positive states and grey for negative ones.
        if (matchState == 0) {
            view.setVisibility(View.GONE);
        } else {
            if (!hasHighlight) {
                view.setVisibility(View.VISIBLE);
                if (matchState > 0) {
                    view.setTextColor(view.getContext().getResources().getColor(R.color.textNewRed));
                } else {
                    view.setTextColor(view.getContext().getResources().getColor(R.color.textGrey));
                }
                view.setText(state);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private static void showMatchTime(TextView view, SignalTabInfo signalTabInfo) {
        // Needs at least 16 characters. substring(10, 16) takes six characters, so for text shaped
        // "yyyy-MM-dd HH:mm" it yields the separating space plus "HH:mm". Shorter or null values
        // leave the text unchanged.
        if ((signalTabInfo.getModel().getMatchTime() != null) && (signalTabInfo.getModel().getMatchTime().length() >= 16)) {
            view.setText(signalTabInfo.getModel().getMatchTime().substring(10, 16));
        }
    }


    @BindingAdapter({"bind:liveBf", "bind:hint"})
    public static void bindScoreOrHint(TextView view, SignalTabInfo tabsInfo, String hint) {
        if (tabsInfo == null || tabsInfo.getModel() == null) return;

        // Lottery types always show the display name and never a score.
        switch (tabsInfo.getType()) {
            case "ticai":
            case "fucai":
                view.setText(tabsInfo.getModel().getDisplayName());
                break;
            default:
                // Not-started rows and the listed negative codes show hint. State -1, positive
                // states and any other value show the score.
                switch (tabsInfo.getModel().getMatchState()) {
                    case -14:
                    case -13:
                    case -12:
                    case -11:
                    case -10:
                    case -5:
                    case -4:
                    case -3:
                    case -2:
                        view.setText(hint);
                        break;
                    case 0:
                        view.setText(hint);
                        break;
                    default:
                        // When isScoreReversed is true, home is printed first. Example: a non-CBA
                        // basketball row with home 100 and guest 95 is not reversed and shows "95
                        // : 100", while a football row shows home first.
                        view.setText(!isScoreReversed(tabsInfo) ?
                                tabsInfo.getModel().getGuestScore() + " : " + tabsInfo.getModel().getHomeScore() :
                                tabsInfo.getModel().getHomeScore() + " : " + tabsInfo.getModel().getGuestScore());
                        break;

                }
                break;
        }
    }

    public static boolean isScoreReversed(SignalTabInfo tabsInfo) {
        if (tabsInfo == null || tabsInfo.getModel() == null) return false;
        // Lottery types count as reversed only when both home and guest names are set. Other types
        // are reversed unless they are basketball outside CBA. Unlike bindScoreText, the league
        // must equal CBA ignoring case rather than contain it, and a null league is treated as not
        // CBA.
        return ("ticai".equalsIgnoreCase(tabsInfo.getType()) || "fucai".equalsIgnoreCase(tabsInfo.getType())) ?
                !(StringUtils.isEmpty(tabsInfo.getModel().getHome())
                        || StringUtils.isEmpty(tabsInfo.getModel().getGuest())) :
                !(isBasketball(tabsInfo.getType()) && !"CBA".equalsIgnoreCase(tabsInfo.getModel().getLeague()));
    }


    @Override
    public int getLayoutRes(final int viewType) {
        // Unknown view types return 0.
        int layoutRes = 0;
        switch (viewType) {
            case 2:
            case 3:
                layoutRes = R.layout.layout_live_lobby_header;
                break;
            case 1:
                layoutRes = R.layout.item_live_lobby_match;
                break;
        }
        return layoutRes;
    }

    @Override
    public void bindItem(final RecyclerViewHolder holder,
                         final int viewType, final int layoutId, final ListItem item) {
        switch (viewType) {
            case 1:
                ((ItemLiveLobbyMatchBinding) holder.binding).setData((SignalTabInfo) item.getData());
                // Only not-started rows get a working book button. Other rows lose the listener
                // and are made unclickable, so a recycled view cannot keep an old row's action.
                if (((SignalTabInfo) item.getData()).getModel().getMatchState() == 0) {
                    ((ItemLiveLobbyMatchBinding) holder.binding).bookButton.setClickable(true);
                    // The listener is fixed from the mark at bind time. After bookMatch or
                    // cancelBooking, the row must be rebound to swap the action.
                    if (((SignalTabInfo) item.getData()).getModel().isMark()) {
                        ((ItemLiveLobbyMatchBinding) holder.binding).bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelBooking((SignalTabInfo) item.getData());
                            }
                        });
                    } else {
                        ((ItemLiveLobbyMatchBinding) holder.binding).bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!AppUtils.isLoggedIn()) {
                                    // Opens the login screen directly, unlike onBookClick, which
                                    // posts a LoginRequiredEvent.
                                    ActivityUtils.startLogin(view.getContext());
                                } else {
                                    bookMatch((SignalTabInfo) item.getData());
                                }
                            }
                        });
                    }
                } else {
                    ((ItemLiveLobbyMatchBinding) holder.binding).bookButton.setOnClickListener(null);
                    ((ItemLiveLobbyMatchBinding) holder.binding).bookButton.setClickable(false);
                }
                ((ItemLiveLobbyMatchBinding) holder.binding).executePendingBindings();
                // Bindings were forced just above, so the bind: adapters apply now rather than on
                // a later frame. The row's root click opens the match room, and the book button
                // keeps its own listener.
                AppUtils.setClickListener(((ItemLiveLobbyMatchBinding) holder.binding)
                        .getRoot(), tag -> onRoomClick(item, tag));
                break;
            // Type 3 only greys the title, then falls through without a break into the type 2 code
            // for the title text and icon.
            case 3:
                ((LayoutLiveLobbyHeaderBinding) holder.headerBinding)
                        .titleView.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
            case 2:
                // With data, the title is the sticky head name plus the date description,
                // separated by a space; without data it is the name only.
                if (item.getData() != null)
                    ((LayoutLiveLobbyHeaderBinding) holder.headerBinding)
                            .titleView.setText(item.getStickyHeadName() + " " +
                            ((SignalTabInfo) item.getData()).getDateDesc());
                else
                    ((LayoutLiveLobbyHeaderBinding) holder.headerBinding)
                            .titleView.setText(item.getStickyHeadName());
                // Visibility is set in both branches so a recycled header does not keep the
                // previous row's icon state.
                if (item.isHideDataIcon()) {
                    ((LayoutLiveLobbyHeaderBinding) holder.headerBinding)
                            .iconView.setVisibility(View.GONE);
                } else {
                    ((LayoutLiveLobbyHeaderBinding) holder.headerBinding)
                            .iconView.setVisibility(View.VISIBLE);
                }
                ((LayoutLiveLobbyHeaderBinding) holder.headerBinding).executePendingBindings();
                break;
        }

    }

    private static void onRoomClick(ListItem item, Object tag) {
        openMatchRoom((SignalTabInfo) item.getData());
    }

    /**
     * position 1 is the left slot and 2 the right. Football and CBA basketball put home left;
     * other basketball puts guest left. Text is empty unless the state is -1 or positive, and for
     * other types. A missing league counts as not CBA. Exceptions, such as a null model, are caught
     * so the bind continues.
     */
    @BindingAdapter({"bind:score", "bind:type"})
    public static void bindScoreText(TextView view, SignalTabInfo tabsInfo, int position) {
        try {
            String text = "";
            if (tabsInfo.getModel().getMatchState() == -1 || tabsInfo.getModel().getMatchState() > 0) {
                switch (tabsInfo.getType()) {
                    case "football":
                        switch (position) {
                            case 1:
                                text = tabsInfo.getModel().getHomeScore() + "";
                                break;
                            case 2:
                                text = tabsInfo.getModel().getGuestScore() + "";
                                break;
                        }
                        break;
                    case "basketball":
                        // contains is case-sensitive and accepts any league name with CBA inside
                        // it. Example: a CBA row with home 88 and guest 90 shows 88 in slot 1,
                        // while any other league shows 90 there.
                        if (tabsInfo.getModel().getLeague() != null && tabsInfo.getModel().getLeague().contains("CBA")) {
                            switch (position) {
                                case 1:
                                    text = tabsInfo.getModel().getHomeScore() + "";
                                    break;
                                case 2:
                                    text = tabsInfo.getModel().getGuestScore() + "";
                                    break;
                            }
                        } else {
                            switch (position) {
                                case 1:
                                    text = tabsInfo.getModel().getGuestScore() + "";
                                    break;
                                case 2:
                                    text = tabsInfo.getModel().getHomeScore() + "";
                                    break;
                            }
                        }
                        break;
                }
            }
            // Color is set even when the text is empty: red only for positive states, black
            // otherwise, including -1.
            if (tabsInfo.getModel().getMatchState() > 0) {
                view.setTextColor(view.getContext().getResources().getColor(R.color.textNewRed));
            } else {
                view.setTextColor(view.getContext().getResources().getColor(R.color.textBlack));
            }
            view.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @BindingAdapter({"bind:image", "bind:place_holder", "bind:needPlaceHolder"})
    public static void bindImage(ImageView imageView, String url, Drawable placeHolder,
                                 SignalTabInfo tabsInfo) {
        // Lottery rows missing either team name get their image cleared. All other rows load
        // through Glide, with placeHolder shown while loading and on error. The third binding
        // attribute supplies the SignalTabInfo.
        if ("ticai".equalsIgnoreCase(tabsInfo.getType()) || "fucai".equalsIgnoreCase(tabsInfo.getType())) {
            if (tabsInfo.getModel().getGuest() == null || tabsInfo.getModel().getHome() == null) {
                imageView.setImageResource(0);
            } else {
                com.bumptech.glide.Glide.with(imageView.getContext())
                        .load(AppUtils.getImageUrl(url))
                        .asBitmap()
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .into(imageView);
            }
        } else {
            com.bumptech.glide.Glide.with(imageView.getContext())
                    .load(AppUtils.getImageUrl(url))
                    .asBitmap()
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .into(imageView);
        }
    }

    @BindingAdapter("bind:markMatch")
    public static void bindMarkIcon(ImageView view, SignalTabInfo tabsInfo) {
        // Only not-started rows show the booking icon. The image follows the mark, so it changes
        // only when the row is rebound.
        if (tabsInfo.getModel().getMatchState() != 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (tabsInfo.getModel().isMark()) {
            setBookedIcon(view);
        } else {
            setUnbookedIcon(view);
        }
    }
}
