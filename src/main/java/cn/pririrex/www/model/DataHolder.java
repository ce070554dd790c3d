package cn.pririrex.www.model;

/**
 * Carries the tab item picked in a list header (a lottery type or a poetry column).
 */
public class DataHolder {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
