/*
 * Click listener for the number-lottery top button: onClick passes the clicked view to
 * MainNumberLotteryFragment.scrollToTopAndHide, which smooth-scrolls the list to position 0 and
 * hides that view. Instances come from the static create method.
 */
package cn.pririrex.www.functions.home.szclottery;

import android.view.View;


final class NumberLotteryClickListener implements View.OnClickListener {
    private final MainNumberLotteryFragment fragment;

    private NumberLotteryClickListener(MainNumberLotteryFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainNumberLotteryFragment fragment) {
        return new NumberLotteryClickListener(fragment);
    }

    private static View.OnClickListener createDefault(MainNumberLotteryFragment fragment) {
        return new NumberLotteryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTopAndHide(view);
    }
}
