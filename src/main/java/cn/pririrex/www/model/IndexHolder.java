package cn.pririrex.www.model;

/**
 * Reports whether a recommendation list came back empty (1) or not (0).
 */
public class IndexHolder {
    private final int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
