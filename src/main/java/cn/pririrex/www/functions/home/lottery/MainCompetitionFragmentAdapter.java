/*
 * Adapter for the football and basketball list. It maps each row's view type to a layout and binds
 * it: banner, tool shortcuts, divider, sport header, recommendation rows and an empty-state row.
 * The header type 7 is also handed to FullSpanUtil, and the owning fragment pins the same type
 * with a sticky decoration. The fragment injects the header's filter click through
 * setFilterClickListener before any header binds.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.entities.home.ListItemWrapper;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;
import cn.pririrex.www.functions.home.RecommendBinder;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.FullSpanUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainCompetitionFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The data list is kept by the base adapter, so rows are added later through addData and not
     * passed in here.
     */
    public MainCompetitionFragmentAdapter(List data) {
        super(data);

        addItemType(1, R.layout.view_jclottery_banner);

        addItemType(3, R.layout.item_lottery_jc_tool);
        addItemType(8, R.layout.view_divider_horizontal_10dp);

        // Both recommendation types share one forecast layout; bindItem sends 12003 to the
        // basketball binder and 12002 to the soccer binder.
        addItemType(12003, R.layout.item_live_recommend_forecast);
        addItemType(12002, R.layout.item_live_recommend_forecast);

        addItemType(7, R.layout.item_lottery_jc_header);
        addItemType(13, R.layout.view_nodata);
    }

    /**
     * Casts to the BaseViewHolder overload below, so the full-span handling runs for each holder
     * as it attaches; every holder this adapter creates is a BaseViewHolder.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttachedToWindow((BaseViewHolder) holder);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // Type 6 builds a horizontal tab strip from the list held by the first data item, so that
        // item must be a ListItemWrapper when such a row is created. All other types use the
        // layouts registered in the constructor.
        if (6 == viewType) {
            View tabContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_tab2, parent, false);
            RecyclerView rv = (RecyclerView) tabContainer.findViewById(R.id.tabRecyclerView);
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new CoinRecyclerViewIndicatorAdapter(((ListItemWrapper) getData().get(0)).getList()));
            return new BaseViewHolder(tabContainer);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {

        // An exception while binding, such as a cast failing because an item's class does not fit
        // its view type, is printed and the row stays partly bound. The list does not crash.
        try {
            switch (holder.getItemViewType()) {
                case 1:
                    final HomeNewsItem banner = (HomeNewsItem) item;
                    final Context ctx = holder.itemView.getContext();

                    ImageView imageView = holder.getView(R.id.bannerIv);
                    // Glide loads the banner image as a bitmap and shows the default background
                    // both while loading and when the load fails.
                    Glide.with(ctx)
                            .load(AppUtils.getImageUrl(banner.getImage()))
                            .asBitmap()
                            .error(R.drawable.default_background)
                            .placeholder(R.drawable.default_background)
                            .into(imageView);
                    // LinkClickListener is built from the banner's app field and the item's
                    // context, and the empty override adds no action of its own.
                    imageView.setOnClickListener(new LinkClickListener(banner.getApp(), holder.itemView.getContext()) {
                        @Override
                        public void onLinkClick(View v) {
                            // no extra action for banner clicks
                        }
                    });
                    break;
                case 12003:
                    RecommendBinder.bindBasketballRecommend(holder, (BasketballRecommendInfo) item);
                    break;

                case 12002:
                    RecommendBinder.bindSoccerRecommend(holder, (SoccerRecommendInfo) item);
                    break;

                case 3:
                    bindTools(holder);
                    break;

                case 7:
                    bindHeader(holder, (HintInfo)item);
                    break;

                case 13:
                    holder.setText(R.id.nodataTv, "无赛事数据");
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three shortcuts logs its own analytics event, then opens the in-app browser with
     * a URL passed as "webview_params". The third shortcut appends the query tid=113 to its base
     * URL.
     */
    private void bindTools(BaseViewHolder holder) {

        final Context context = holder.itemView.getContext();

        holder.getView(R.id.infoTv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon4");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ArticleUrlConstants.JC_TOOLS));
            }
        });
        holder.getView(R.id.infoTv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon2");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ArticleUrlConstants.JC_BUY));
            }
        });

        holder.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon3");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ArticleUrlConstants.MAIN_DAREN + "?tid=113"));
            }
        });
    }

    //绑定操作条
    private void bindHeader(final BaseViewHolder holder, final HintInfo item) {

        // The filter icon gets whatever listener the fragment injected. The panel opens
        // MatchRecommendActivity with defaultLive 0 when the header's category is "football" and 1
        // for any other category.
        final Context ctx = holder.itemView.getContext();

        holder.setText(R.id.tv_header, item.getName());

        holder.getView(R.id.filterIv).setOnClickListener(filterClickListener);
        holder.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ctx, "SptTab_Icon1");
                ctx.startActivity(new Intent(ctx, MatchRecommendActivity.class)
                        .putExtra("defaultLive", "football".equals(item.getCategory()) ? 0 : 1));
            }
        });
    }


    //region 悬浮

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The 7 here must match the header type and the type given to StickyItemDecoration in the
        // fragment, or the header rows lose their special handling.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 7);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        FullSpanUtil.onViewAttachedToWindow(holder, this, 7);
    }


    //endregion

    private View.OnClickListener filterClickListener;

    /**
     * bindHeader reads this field at bind time, so it must be set before header rows bind; the
     * fragment sets it in initView.
     */
    public void setFilterClickListener(View.OnClickListener clickListener) {
        this.filterClickListener = clickListener;

    }
}
