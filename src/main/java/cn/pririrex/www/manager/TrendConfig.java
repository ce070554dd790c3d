package cn.pririrex.www.manager;

/**
 * How a trend chart is drawn: its red and blue number counts, link lines, the first number's
 * offset, which of miss counts, runs and coloured misses show, and zero-padded labels. This base is
 * the ssq red chart; the subclasses change what differs.
 */
public class TrendConfig {

    public int getRedNum() {
        return 33;
    }

    public int getBlueNum() {
        return 0;
    }

    public boolean isHideLink() {
        return true;
    }

    /**
     * How many numbers come before 1 (1 where they start at 0): the red area has getRedNum() +
     * offset columns, column c showing c + 1 - offset.
     */
    public int getBallOffset() {
        return 0;
    }

    public boolean isShowMiss() {
        return true;
    }

    public boolean isShowCombo() {
        return true;
    }

    public boolean isShowColor() {
        return false;
    }

    public boolean isStartWithZero() {
        return true;
    }
}
