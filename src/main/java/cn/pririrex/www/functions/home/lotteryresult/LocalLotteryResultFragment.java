/*
 * Sets up the base result fragment for nine local lottery tabs, with its own layout. lotteryKeys
 * and tabIndices line up by position, and there are no extra keys or indices.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import com.app.vipc.R;

public class LocalLotteryResultFragment extends LotteryResultBaseFragment {

    public static final String[] lotteryKeys = new String[]{"15x5", "df61", "nyfc36x7", "jstc7ws", "hn4j1", "szfc",
            "shttcx4", "gdhcy", "nyfc26x5"};

    public static final String[] emptyKeys = new String[0];
    /**
     * Index i pairs with lotteryKeys[i], and both arrays hold nine entries. Adding or removing a
     * key therefore needs a matching index.
     */
    public static final int[] tabIndices = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    public static final int[] emptyIndices = new int[0];

    @Override
    protected int getLayoutId() {
        return R.layout.layout_result_lobby_tab2;
    }

    @Override
    protected int[] getTabIndices() {
        return tabIndices;
    }

    @Override
    protected String[] getTabKeys() {
        return lotteryKeys;
    }

    @Override
    protected int[] getExtraIndices() {
        return emptyIndices;
    }

    @Override
    protected String[] getExtraKeys() {
        return emptyKeys;
    }
}
