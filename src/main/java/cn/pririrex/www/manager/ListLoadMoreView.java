package cn.pririrex.www.manager;

import com.app.vipc.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The footer of the swipe-refresh lists while the next page loads, fails or has nothing more.
 */
public class ListLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
