/*
 * Trend screen that only overrides createManager, supplying QlcRedConfig; everything else is
 * inherited.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.QlcRedConfig;
import cn.pririrex.www.manager.TrendConfig;

public class TrendQlcRedFragment extends TrendSsqDltFragment {



    @Override
    public TrendConfig createManager() {
        return new QlcRedConfig();
    }
}
