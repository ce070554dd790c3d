/*
 * Gson fills list from the JSON key "list", leaving it null if absent.
 */
package cn.pririrex.www.entities.wallet;

import java.util.List;

/**
 * The pay types offered.
 */
public class WalletPageData {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
