/*
 * Binds the column list's rows. Type 8 rows inflate a divider layout, and convert leaves them
 * unbound. Type -17 rows show an AvatarItem's avatar, name, description and time. Tapping a -17
 * row opens ColumnsDetailActivity with that column's id.
 */
package cn.pririrex.www.functions.home.columns;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ColumnsListActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ColumnsListActivityAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        // convert casts every -17 row to AvatarItem, so only AvatarItem may report this type.
        addItemType(-17, R.layout.item_columns_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case -17:
                convertColumn(helper, ((AvatarItem) item));
                break;

        }
    }

    private void convertColumn(BaseViewHolder helper, AvatarItem item) {
        final Context context = helper.itemView.getContext();
        ImageView imageView = helper.getView(R.id.ivNewsImage);
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvContent, item.getDesc());
        helper.setText(R.id.tvTime, item.getShowTime());
        // The time text turns orange only when StringUtils.isRecentTime accepts it and it also
        // contains "刚刚" or "小时". Otherwise it stays grey.
        helper.setTextColor(R.id.tvTime, context.getResources().getColor((StringUtils.isRecentTime(item.getShowTime()) && (item.getShowTime().contains("刚刚") || item.getShowTime().contains("小时"))) ? R.color.text_color_ff7e00 : R.color.textGrey));
        Glide.with(context)
                .load(AppUtils.getImageUrl(item.getAvatar()))
                .placeholder(R.drawable.news_image_place_holder)
                .centerCrop()
                .into(imageView);
        // A fresh listener is set on each bind, capturing the item bound at that moment, so a
        // recycled row opens its current column.
        helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is ColumnsDetailActivity.EXTRA_ID, which that activity reads in
                // onCreate.
                context.startActivity(new Intent(context, ColumnsDetailActivity.class).putExtra(ColumnsDetailActivity.EXTRA_ID, item.getId()));
            }
        });
    }
}
