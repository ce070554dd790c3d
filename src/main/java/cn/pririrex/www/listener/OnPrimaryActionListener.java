package cn.pririrex.www.listener;

/**
 * The two actions a list offers its screen (for example showing and hiding a floating button).
 */
public interface OnPrimaryActionListener {
    void onPrimary();

    void onSecondary();
}
