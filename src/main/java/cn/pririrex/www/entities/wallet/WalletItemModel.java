/*
 * Builds a wallet tab's recharge rows from the response's addition and page model.
 */
package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.entities.AdditionResponse;

import java.util.ArrayList;
import java.util.List;

public class WalletItemModel extends AdditionResponse<WalletBalanceModel> {

    /**
     * Type 0 gives: a balance row from getAddition().getMoney(), the money options unchanged, then
     * two trailing rows of item types 4 and 1. Type 1 gives a balance row from getIntegration(),
     * then integration options retyped to 3, with no trailing rows. Any other type returns an
     * empty list.
     */
    public List<RechargeItem> getItemList(int type) {
        List<RechargeItem> itemList = new ArrayList<>();
        if (type == 0) {
            // When getAddition() is null, the balance row still appears, with 0.
            itemList.add(new RechargeItem(0, getAddition() != null ? getAddition().getMoney() : 0, "钻石"));
        } else if (1 == type) {
            itemList.add(new RechargeItem(0, getAddition() != null ? getAddition().getIntegration() : 0, "金豆"));
        }

        WalletBalanceModel model = getModel();
        if (model != null) {
            List<RechargeItem> list = null;

            if (type == 0) {
                list = model.getMoney();
            } else if (type == 1) {
                list = model.getIntegration();
            }

            if (list != null && list.size() > 0) {
                if (type == 0) {
                    for (RechargeItem item : list) {
                        itemList.add(item);
                    }
                } else if (type == 1) {
                    for (RechargeItem item : list) {
                        // setItemType returns the item, so retyping and adding happen in one step.
                        // The stored integration items keep type 3 after this call.
                        itemList.add(item.setItemType(3));
                    }
                }

            }

        }
        if(type == 0){
            itemList.add(new RechargeItem().setItemType(4));
            itemList.add(new RechargeItem().setItemType(1));
        }
        return itemList;
    }
}
