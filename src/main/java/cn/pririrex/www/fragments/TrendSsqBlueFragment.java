/*
 * Trend screen that only overrides createManager, supplying SsqBlueConfig; everything else is
 * inherited.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.SsqBlueConfig;
import cn.pririrex.www.manager.TrendConfig;

public class TrendSsqBlueFragment extends TrendSsqDltFragment{



    @Override
    public TrendConfig createManager() {
        return new SsqBlueConfig();
    }
}
