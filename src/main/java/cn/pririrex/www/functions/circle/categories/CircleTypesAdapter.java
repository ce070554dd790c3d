/*
 * Adapter for the category post list: it adds a header row type to CircleBaseAdapter and routes
 * the base class's binding hooks through its own helpers. Both convert overloads cast to
 * CircleTypesInfo and call convertHeader, which lets the base class bind first and then fills the
 * name, post count, icon and type-based background only for header rows. Post rows go through
 * convertItemNoFrom, which binds as the base does and then hides the source label.
 */
package cn.pririrex.www.functions.circle.categories;

import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.CircleTypesInfo;
import cn.pririrex.www.functions.circle.CircleBaseAdapter;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CircleTypesAdapter extends CircleBaseAdapter {
    /**
     * A multi-item adapter maps each type id to one layout, so this id must stay distinct from any
     * other type used in the same list.
     */
    public static final int TYPE_HEADER = 8;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleBasePostItemInfo circleBasePostItemInfo) {
        convertHeader(baseViewHolder, (CircleTypesInfo) circleBasePostItemInfo);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertHeader(baseViewHolder, (CircleTypesInfo) o);
    }

    @Override
    protected void convertItem(BaseViewHolder baseViewHolder, CircleBasePostItemInfo circleBasePostItemInfo) {
        convertItemNoFrom(baseViewHolder, (CircleTypesInfo) circleBasePostItemInfo);
    }

    /**
     * The header layout is registered after super so that rows of type 8 inflate
     * circle_item_types_header.
     */
    public CircleTypesAdapter(List list) {
        super(list);
        addItemType(TYPE_HEADER, R.layout.circle_item_types_header);
    }

    protected void convertHeader(BaseViewHolder baseViewHolder, CircleTypesInfo item) {
        super.convert(baseViewHolder, item);
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_HEADER:
                baseViewHolder.setText(R.id.name, item.getName());
                // The count shown is the server total carried on the header item, not the number
                // of rows loaded so far.
                baseViewHolder.setText(R.id.circleCount, "帖子 ： " + item.getTotal());

                Glide.with(baseViewHolder.itemView.getContext()).load(item.getImageIcon()).asBitmap().centerCrop().into((ImageView) baseViewHolder.getView(R.id.image));
                baseViewHolder.setBackgroundRes(R.id.headerRoot, getHeaderBackground(item.getCircleTypeString()));
                break;
        }

    }

    protected void convertItemNoFrom(BaseViewHolder baseViewHolder, CircleTypesInfo item) {
        super.convertItem(baseViewHolder, item);
        baseViewHolder.getView(R.id.from).setVisibility(View.GONE);
    }


    /**
     * Type strings other than basketball or football fall back to the lottery chat background, the
     * same one used for "default".
     */
    public int getHeaderBackground(String circleType) {
        int background = R.drawable.entrance_lottery_chat_bg;
        switch (circleType) {
            case "default":
                background = R.drawable.entrance_lottery_chat_bg;
                break;
            case "basketball":
                background = R.drawable.entrance_basketball_bg;
                break;
            case "football":
                background = R.drawable.entrance_football_bg;
                break;
        }
        return background;
    }
}
