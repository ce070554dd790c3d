package cn.pririrex.www.entities;

/**
 * The answer to a bet, a sign-in or another action: status "ok" on success.
 */
public class ActionResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
