/*
 * Binds recharge list rows according to each item's type. Type 0 is a balance row whose second
 * line is chosen by the item name. Types 2 and 3 are image price rows whose price button reports
 * the item's value, and type 3 also shows that value multiplied by 1000. Type 4 is an input row
 * whose button accepts a whole number of at least 2. Every chosen amount goes to the single
 * OnAmountChosenListener set by the owner. updateBalance rewrites the value of item 0, so the
 * balance row has to be first in the list.
 */
package cn.pririrex.www.functions.recharge;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.RechargeAddition;
import cn.pririrex.www.entities.wallet.RechargeItem;
import cn.pririrex.www.listener.OnAmountChosenListener;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeAdapter extends BaseMultiItemQuickAdapter<RechargeItem, BaseViewHolder> {
    private OnAmountChosenListener listener;
    private static final int TYPE_DIAMOND_PRICE = 2;

    public RechargeAdapter(List<RechargeItem> list) {
        super(list);
        // Types 2 and 3 share one layout. Type 1 has a layout, but convert has no case for it, so
        // its views are left as inflated.
        addItemType(0, R.layout.recharge_item_part3);
        addItemType(TYPE_DIAMOND_PRICE, R.layout.recharge_item_part1);
        addItemType(3, R.layout.recharge_item_part1);
        addItemType(4, R.layout.recharge_item_part2);
        addItemType(1, R.layout.recharge_item_part4);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RechargeItem item) {
        switch (item.getItemType()) {
            case 0:
                baseViewHolder.setText(R.id.infoTv1, item.getName() + ": " + item.getValue());
                // Names other than the two checked get an empty description.
                baseViewHolder.setText(R.id.infoTv2, "钻石".equals(item.getName()) ? "用于查看专家推荐" : ("金豆".equals(item.getName()) ? "用于竞猜，可礼品抽奖" : ""));
                break;
            case 3:
            case TYPE_DIAMOND_PRICE:
                bindImageItem(baseViewHolder, item);
                break;
            case 4:
                bindInputItem(baseViewHolder, item);
                break;
        }
    }

    private void bindImageItem(BaseViewHolder baseViewHolder, final RechargeItem item) {
        final Context context = baseViewHolder.itemView.getContext();
        // The same placeholder drawable covers both loading and load errors. Images are cached on
        // disk in source form.
        Glide.with(context).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.news_image_place_holder).dontAnimate().error(R.drawable.news_image_place_holder)
                .into(((ImageView) baseViewHolder.getView(R.id.imageIv)));
        baseViewHolder.setText(R.id.infoTv1, item.getName());
        baseViewHolder.setText(R.id.infoTv3, StringUtils.formatNumber(item.getValue()));
        if (3 == item.getItemType()) {
            TextView infoTv2 = baseViewHolder.getView(R.id.infoTv2);
            // The cast applies to the value before the multiplication, so fractions are dropped
            // first: a value of 6.5 gives 6 * 1000 = "6000".
            String beanCount = String.valueOf((int)item.getValue() * 1000);
            SpannableString spannableString = new SpannableString(beanCount + "金豆");
            // Only the digits are coloured. The span ends at beanCount.length(), so "金豆" keeps the
            // default colour.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_ff9c00)), 0, beanCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            infoTv2.setText(spannableString);
            infoTv2.setVisibility(View.VISIBLE);
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        baseViewHolder.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAmountChosen(item.getValue());
            }
        });
    }

    private void bindInputItem(BaseViewHolder baseViewHolder, RechargeItem item) {
        final EditText input = baseViewHolder.getView(R.id.infoTv1);
        input.clearFocus();
        baseViewHolder.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Stays 0 if parsing fails, which keeps the check below from reporting anything.
                int amount = 0;
                try {
                    // Empty text or a decimal such as "2.5" throws here and shows the
                    // invalid-amount toast.
                    amount = Integer.valueOf(input.getText().toString());

                    // With input "1", the field is reset to 2 and a toast is shown, but 1 is not
                    // reported. The user has to tap again to submit 2.
                    if (amount < 2) {
                        input.setText("2");
                        ToastUtils.show(context, "购买钻石不能小于2");
                    }
                } catch (Exception e) {
                    ToastUtils.show(context, "请输入有效金额");
                }
                if (amount >= 2 && listener != null)
                    listener.onAmountChosen(amount);
            }
        });
    }

    public void setListener(OnAmountChosenListener listener) {
        this.listener = listener;
    }

    /**
     * A walletType of 1 writes the integration value into item 0, and 0 writes the money value.
     * Any other type, or a null addition, changes nothing. Failures such as an empty list are
     * printed and swallowed.
     */
    public void updateBalance(RechargeAddition addition, int walletType) {
        if (addition != null) {
            try {
                if (1 == walletType) {
                    getItem(0).setValue(addition.getIntegration());
                    notifyItemChanged(0);
                } else if (0 == walletType) {
                    getItem(0).setValue(addition.getMoney());
                     notifyItemChanged(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
