package cn.pririrex.www.entities;

/**
 * The wallet server's answer: statusCode 0 on success (status carries the message otherwise), the
 * user's balances in addition and the call's own model.
 */
public class AdditionResponse<T> {
    private int statusCode;
    private String status;
    private RechargeAddition addition;
    private T model;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public RechargeAddition getAddition() {
        return addition;
    }

    public T getModel() {
        return model;
    }
}
