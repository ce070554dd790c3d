/*
 * Binds a mixed list of home-screen shortcut entries to a RecyclerView, choosing a layout and a
 * bind routine from each entity's item type. Taps on news and avatar entries are reported to the
 * registered index-changed listener, and then the whole list is redrawn. Discovery and red-point
 * entries instead open a web view or a link handler directly. Most of each bind routine runs
 * inside a try block that only prints exceptions.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.discovery.DiscoveryItem;
import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.entities.home.RedPointItem;
import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;
import de.hdodenhof.circleimageview.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CoinRecyclerViewIndicatorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * This listener is optional; when it is null, taps on news and avatar entries still redraw the
     * list but report nothing.
     */
    private OnIndexChangedListener listener;

    public CoinRecyclerViewIndicatorAdapter(List<MultiItemEntity> items) {
        super(items);
        // Each item type number is registered with its layout here. Types -5 and 12001 share one
        // layout, so their bind routines look up the same view ids. The switch in convert has a
        // case only for these four types, so any other type gets no binding.
        addItemType(-5, R.layout.main_coin_recyclerview_indicator);
        addItemType(-17, R.layout.main_coin_recyclerview_indicator2);
        addItemType(-7002, R.layout.main_coin_recyclerview_indicator3);
        addItemType(12001, R.layout.main_coin_recyclerview_indicator);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity entity) {
        // Each cast assumes the entity's class matches its type number, and it runs before the
        // bind routine's try block.
        switch (entity.getItemType()) {
            case -17:
                bindCoinItem(holder, (AvatarItem) entity);
                break;
            case -5:
                bindNewsItem(holder, (NewsItem) entity);
                break;
            case 12001:
                bindRedPointItem(holder, (RedPointItem) entity);
                break;
            case -7002:
                bindDiscoveryItem(holder, (DiscoveryItem) entity);
                break;
        }
    }

    private void bindNewsItem(final BaseViewHolder holder, final NewsItem item) {
        final Context context = holder.itemView.getContext();
        final ImageView imageView = holder.getView(R.id.ivNewsImage);

        try {

            View itemPnl = holder.getView(R.id.itemPnl);
            // Narrows each cell when the adapter holds many entries: with 5 entries the panel is
            // 80 dp wide, and with 4 or fewer it is 90 dp. bindRedPointItem applies the same rule.
            itemPnl.getLayoutParams().width = AppUtils.dpToPx(holder.itemView.getContext(), mData.size() > 4 ? 80.0 : 90.0);
            itemPnl.setLayoutParams(itemPnl.getLayoutParams());

            holder.setText(R.id.tvTitle, item.getName());

            // A non-zero temporary resource id is shown from local resources and skips the network
            // load.
            if (0 != item.getTmpResId()) {
                imageView.setImageResource(item.getTmpResId());
            } else {
                Glide.with(context)
                        .load(AppUtils.getImageUrl(item.getIcon()))
                        .placeholder(R.drawable.news_image_place_holder)
                        .centerCrop()
                        .into(imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so the reported index follows
                        // any inserts or removals made after binding. notifyDataSetChanged then
                        // rebinds every cell.
                        listener.onIndexChanged(item, holder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindCoinItem(final BaseViewHolder holder, final AvatarItem item) {
        final Context context = holder.itemView.getContext();
        final ImageView imageView = holder.getView(R.id.ivNewsImage);

        try {


            holder.setText(R.id.tvTitle, item.getName());

            // Any non-zero default resource id shows the fixed more icon rather than that id;
            // otherwise the avatar URL is loaded.
            if (0 != item.getDefaultResId()) {
                imageView.setImageResource(R.drawable.coin_more);
            } else {
                Glide.with(context)
                        .load(AppUtils.getImageUrl(item.getAvatar()))
                        .placeholder(R.drawable.news_image_place_holder)
                        .centerCrop()
                        .into(imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIndexChanged(item, holder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindDiscoveryItem(final BaseViewHolder holder, final DiscoveryItem item) {
        final Context context = holder.itemView.getContext();
        CircleImageView imageView = holder.getView(R.id.avatar);


        // This image load runs outside the try block below, and it uses the same placeholder image
        // while loading and on failure.
        Glide.with(holder.itemView.getContext())
                .load(item.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .centerCrop()
                .error(R.drawable.new_avatar_place_holder)
                .into(imageView);


        try {
            holder.setText(R.id.infoTv1, item.getNickname());
            holder.setText(R.id.infoTv2, item.getRemark());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's URL is passed to the web view screen under the extra key
                    // "webview_params".
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                            .putExtra("webview_params", item.getUrl()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindRedPointItem(final BaseViewHolder holder, final RedPointItem item) {
        final Context context = holder.itemView.getContext();
        final ImageView imageView = holder.getView(R.id.ivNewsImage);

        try {

            View itemPnl = holder.getView(R.id.itemPnl);
            itemPnl.getLayoutParams().width = AppUtils.dpToPx(holder.itemView.getContext(), mData.size() > 4 ? 80.0 : 90.0);
            itemPnl.setLayoutParams(itemPnl.getLayoutParams());
            holder.setText(R.id.tvTitle, item.getName());
            // The dot's visibility is set from the entity's flag on every bind, so a recycled cell
            // never keeps the previous entry's dot.
            holder.setVisible(R.id.red_point, item.isRedpoint());
            // A non-zero default resource id marks the fixed more entry, which opens its URL in
            // the web view. Other entries load their avatar and hand taps to a LinkClickListener
            // built from the entry's app value.
            if (0 != item.getDefaultResId()) {
                imageView.setImageResource(R.drawable.coin_more);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                                .putExtra("webview_params", item.getUrl()));
                    }
                });
            } else {
                Glide.with(context)
                        .load(AppUtils.getImageUrl(item.getAvatar()))
                        .placeholder(R.drawable.new_avatar_place_holder)
                        .centerCrop()
                        .into(imageView);
                holder.itemView.setOnClickListener(new LinkClickListener(item.getApp(), context));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click handlers read this field when a tap happens, so a listener set here also applies
     * to cells that are already bound.
     */
    public void setListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }
}
