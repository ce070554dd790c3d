package cn.pririrex.www.manager;

/**
 * The dlt front-area chart: 35 numbers.
 */
public class DltRedConfig extends TrendConfig {

    @Override
    public int getRedNum() {
        return 35;
    }
}
