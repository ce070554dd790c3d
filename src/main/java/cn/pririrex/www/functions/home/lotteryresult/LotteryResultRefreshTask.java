/*
 * Wraps a LotteryResultBaseFragment and a refresh flag into a Runnable that calls refreshResults
 * with that flag when run. The constructor is private, so create is the public way to build one.
 */
package cn.pririrex.www.functions.home.lotteryresult;

final class LotteryResultRefreshTask implements Runnable {

    private final LotteryResultBaseFragment fragment;
    private final boolean refresh;

    private LotteryResultRefreshTask(LotteryResultBaseFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public static Runnable create(LotteryResultBaseFragment fragment, boolean refresh) {
        return new LotteryResultRefreshTask(fragment, refresh);
    }

    private static Runnable createDeferred(LotteryResultBaseFragment fragment, boolean refresh) {
        return new LotteryResultRefreshTask(fragment, refresh);
    }

    @Override
    public void run() {
        fragment.refreshResults(refresh);
    }
}
