package cn.pririrex.www.manager;

/**
 * The qlc chart: 30 numbers.
 */
public class QlcRedConfig extends TrendConfig {

    @Override
    public int getRedNum() {
        return 30;
    }
}
