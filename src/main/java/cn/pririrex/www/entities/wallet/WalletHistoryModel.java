package cn.pririrex.www.entities.wallet;

/**
 * A page of recharge or withdrawal records.
 */
public class WalletHistoryModel {
}
