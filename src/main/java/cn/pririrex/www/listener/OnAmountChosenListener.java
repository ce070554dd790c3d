package cn.pririrex.www.listener;

/**
 * Told of a newly chosen amount.
 */
public interface OnAmountChosenListener {
    void onAmountChosen(float amount);
}
