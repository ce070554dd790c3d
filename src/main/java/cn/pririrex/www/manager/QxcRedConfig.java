package cn.pririrex.www.manager;

/**
 * A qxc position's chart: the digits 0 to 9 (9 numbers and offset 1), linked, coloured misses,
 * unpadded.
 */
public class QxcRedConfig extends TrendConfig {

    @Override
    public int getRedNum() {
        return 9;
    }

    @Override
    public boolean isHideLink() {
        return false;
    }

    @Override
    public int getBallOffset() {
        return 1;
    }

    @Override
    public boolean isShowColor() {
        return true;
    }

    @Override
    public boolean isStartWithZero() {
        return false;
    }
}
