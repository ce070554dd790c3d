package cn.pririrex.www.entities;

/**
 * The socket's notice that message i was removed.
 */
public class RemovedMessage extends BaseResponse {
    private int i;

    public int getI() {
        return i;
    }
}
