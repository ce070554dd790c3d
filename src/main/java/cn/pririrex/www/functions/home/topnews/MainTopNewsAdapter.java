/*
 * Multi-type recycler adapter for the top-news home list: article rows of types -11 to -14 go to
 * HomeItemBinder, type 1 feeds a banner view, type 2 draws a live match or lottery-draw card, and
 * type -4 is a tap-to-reload row. Match cards read and write flags on the LiveMatchItem itself.
 * updateMark finds a match by id in dataList, sets its subscription flag and redraws the list.
 * getLastId gives the id of the final row when it is a RecommendItem, and the owner's
 * OnRefreshListener handles taps on the reload row.
 */
package cn.pririrex.www.functions.home.topnews;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.entities.home.BannerItem;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.functions.MatchSubscriptionHelper;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.views.MainListBanner;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MainTopNewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Points at the list being shown: first the one passed to the constructor, then whatever
     * setNewData installs. updateMark and getLastId read it.
     */
    private List<MultiItemEntity> dataList;
    private List<HomeNewsItem> topItems;
    private List<String> markedIds;
    private OnRefreshListener refreshListener;
    private boolean refreshable;

    public MainTopNewsAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        markedIds = new ArrayList<>();
        dataList = data;
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
        addItemType(1, R.layout.main_listview_banner);
        addItemType(2, R.layout.item_view_recommend_jc_match);
        // Types 8 and 10000 are dividers; convert has no case for them, so they are inflated but
        // never bound.
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(10000, R.layout.view_divider_horizontal);
        addItemType(-4, R.layout.item_main_refresh);
    }

    /** Keeps dataList on the list the adapter shows. */
    @Override
    public void setNewData(List<MultiItemEntity> data) {
        super.setNewData(data);
        dataList = getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case -11:
                HomeItemBinder.bindThumbnailNews(helper, (HomeArticleItem) item);
                break;
            case -12:
            case -13:
            case -14:
                HomeItemBinder.bindImageNews(helper, (HomeArticleItem) item);
                break;
            case 1:
                ((MainListBanner) helper.itemView).setMainTopBannerData(((BannerItem) item).getBanners());
                break;
            case 2:
                final LiveMatchItem match = (LiveMatchItem) item;
                final String type = match.getType();
                // When the helper returns true, the home side is drawn on the left and scores read
                // home : guest. When it returns false, the sides and score are swapped and the
                // item is flagged as basketball.
                boolean football = MatchSubscriptionHelper.isFootballOrCba(type, match.getLeague());
                match.setBasketBall(!football);

                // lottery draws open the digit lottery live room instead of the match live room
                boolean isLiveMatch = true;

                // Reset on every bind so that a flag set by an earlier bind does not carry over.
                // It is set again only for football-kind ticai or fucai items, which also get a
                // fixed league label.
                match.setLottery(false);
                if (football) {
                    if ("ticai".equals(type)) {
                        match.setLeague("体彩");
                        match.setLottery(true);
                        isLiveMatch = false;
                    } else if ("fucai".equals(type)) {
                        match.setLeague("福彩");
                        match.setLottery(true);
                        isLiveMatch = false;
                    }
                }
                // Placeholders are chosen from type and league, so the league label set above can
                // change which placeholder is shown.
                Glide.with(helper.itemView.getContext())
                        .load(AppUtils.getImageUrl(football ? match.getHomeLogo() : match.getGuestLogo()))
                        .asBitmap()
                        .centerCrop()
                        .placeholder(MatchSubscriptionHelper.getHomePlaceholder(type, match.getLeague()))
                        .into((ImageView) helper.getView(R.id.leftTeamLogo));

                Glide.with(helper.itemView.getContext())
                        .load(AppUtils.getImageUrl(football ? match.getGuestLogo() : match.getHomeLogo()))
                        .asBitmap()
                        .centerCrop()
                        .placeholder(MatchSubscriptionHelper.getAwayPlaceholder(type, match.getLeague()))
                        .into((ImageView) helper.getView(R.id.rightTeamLogo));

                ((TextView) helper.getView(R.id.leftTeamNameTv)).setText(football ? match.getHome() : match.getGuest());
                ((TextView) helper.getView(R.id.rightTeamNameTv)).setText(football ? match.getGuest() : match.getHome());

                TextView league = helper.getView(R.id.league);
                // Before the start (state 0) this shows the league; otherwise it shows the score
                // in the same side order as the logos. For example, home 2 and guest 1 give "2 :
                // 1" for football and "1 : 2" otherwise.
                league.setText(match.getMatchState() == 0 ? match.getLeague() : football ? match.getHomeScore() + " : " + match.getGuestScore() : match.getGuestScore() + " : " + match.getHomeScore());
                // Visible for lottery items and for any state of 0 or more, and hidden only for a
                // non-lottery item with a negative state.
                league.setVisibility(match.isLottery() || match.isLottery() || match.getMatchState() >= 0 ? View.VISIBLE : View.GONE);

                TextView info = helper.getView(R.id.info);
                // Info shows for a lottery item only at state 0, and for other items at state 0 or
                // below. Text is 15sp before the start or for lotteries, and 20sp otherwise.
                info.setVisibility(match.isLottery() && match.getMatchState() == 0 || !match.isLottery() && match.getMatchState() <= 0 ? View.VISIBLE : View.GONE);
                if (match.getMatchState() == 0 || match.isLottery()) {
                    info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                info.setText(match.getInfo());

                TextView liveText = helper.getView(R.id.liveText);
                // A positive state gets the red badge with white text; zero or negative gets the
                // grey one.
                liveText.setBackgroundResource(match.getMatchState() > 0 ? R.drawable.shape_recommend_match_status_red : R.drawable.shape_recommend_match_status_grey);
                liveText.setTextColor(mContext.getResources().getColor(match.getMatchState() > 0 ? R.color.White : R.color.textGrey));
                liveText.setText(match.getLiveText());
                // The live badge and the play button swap: a match with highlights shows the play
                // button instead of the badge.
                liveText.setVisibility(match.isHasHighlights() ? View.GONE : View.VISIBLE);

                helper.getView(R.id.liveTextRoot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps act only before the start. A marked match is unsubscribed. An
                        // unmarked one is subscribed when the user is logged in; otherwise the
                        // login screen opens and nothing is subscribed.
                        if (match.getMatchState() == 0) {
                            if (match.isMark()) {
                                MatchSubscriptionHelper.unsubscribe(match);
                            } else {
                                if (!AppUtils.isLoggedIn()) {
                                    ActivityUtils.startLogin(v.getContext());
                                    return;
                                }
                                MatchSubscriptionHelper.subscribe(match);
                            }
                        }
                    }
                });

                helper.getView(R.id.btn_play).setVisibility(match.isHasHighlights() ? View.VISIBLE : View.GONE);
                // Copied into a final local so that the click listener can read it.
                final boolean openLiveRoom = isLiveMatch;
                helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent is built on the application context but started from the
                        // clicked view's context; matchId and type travel as extras.
                        Intent intent = openLiveRoom ? new Intent(MyApplication.appContext, LiveRoomActivity.class) : new Intent(MyApplication.appContext, LiveRoomDigitLotteryActivity.class);
                        intent.putExtra("matchId", match.getMatchId());
                        intent.putExtra("type", type);
                        v.getContext().startActivity(intent);
                    }
                });
                break;
            case -4:
                // Taps go to the listener set by setRefreshListener; if none is set, the tap does
                // nothing.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Linear scan that stops at the first LiveMatchItem with the given id and then redraws the
     * whole list. An unknown id changes nothing, and a match whose id is null throws.
     */
    public void updateMark(String matchId, boolean isMark) {
        for (MultiItemEntity item : dataList) {
            if (item instanceof LiveMatchItem) {
                LiveMatchItem match = (LiveMatchItem) item;
                if (match.getMatchId().equals(matchId)) {
                    match.setMark(isMark);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Only the final row is checked. If it is not a RecommendItem, or the list is empty so that
     * get(-1) throws and is caught, the result is an empty string.
     */
    public String getLastId() {
        try {
            MultiItemEntity homeItem = dataList.get(dataList.size() - 1);
            if (homeItem instanceof RecommendItem) {
                return ((RecommendItem) dataList.get(dataList.size() - 1)).get_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Implemented by the list's owner to reload when the reload row is tapped.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
