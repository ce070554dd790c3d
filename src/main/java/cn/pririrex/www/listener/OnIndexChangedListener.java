package cn.pririrex.www.listener;

/**
 * Told when another item of a tab strip or list is picked.
 */
public interface OnIndexChangedListener {
    void onIndexChanged(Object item, int index);
}
