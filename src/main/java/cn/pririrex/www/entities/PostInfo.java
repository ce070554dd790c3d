package cn.pririrex.www.entities;

/**
 * A like (wonderful 1) or dislike (-1) sent for a post, and the server's answer (statusCode 200 on
 * success, or a message).
 */
public class PostInfo {
    private int wonderful;
    private String status;
    private int statusCode;
    private String message;

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
