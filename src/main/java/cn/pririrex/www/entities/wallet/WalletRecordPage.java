package cn.pririrex.www.entities.wallet;

import java.util.List;

/**
 * A page of wallet records, and the next page's number.
 */
public class WalletRecordPage {
    private List<HistoryItem> list;
    private int nextPage;

    public List<HistoryItem> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }
}
