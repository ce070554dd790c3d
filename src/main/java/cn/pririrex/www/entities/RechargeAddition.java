package cn.pririrex.www.entities;

/**
 * The user's balances: money (diamonds) and integration (beans).
 */
public class RechargeAddition {
    private float money;
    private float integration;

    public float getMoney() {
        return money;
    }

    public float getIntegration() {
        return integration;
    }
}
