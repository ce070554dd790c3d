/*
 * Click listener that passes the clicked view to MainFootballFragment.scrollToTopAndHide. The
 * static create method is the non-private way to build one, and each instance holds the fragment
 * it was created for.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.view.View;

final class FootballClickListener implements View.OnClickListener {
    private final MainFootballFragment fragment;

    private FootballClickListener(MainFootballFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MainFootballFragment fragment) {
        return new FootballClickListener(fragment);
    }

    private static View.OnClickListener createDefault(MainFootballFragment fragment) {
        return new FootballClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTopAndHide(view);
    }
}
