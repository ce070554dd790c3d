/*
 * Copies the record page's history entries into a new list. The result is empty when the model or
 * its list is null or empty.
 */
package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.entities.AdditionResponse;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordModel extends AdditionResponse<WalletRecordPage> {

    public List<HistoryItem> getItemList() {
        List<HistoryItem> itemList = new ArrayList<>();
        if (getModel() != null && getModel().getList() != null && getModel().getList().size() > 0) {
            itemList.addAll(getModel().getList());
        }
        return itemList;
    }
}
