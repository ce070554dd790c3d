/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): the default load-more footer, built in code. */
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout loading = new LinearLayout(parent.getContext());
        loading.setId(LOADING_ID);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall));
        loading.addView(text(root, "正在加载..."));
        root.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView fail = text(root, "加载失败，请点我重试");
        fail.setId(FAIL_ID);
        root.addView(fail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView end = text(root, "没有更多数据");
        end.setId(END_ID);
        root.addView(end, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView text(View root, String s) {
        TextView tv = new TextView(root.getContext());
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff999999);
        return tv;
    }

    /**
     * This stub returns 0 where the library's default footer returns its bundled layout resource.
     * The footer is built in code in createView instead, so only that method yields a usable view
     * here.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
