/*
 * Renders the live situation list, mixing item kinds in one RecyclerView: video highlights,
 * playbacks, article cards, section titles, match events, technical stats and dividers. convert
 * switches on each item's type code, casts the item to the matching entity class and fills the
 * row. Video and playback taps go through openLink, whose type argument chooses among an external
 * view intent, the in-app browser and an EventBus post.
 */
package cn.pririrex.www.functions.liveroom.situation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ExtraRecommendItem;
import cn.pririrex.www.entities.HomeMenuItem;
import cn.pririrex.www.entities.home.TechnicStatItem;
import cn.pririrex.www.entities.home.MatchEventItem;
import cn.pririrex.www.entities.home.LivePlaybackItem;
import cn.pririrex.www.entities.home.LiveVideoItem;
import cn.pririrex.www.model.TitleHolder;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveSituationFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LiveSituationFragmentAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each type code picks a row layout; types 10000, 8 and 3 only inflate their layout and
        // have no binding in convert.
        addItemType(2, R.layout.item_live_situation_video);
        addItemType(22001, R.layout.item_live_situation_play_back);
        addItemType(-11, R.layout.item_live_situation_article_detail);
        addItemType(10000, R.layout.view_divider_horizontal);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(6, R.layout.header_article_comment2);
        addItemType(11001, R.layout.item_live_situation_event);
        addItemType(11002, R.layout.item_live_situation_census);
        addItemType(3, R.layout.item_live_situation_event_descript);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts the item to the entity class for its code, so an item's getItemType must
        // match its actual class or the cast fails.
        switch (item.getItemType()) {
            case 2: {
                bindVideoItem(helper, (LiveVideoItem) item);
                break;
            }
            case 22001: {
                bindPlayBackItem(helper, (LivePlaybackItem) item);
                break;
            }
            case -11: {
                bindArticleItem(helper, (ExtraRecommendItem) item);
                break;
            }
            case 6: {
                HomeMenuItem titleItem = (HomeMenuItem) item;
                helper.setText(R.id.titleTv, titleItem.getTitle());
                break;
            }
            case 11001: {
                bindEventItem(helper, (MatchEventItem) item);
                break;
            }
            case 11002: {
                bindCensusItem(helper, (TechnicStatItem) item);
                break;
            }
        }
    }

    private void bindVideoItem(final BaseViewHolder helper, final LiveVideoItem video) {
        // The context is captured from the row so the play click can start an activity.
        final Context context = helper.itemView.getContext();
        Glide.with(context)
                .load(AppUtils.getImageUrl(video.getImage()))
                .centerCrop()
                .centerCrop()
                .error(R.drawable.default_background)
                .placeholder(R.drawable.default_background)
                .into((ImageView) helper.getView(R.id.imageIv));
        // An empty title falls back to a fixed label meaning full match highlights.
        helper.setText(R.id.titleTv, StringUtils.isNotEmpty(video.getTitle()) ? video.getTitle(): "全场集锦");
        helper.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCopyright chooses how openLink opens the link.
                openLink(context,video.getCopyright(),video.getLink());
            }
        });
    }

    private void bindPlayBackItem(final BaseViewHolder helper, final LivePlaybackItem playback) {
        helper.setText(R.id.titleTv, playback.getTitle());
        helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(helper.itemView.getContext(), playback.getCopyright(), playback.getLink());
            }
        });
    }

    private void bindArticleItem(BaseViewHolder helper, ExtraRecommendItem item) {
        helper.setText(R.id.titleTv, item.getTitle());
        helper.setText(R.id.contentTv, item.getContent());
        TextView moreTv = (TextView) helper.getView(R.id.moreTv);
        moreTv.setText(item.getText());
        // The "more" link is hidden when its text is empty; its click goes to LinkClickListener
        // with the item's getApp value.
        moreTv.setVisibility(StringUtils.isNotEmpty(item.getText()) ? View.VISIBLE : View.GONE);
        moreTv.setOnClickListener(new LinkClickListener(item.getApp(), helper.itemView.getContext()));
    }

    private void bindEventItem(BaseViewHolder helper, final MatchEventItem event) {
        TextView leftName = (TextView) helper.getView(R.id.hc_name);
        ImageView leftIcon = (ImageView) helper.getView(R.id.hc_icon);
        TextView rightName = (TextView) helper.getView(R.id.vc_name);
        ImageView rightIcon = (ImageView) helper.getView(R.id.vc_icon);
        // The minute gets a trailing apostrophe, e.g. time 45 shows "45'".
        helper.setText(R.id.timeTv, event.getTime() + "'");
        // All four side views are hidden first, so a reused row does not keep the other side's
        // player or icon visible; then only one side is shown.
        leftName.setVisibility(View.GONE);
        leftIcon.setVisibility(View.GONE);
        rightName.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        // Status 1 puts the player and event icon on the hc side; any other status uses the vc
        // side.
        if (event.getStatus() == 1) {
            leftName.setText(event.getPlayer());
            leftName.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(getEventIcon(event.getType()));
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            rightName.setText(event.getPlayer());
            rightName.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(getEventIcon(event.getType()));
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindCensusItem(BaseViewHolder helper, final TechnicStatItem census) {
        String unit = "";
        // Only the stat named ball possession gets a percent sign, e.g. home 55 shows "55%".
        if ("控球率".equals(census.getName())) {
            unit = "%";
        }
        helper.setText(R.id.titleTv, census.getName());
        helper.setText(R.id.voteForLeft, census.getHome() + unit);
        helper.setText(R.id.voteForRight, census.getGuest() + unit);
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progressBar);
        // Progress is the home share as an integer percent. Home 60 and guest 40 give 60; home 1
        // and guest 2 give 100/3 = 33. When neither value is above zero, the bar sits at 50.
        progressBar.setProgress((census.getHome() > 0 || census.getGuest() > 0) ? (census.getHome() * 100 / (census.getHome() + census.getGuest())) : 50);
    }

    /**
     * Maps event type codes to icon drawables; a code with no case keeps the transparent color
     * resource.
     */
    private int getEventIcon(int type) {
        int result = R.color.Transparent;
        switch (type) {
            case 1:
                result = R.drawable.coin_football_goal_in;
                break;
            case 2:
                result = R.drawable.coin_football_red_card;
                break;
            case 3:
                result = R.drawable.coin_football_yellow_card;
                break;
            case 7:
                result = R.drawable.coin_football_penalty;
                break;
            case 8:
                result = R.drawable.coin_football_own_goal;
                break;
            case 9:
                result = R.drawable.coin_football_red_yellow_card;
                break;
            case 11:
                result = R.drawable.coin_football_replace;
                break;
        }
        return result;
    }

    /**
     * Type 0 opens the link with an ACTION_VIEW intent. Type 1 opens it in BrowserWebviewActivity
     * under the extra "webview_params". Type 2 posts a TitleHolder holding the link on the default
     * EventBus. Any other value does nothing.
     */
    private void openLink(Context context, int type, String link) {
        switch (type) {
            case 0: {
                Intent action = new Intent();
                action.setAction(Intent.ACTION_VIEW);
                action.setData(Uri.parse(link));
                context.startActivity(action);
                break;
            }
            case 1: {
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", link));
                break;
            }
            case 2:
                EventBus.getDefault().post(new TitleHolder(link));
                break;
        }
    }
}
