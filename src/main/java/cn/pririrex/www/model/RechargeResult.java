package cn.pririrex.www.model;

/**
 * Either the balances after a change (money and beans), or the end of a payment page (its status,
 * "recharge_ok" when paid, and the order id).
 */
public class RechargeResult {
    private float money;
    private float beans;
    private String status;
    private String orderId;

    public RechargeResult(float money, float beans) {
        this.money = money;
        this.beans = beans;
    }

    public RechargeResult(String status, String orderId) {
        this.status = status;
        this.orderId = orderId;
    }

    public float getMoney() {
        return money;
    }

    public float getBeans() {
        return beans;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }
}
