package cn.pririrex.www.model;

/**
 * A video source for the live room's player. A source picked from the room's signal list is
 * fixed; one the room starts on its own may be switched.
 */
public class LiveSourceEvent {
    private final String signal;
    private final String title;
    private final boolean sourceFixed;

    public LiveSourceEvent(String signal, String title) {
        this(signal, title, true);
    }

    public LiveSourceEvent(String signal, String title, boolean sourceFixed) {
        this.signal = signal;
        this.title = title;
        this.sourceFixed = sourceFixed;
    }

    public String getSignal() {
        return signal;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSourceFixed() {
        return sourceFixed;
    }
}
