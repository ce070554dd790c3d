package cn.pririrex.www.model;

/**
 * Carries the name of the filter a match list should show.
 */
public class NameHolder {
    private final String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
