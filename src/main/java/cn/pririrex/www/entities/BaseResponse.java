package cn.pririrex.www.entities;

/**
 * The socket and push servers' answer: ok is 0 when refused, with the reason in m.
 */
public class BaseResponse {
    private int ok;
    private String m;

    public int getOk() {
        return ok;
    }

    public String getM() {
        return m;
    }
}
