/*
 * Trend screen that only overrides createManager, supplying DltRedConfig; everything else is
 * inherited.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.DltRedConfig;
import cn.pririrex.www.manager.TrendConfig;

public class TrendDltRedFragment extends TrendSsqDltFragment {



    @Override
    public TrendConfig createManager() {
        return new DltRedConfig();
    }
}
