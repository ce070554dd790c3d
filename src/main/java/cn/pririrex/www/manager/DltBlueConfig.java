package cn.pririrex.www.manager;

/**
 * The dlt back-area chart: 12 numbers.
 */
public class DltBlueConfig extends TrendConfig {

    @Override
    public int getRedNum() {
        return 0;
    }

    @Override
    public int getBlueNum() {
        return 12;
    }
}
