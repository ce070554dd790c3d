/*
 * Click listener that passes the clicked view to MainBasketballFragment.scrollToTopAndHide. The
 * static create method is the non-private way to build one, and each instance holds the fragment
 * it was created for.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.view.View;

final class BasketballClickListener implements View.OnClickListener {
    private final MainBasketballFragment fragment;

    private BasketballClickListener(MainBasketballFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainBasketballFragment fragment) {
        return new BasketballClickListener(fragment);
    }

    private static View.OnClickListener createDefault(MainBasketballFragment fragment) {
        return new BasketballClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTopAndHide(view);
    }
}
