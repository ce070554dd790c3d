/*
 * Trend screen that only overrides createManager, supplying DltBlueConfig; everything else is
 * inherited.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.DltBlueConfig;
import cn.pririrex.www.manager.TrendConfig;

public class TrendDltBlueFragment extends TrendSsqDltFragment {



    @Override
    public TrendConfig createManager() {
        return new DltBlueConfig();
    }
}
