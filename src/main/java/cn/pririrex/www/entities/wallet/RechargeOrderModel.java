package cn.pririrex.www.entities.wallet;

/**
 * A recharge order: status 0 processing, 1 paid, 2 failed; type "url" opens the payment page given
 * in state.
 */
public class RechargeOrderModel {
    private int status;
    private String type;
    private String state;

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }
}
