/*
 * Adapter for the number lottery list. It binds article rows (type -11), dividers and a
 * four-button tool row. An optional page listener is called when rows at two fixed positions bind.
 * getLastItemId scans backward for the id of the last article row.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cai88.entrance.TrendCollectionActivity;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.helper.ChatActionDispatcher;
import cn.pririrex.www.listener.OnPrimaryActionListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainNumberLotteryAdapter extends BaseMultiItemQuickAdapter {


    /**
     * The context is used only to build the ChatActionDispatcher kept in toolHelper.
     */
    public MainNumberLotteryAdapter(List<MultiItemEntity> data, Context context) {
        super(data);

        addItemType(-11, R.layout.item_reccommend_layout);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(3, R.layout.item_lottery_szc_tool);

        toolHelper = new ChatActionDispatcher(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (MultiItemEntity) item);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Casting to the BaseViewHolder overload below makes the position hooks run for every
        // bind.
        onBindViewHolder((BaseViewHolder) viewHolder, position);
    }

    protected void bindItem(BaseViewHolder holder, final MultiItemEntity homeItem) {

        switch (holder.getItemViewType()) {
            case -11:

                HomeItemBinder.bindNewsItem(holder, (RecommendItem) homeItem);

                break;

            // The tool row needs no item data, because its buttons open fixed destinations.
            case 3: {

                bindTools(holder);
            }

            break;

            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The hooks fire each time the row at position 20 or 6 binds, including a rebind when the
        // user scrolls back. With fewer rows than that, neither fires, and nothing fires while
        // pageListener is null.
        if (position == 20 && pageListener != null) {
            pageListener.onPrimary();
        }
        if (position == 6 && pageListener != null) {
            pageListener.onSecondary();
        }
    }


    /**
     * Each button logs its own analytics event first. The first builds its URL from ServerUrls.WEB
     * plus a path, the second opens a native activity, and the last two use URL constants.
     */
    private void bindTools(BaseViewHolder holder) {

        final Context context = holder.itemView.getContext();

        holder.getView(R.id.infoTv1).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon1");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.WEB + "/digit/tools?fr=android"));
            }
        });
        holder.getView(R.id.infoTv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon2");
                context.startActivity(new Intent(context, TrendCollectionActivity.class));
            }
        });

        holder.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon3");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ArticleUrlConstants.LOTTERY_POCK_NUM));
            }
        });
        holder.getView(R.id.infoTv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DgtTab_Icon4");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ArticleUrlConstants.LOTTERY_COLUMS));
            }
        });
    }

    private ChatActionDispatcher toolHelper;


    /**
     * Stays null until setPageListener is called; onBindViewHolder checks it before each call.
     */
    private OnPrimaryActionListener pageListener;


    /**
     * Scans from the end for the last -11 item and returns its id. It returns "" when there is
     * none or when an item is not a HomeArticleItem and the cast fails.
     */
    public String getLastItemId() {

        try {
            // Example: with three items [x, an article with id "a", y], the scan checks y, then
            // finds the article and returns "a". Here both x and y are HomeArticleItems that are
            // not -11 items.
            int index = mData.size();
            while (index > 0) {
                HomeArticleItem item = (HomeArticleItem) mData.get(index - 1);
                if (-11 == item.getItemType()) {
                    return item.get_id();

                }
                index--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Passing null turns off both position hooks in onBindViewHolder.
     */
    public void setPageListener(OnPrimaryActionListener l) {
        this.pageListener = l;
    }
}
