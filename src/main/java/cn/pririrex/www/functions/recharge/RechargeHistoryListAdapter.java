/*
 * Binds wallet history rows: remark, signed amount formatted for the payType, an amount color
 * chosen by sign, a trimmed timestamp, and the balance after the entry.
 */
package cn.pririrex.www.functions.recharge;

import android.widget.TextView;

import cn.pririrex.www.entities.wallet.HistoryItem;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeHistoryListAdapter extends BaseMultiItemQuickAdapter<HistoryItem, BaseViewHolder> {
    private int payType = 0;

    public RechargeHistoryListAdapter(List<HistoryItem> list, int payType) {
        super(list);
        this.payType = payType;
        addItemType(0, R.layout.recharge_history_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HistoryItem item) {
        switch (item.getItemType()) {
            case 0:
                bindHistoryItem(baseViewHolder, item);
                break;
        }
    }

    private void bindHistoryItem(BaseViewHolder baseViewHolder, HistoryItem item) {
        baseViewHolder.setText(R.id.infoTv1, item.getRemark());
        TextView infoTv2 = baseViewHolder.getView(R.id.infoTv2);
        infoTv2.setText(item.getMoneyFormatStr(true, payType));
        // Zero and positive amounts use the orange color, and negative amounts use black.
        infoTv2.setTextColor(infoTv2.getContext().getResources().getColor(item.getMoney() >= 0 ? R.color.text_color_ff8c1f : R.color.textBlack));
        // Keeps the first 16 characters and turns dashes into slashes. Times that are empty or
        // shorter than 16 characters show blank.
        baseViewHolder.setText(R.id.infoTv3, StringUtils.isNotEmpty(item.getTime()) && item.getTime().length() >= 16 ? item.getTime().substring(0, 16).replace("-", "/") : "");
        baseViewHolder.setText(R.id.infoTv4, "余额:" + item.getBalance());
    }
}
