/*
 * Maps the Discovery feed's MultiItemEntity rows to layouts by item type and binds each one:
 * banner, match strip, hint rows, prize avatar rows and expert cards. Banners, matches and the
 * expert model are set from outside and read at bind time, not stored in the rows. selectedTab is
 * shared state. bindTabItem changes it, and bindForecastItem reads it to choose which fields to
 * show. removeItemsAfter swaps every row after the tab row for the model's rows for that tab. Most
 * taps open BrowserWebviewActivity with a URL in the "webview_params" extra.
 */
package cn.pririrex.www.functions.discovery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.entities.discovery.DarenForecastListItemInfo;
import cn.pririrex.www.entities.discovery.DiscoveryAvatarItem;
import cn.pririrex.www.entities.discovery.DiscoveryExpertModel;
import cn.pririrex.www.entities.discovery.DiscoveryItem;
import cn.pririrex.www.entities.discovery.DiscoveryMatchItem;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.pririrex.www.views.MainListBanner;
import cn.pririrex.www.views.ScrollMatchListView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DiscoveryFragmentAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_MATCH_LIST = 2;
    public static final int TYPE_ITEM_PROMPT = 7;
    public static final int TYPE_DIVIDER = 8;
    public static final int TYPE_ITEM_AVATAR = 10;
    public static final int TYPE_ITEM_SIMPLE = 11;
    /**
     * The expert types reuse constants from DiscoveryExpertModel, so the rows that model produces
     * hit these cases.
     */
    public static final int TYPE_DARENCARD_TAB = DiscoveryExpertModel.ITEMENTITY_TYPE_DAREN_TAB;
    public static final int TYPE_DARENCARD_USER = DiscoveryExpertModel.ITEMENTITY_TYPE_DAREN_USER;
    public static final int TYPE_DARENCARD_DETAIL = DiscoveryExpertModel.ITEMENTITY_TYPE_DAREN_FORECAST;

    private List<HomeNewsItem> banners;
    private List<DiscoveryMatchItem> matches;

    private int selectedTab = 0;

    private DiscoveryExpertModel model;

    /**
     * Each type registered here needs a layout. TYPE_DIVIDER has no case in convert, so its layout
     * is shown as inflated with nothing bound.
     */
    public DiscoveryFragmentAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_BANNER, R.layout.view_discovery_banner);
        addItemType(TYPE_ITEM_SIMPLE, R.layout.item_simple_prompt);
        addItemType(TYPE_ITEM_PROMPT, R.layout.item_personal_listview2);
        addItemType(TYPE_ITEM_AVATAR, R.layout.view_discovery_prize);
        addItemType(TYPE_MATCH_LIST, R.layout.item_discovery_match);
        addItemType(TYPE_DARENCARD_TAB, R.layout.item_disovery_daren_tab);
        addItemType(TYPE_DARENCARD_USER, R.layout.main_coin_recyclerview_indicator3);
        addItemType(TYPE_DARENCARD_DETAIL, R.layout.item_discovery_daren_forecast);
        addItemType(TYPE_DIVIDER, R.layout.view_divider_horizontal_10dp);
    }

    /**
     * Each cast relies on a type code being used only by its matching entity class; any other
     * class throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_BANNER:
                bindBannerItem(holder);
                break;
            case TYPE_ITEM_SIMPLE:
                bindSimpleItem(holder, (HintInfo) item);
                break;
            case TYPE_ITEM_PROMPT:
                bindPromptItem(holder, (HintInfo) item);
                break;
            case TYPE_ITEM_AVATAR:
                bindAvatarItem(holder, (DiscoveryAvatarItem) item);
                break;
            case TYPE_MATCH_LIST:
                bindMatchItem(holder);
                break;
            case TYPE_DARENCARD_TAB:
                bindTabItem(holder);
                break;
            case TYPE_DARENCARD_USER:
                bindExpertItem(holder, (DiscoveryItem) item);
                break;
            case TYPE_DARENCARD_DETAIL:
                bindForecastItem(holder, (DarenForecastListItemInfo) item);
                break;
        }
    }

    private void bindExpertItem(BaseViewHolder holder, final DiscoveryItem item) {
        final Context context = holder.itemView.getContext();
        Glide.with(holder.itemView.getContext()).load(item.getPic()).placeholder(R.drawable.new_avatar_place_holder).centerCrop().error(R.drawable.new_avatar_place_holder).into((CircleImageView) holder.getView(R.id.avatar));

        // Exceptions from setting the text or the listener are caught and logged after the avatar
        // load has already started.
        try {
            holder.setText(R.id.infoTv1, item.getNickname());
            holder.setText(R.id.infoTv2, item.getRemark());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getUrl()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindForecastItem(BaseViewHolder holder, final DarenForecastListItemInfo item) {
        final Context context = holder.itemView.getContext();
        String labels[] = null;
        // The labels arrive as one comma-separated string. A null or empty string leaves labels
        // null, and all three label views are hidden.
        if (StringUtils.isNotEmpty(item.getLabels())) {
            labels = item.getLabels().split(",");
        }
        Glide.with(holder.itemView.getContext()).load(item.getPic()).placeholder(R.drawable.new_avatar_place_holder).centerCrop().error(R.drawable.new_avatar_place_holder).into((CircleImageView) holder.getView(R.id.avatar));

        ImageView levelIv = holder.getView(R.id.levelIv);
        levelIv.setImageResource(getMasterIcon(item.getLevel()));
        // Only levels 1 to 8 have their own icon in getMasterIcon. Any other level hides the view,
        // so the default icon is set but never seen.
        levelIv.setVisibility((item.getLevel() > 0 && item.getLevel() < 9) ? View.VISIBLE: View.GONE);

        holder.setText(R.id.userNameTv, item.getNickname());
        // Tab 0 shows zhanjiTv, timeTv, the play code and the forecast panel. Tab 1 puts title t1
        // in playCodeTv and shows titleTv with t2.
        holder.setText(R.id.zhanjiTv, item.getText()).setVisible(R.id.zhanjiTv, selectedTab == 0);
        holder.setText(R.id.rateTv, item.getRate());
        holder.setText(R.id.rateTextTv, item.getRatetext());
        holder.setText(R.id.salePointTv, item.getSalepoint()).setVisible(R.id.salePointTv, StringUtils.isNotEmpty(item.getSalepoint()));
        holder.setText(R.id.playCodeTv, selectedTab == 0 ? item.getPlaycode() : (item.getTitle() != null ? item.getTitle().getT1() : ""));
        holder.setText(R.id.titleTv, item.getTitle() != null ? item.getTitle().getT2() : "").setVisible(R.id.titleTv, selectedTab == 1);

        holder.setText(R.id.timeTv, item.getTimetext()).setVisible(R.id.timeTv, selectedTab == 0);
        holder.setText(R.id.payMoneyTv, item.getPaymoney() + "钻石");

        // Each label view shows its split part only when that part exists. For example, "a,b"
        // fills lableTv1 and lableTv2 and hides lableTv3.
        holder.setText(R.id.lableTv1, labels != null && labels.length > 0 ? labels[0] : "").setVisible(R.id.lableTv1, labels != null && labels.length > 0);
        holder.setText(R.id.lableTv2, labels != null && labels.length > 1 ? labels[1] : "").setVisible(R.id.lableTv2, labels != null && labels.length > 1);
        holder.setText(R.id.lableTv3, labels != null && labels.length > 2 ? labels[2] : "").setVisible(R.id.lableTv3, labels != null && labels.length > 2);

        // 竞彩推荐比赛
        LinearLayout pnl = holder.getView(R.id.forecastPnl);
        // The panel is cleared on every bind because holders are recycled; without removeAllViews,
        // team rows from an earlier item would stay in it.
        pnl.setVisibility(View.GONE);
        pnl.removeAllViews();
        if (selectedTab == 0) {
            List<DarenForecastListItemInfo.DarenForecastTeamInfo> teams = item.getForecasts();
            if (teams != null && teams.size() > 0) {
                for (int i = 0; i < teams.size(); i++) {
                    DarenForecastListItemInfo.DarenForecastTeamInfo teamInfo = teams.get(i);
                    // The row is inflated with no parent, so the layout params of the XML root are
                    // dropped and the LinearLayout applies its defaults.
                    View teamVu = LayoutInflater.from(context).inflate(R.layout.item_daren_forecast_jc, null);
                    ((TextView) teamVu.findViewById(R.id.homeTeamTv)).setText(teamInfo.getHometeam());
                    ((TextView) teamVu.findViewById(R.id.leagueTv)).setText(teamInfo.getLeaguename());
                    ((TextView) teamVu.findViewById(R.id.guestTeamTv)).setText(teamInfo.getGuestteam());
                    pnl.addView(teamVu);
                }
                // The panel becomes visible only when tab 0 has at least one team row.
                pnl.setVisibility(View.VISIBLE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getUrl()));
            }
        });
    }

    private void bindTabItem(final BaseViewHolder holder) {
        final RadioButton oneButton = (RadioButton) holder.getView(R.id.radioGroup).findViewById(R.id.one);
        final RadioButton twoButton = (RadioButton) holder.getView(R.id.radioGroup).findViewById(R.id.two);

        // The radio buttons are made unclickable so taps land on the surrounding panels, whose
        // listeners keep selectedTab and both buttons in step.
        oneButton.setClickable(false);
        twoButton.setClickable(false);

        if (selectedTab == 0) {
            oneButton.setChecked(true);
        } else if (selectedTab == 1) {
            twoButton.setChecked(true);
        }

        holder.getView(R.id.onePnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap on the active tab does nothing, so the rows are not rebuilt
                // needlessly.
                if (selectedTab != 0) {
                    selectedTab = 0;
                    oneButton.setChecked(true);
                    twoButton.setChecked(false);
                    // selectedTab must be updated before this call, because removeItemsAfter reads
                    // it to pick the new rows. getAdapterPosition gives the tab row's current
                    // position.
                    removeItemsAfter(holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.twoPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab != 1) {
                    selectedTab = 1;
                    oneButton.setChecked(false);
                    twoButton.setChecked(true);
                    removeItemsAfter(holder.getAdapterPosition());
                }
            }
        });

    }

    private void bindMatchItem(BaseViewHolder holder) {
        ScrollMatchListView mvMatch = holder.getView(R.id.mainListMatch);
        // matches is the field as last set by setMatches, which DiscoveryFragment calls before
        // filling the list.
        mvMatch.setData(matches);
    }

    private void bindAvatarItem(BaseViewHolder holder, final DiscoveryAvatarItem item) {
        final Context context = holder.itemView.getContext();
        Glide.with(holder.itemView.getContext()).load(item.getAvatar()).placeholder(R.drawable.new_avatar_place_holder).centerCrop().error(R.drawable.new_avatar_place_holder).into((CircleImageView) holder.getView(R.id.avatar));
        String time = item.getExchageTime();
        // The time is added in brackets only when it is non-empty. For example, nickname "abc"
        // with time "12:00" shows "abc (12:00)".
        holder.setText(R.id.infoTv1, item.getNickname() + (StringUtils.isNotEmpty(time) ? " (" + time + ")" : ""));
        holder.setText(R.id.infoTv2, item.getItem());

        Glide.with(context).load(AppUtils.getImageUrl(item.getImage())).placeholder(R.drawable.news_image_place_holder).centerCrop().into((ImageView) holder.getView(R.id.imageIv));
        holder.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed mall page constant, not a link from the item.
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ArticleUrlConstants.MAIN_JCMALL));
            }
        });
    }

    private void bindSimpleItem(BaseViewHolder holder, final HintInfo item) {
        final Context context = holder.itemView.getContext();
        holder.setText(R.id.contentText, item.getText());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a link stays tappable but does nothing.
                if (!StringUtils.isEmpty(item.getLink())) {
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getLink()));
                }
            }
        });
    }

    private void bindPromptItem(BaseViewHolder holder, final HintInfo item) {
        final Context context = holder.itemView.getContext();
        holder.setText(R.id.contentText, item.getName());
        holder.setText(R.id.rightPromptText, item.getText());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(item.getLink())) {
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getLink()));
                }
            }
        });
        // The divider is set visible on every bind, including on recycled holders.
        holder.getView(R.id.view_divider).setVisibility(View.VISIBLE);

    }

    private void bindBannerItem(BaseViewHolder holder) {
        MainListBanner mvBanner = holder.getView(R.id.mainListBanner);
        // banners is the field as last set by setBanners, and may be null.
        mvBanner.setData(banners);
    }

    public void setBanners(List<HomeNewsItem> banners) {
        this.banners = banners;
    }

    public List<HomeNewsItem> getBanners() {
        return this.banners;
    }

    public void setMatches(List<DiscoveryMatchItem> matches) {
        this.matches = matches;
    }

    public void setModel(DiscoveryExpertModel model) {
        this.model = model;
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Levels 1 to 8 map to their own icons. Any other value, including 0 and negatives, returns
     * master_icon.
     */
    private int getMasterIcon(int level) {
        int resId = R.drawable.master_icon;
        switch (level) {
            case 1:
                resId = R.drawable.master_icon1;
                break;
            case 2:
                resId = R.drawable.master_icon2;
                break;
            case 3:
                resId = R.drawable.master_icon3;
                break;
            case 4:
                resId = R.drawable.master_icon4;
                break;
            case 5:
                resId = R.drawable.master_icon5;
                break;
            case 6:
                resId = R.drawable.master_icon6;
                break;
            case 7:
                resId = R.drawable.master_icon7;
                break;
            case 8:
                resId = R.drawable.master_icon8;
                break;
        }
        return resId;
    }

    /**
     * Drops every row after index, then appends the model's rows for selectedTab. Removal runs
     * from the end so earlier indices stay valid. For example, with len 10 and index 4 it removes
     * 9 down to 5 and notifies 5 rows from position 5. The new rows go to the end, which is
     * position index+1 because nothing follows the removed range. Exceptions are caught and
     * logged.
     */
    private void removeItemsAfter(int index) {
        try {
            int len = mData.size();

            for(int i = len - 1; i > index; i--) {
                mData.remove(i);
            }
            // len - mData.size() is the number of rows actually removed, which is 0 when index is
            // the last row.
            notifyItemRangeRemoved(index + 1, len - mData.size());

            if (model != null) {
                // The rows for the chosen tab come from the stored model. Without a model, only
                // the removal takes effect and the list ends at the tab row.
                List<MultiItemEntity> datas = model.getItemList4PartRefresh(selectedTab);

                if (datas != null && datas.size() > 0) {
                    mData.addAll(datas);
                    notifyItemRangeInserted(index + 1, datas.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
