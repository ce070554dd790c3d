package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.utils.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A wallet record: what (remark), the amount (money, negative when spent), the balance after it and
 * when.
 */
public class HistoryItem implements MultiItemEntity {
    private String remark;
    private float money;
    private float balance;
    private String time;
    private int itemType;

    public String getRemark() {
        return remark;
    }

    public float getMoney() {
        return money;
    }

    public float getBalance() {
        return balance;
    }

    public String getTime() {
        return time;
    }

    /**
     * The amount with its sign and unit, e.g. "+100钻石"; decimals only where it has any.
     */
    public String getMoneyFormatStr(boolean signed, int walletType) {
        String amount = StringUtils.formatNumber(Math.abs(money));
        String sign = !signed ? "" : money < 0 ? "-" : "+";
        return sign + amount + (walletType == 1 ? "金豆" : "钻石");
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
