package cn.pririrex.www.listener;

/**
 * Told when the toolbar avatar is tapped.
 */
public interface OnTriggerListener {
    void onTrigger();
}
