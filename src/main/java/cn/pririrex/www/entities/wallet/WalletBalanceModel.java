/*
 * Holds two recharge option lists, money and integration. WalletItemModel picks one of them by
 * type.
 */
package cn.pririrex.www.entities.wallet;

import java.util.List;

public class WalletBalanceModel {
    private List<RechargeItem> money;
    private List<RechargeItem> integration;

    public List<RechargeItem> getMoney() {
        return money;
    }

    public void setMoney(List<RechargeItem> money) {
        this.money = money;
    }

    public List<RechargeItem> getIntegration() {
        return integration;
    }

    public void setIntegration(List<RechargeItem> integration) {
        this.integration = integration;
    }
}
