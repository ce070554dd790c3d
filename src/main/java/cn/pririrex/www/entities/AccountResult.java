package cn.pririrex.www.entities;

/**
 * The auth server's answer to code requests and account changes; statusCode 200 is success.
 */
public class AccountResult {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
