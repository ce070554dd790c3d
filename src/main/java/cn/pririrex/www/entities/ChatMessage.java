package cn.pririrex.www.entities;

/**
 * A chat message of a live room: the LiveMessageInfo fields, the sender's avatar (a) and visitor
 * id, and f whether it is the sender's own.
 */
public class ChatMessage extends LiveMessageInfo {
    private String a;
    private String vid;
    private boolean f;

    public String getA() {
        return a;
    }

    public String getVid() {
        return vid;
    }

    public boolean getF() {
        return f;
    }
}
