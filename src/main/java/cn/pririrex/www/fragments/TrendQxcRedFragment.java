/*
 * Trend chart whose data comes from the launching activity's intent. The "bundle" extra holds a
 * parcelable TrendQxcInfo under "infos" and an int under KEY_TYPE. That int selects which miss,
 * combo and summary series each chart row takes.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.entities.SsqTrendData;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.manager.QxcRedConfig;
import cn.pririrex.www.manager.TrendConfig;

import java.util.ArrayList;
import java.util.List;

public class TrendQxcRedFragment extends TrendBaseFragment<TrendQxcInfo> {

    public static final String KEY_TYPE = "type";
    private int type;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the type from the same bundle extra as getTrendInfo, so the activity must be
        // started with that extra.
        type = getActivity().getIntent().getBundleExtra("bundle").getInt(KEY_TYPE);
    }

    @Override
    protected List<SsqTrendData> convertToItems(TrendQxcInfo trendQxcInfo) {
        List<SsqTrendData> ssqTrendDataList = new ArrayList<>();
        // Each trend entity becomes one row holding its winning numbers. The summary comes from
        // the whole info, so every row gets the same summary for the chosen type.
        for (TrendQxcInfo.TrendEntity entity : trendQxcInfo.getTrend()) {
            SsqTrendData qxcTrendData = new SsqTrendData();
            qxcTrendData.setWinNum(entity.getNumbers());
            qxcTrendData.setRedMiss(entity.getMiss().getMiss(type));
            qxcTrendData.setRedCombo(entity.getComboNumbers().getCombo(type));
            qxcTrendData.setRedSummary(trendQxcInfo.getSummary().getSummary(type));
            ssqTrendDataList.add(qxcTrendData);
        }
        return ssqTrendDataList;
    }

    @Override
    protected TrendQxcInfo loadInfo() {
        return getTrendInfo();
    }

    protected TrendQxcInfo getTrendInfo() {
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        return bundle.getParcelable("infos");
    }

    @Override
    protected List<String> extractIssues(TrendQxcInfo trendQxcInfo) {
        List<String> issues = new ArrayList<String>();
        for (TrendQxcInfo.TrendEntity entity : trendQxcInfo.getTrend()) {
            issues.add(entity.getIssue());
        }
        return issues;
    }

    @Override
    public TrendConfig createManager() {
        return new QxcRedConfig();
    }
}
