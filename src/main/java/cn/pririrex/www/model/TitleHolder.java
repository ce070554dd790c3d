package cn.pririrex.www.model;

/**
 * A link the live room shows in its own page instead of opening it.
 */
public class TitleHolder {
    private final String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
