package cn.pririrex.www.model;

/**
 * Either the balances after a change (money and beans), or the end of a payment page (its status,
 * "recharge_ok" when paid, and the order id).
 */
public class RechargeResult {
    private float offsetX;
    private float offsetY;
    private String status;
    private String orderId;

    public RechargeResult(float money, float beans) {
        this.offsetX = money;
        this.offsetY = beans;
    }

    public RechargeResult(String status, String orderId) {
        this.status = status;
        this.orderId = orderId;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }
}
