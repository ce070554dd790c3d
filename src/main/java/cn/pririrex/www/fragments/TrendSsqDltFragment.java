/*
 * Supplies TrendBaseFragment with its data. It turns a TrendSsqInfo into one SsqTrendData per
 * trend entity, plus a parallel list of issue labels, and provides a TrendConfig.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.SsqTrendData;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.manager.TrendConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The ssq red chart, and with another TrendConfig the other red-and-blue charts, from the
 * TrendSsqInfo in the launching activity's "bundle" extra (key "infos").
 */
public class TrendSsqDltFragment extends TrendBaseFragment<TrendSsqInfo> {

    @Override
    protected List<SsqTrendData> convertToItems(TrendSsqInfo info) {
        List<SsqTrendData> items = new ArrayList<>();
        for (TrendSsqInfo.TrendEntity entity : info.getTrend()) {
            SsqTrendData data = new SsqTrendData();
            data.setRedBalls(entity.getRed());
            data.setBlueBalls(entity.getBlue());
            data.setRedMiss(entity.getRedMiss());
            data.setBlueMiss(entity.getBlueMiss());
            data.setRedCombo(entity.getRedCombo());
            data.setBlueCombo(entity.getBlueCombo());
            // Both summaries are copied into every item, so each row carries the whole chart's
            // totals.
            data.setRedSummary(info.getSummary().getRed());
            data.setBlueSummary(info.getSummary().getBlue());
            items.add(data);
        }
        return items;
    }

    @Override
    protected List<String> extractIssues(TrendSsqInfo info) {
        List<String> issues = new ArrayList<>();
        // Walks the same trend list in the same order as convertToItems, so issue i labels item i.
        for (TrendSsqInfo.TrendEntity entity : info.getTrend()) {
            issues.add(entity.getIssue());
        }
        return issues;
    }

    @Override
    protected TrendSsqInfo loadInfo() {
        // Requires the "bundle" extra to be present, otherwise this throws. A missing "infos" key
        // yields null.
        return getActivity().getIntent().getBundleExtra("bundle").getParcelable("infos");
    }

    @Override
    public TrendConfig createManager() {
        // A new TrendConfig on every call.
        return new TrendConfig();
    }
}
