/*
 * Sets up the ssq blue-area trend chart: no red numbers, 16 blue numbers, and link lines drawn.
 */
package cn.pririrex.www.manager;

/**
 * The ssq blue chart: 16 numbers, linked.
 */
public class SsqBlueConfig extends TrendConfig {

    @Override
    public int getRedNum() {
        return 0;
    }

    @Override
    public int getBlueNum() {
        return 16;
    }

    @Override
    public boolean isHideLink() {
        return false;
    }
}
