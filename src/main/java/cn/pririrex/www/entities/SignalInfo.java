package cn.pririrex.www.entities;

/**
 * A video source of a match: its title, address (signal) and how it is opened (status).
 */
public class SignalInfo {
    private String title;
    private String signal;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getSignal() {
        return signal;
    }

    public int getStatus() {
        return status;
    }
}
