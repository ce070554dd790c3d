/*
 * Builds on the circle post adapter by forcing its header row on and filling it with one text line
 * that the constructor fixes. The constructor chosen also fixes isSportPlan.
 */
package cn.pririrex.www.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;

import java.util.List;

/**
 * A user's plans, football (sport) or number lottery (digit), under a row with their hit rate.
 */
public class CircleSheetPlanRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {
    /**
     * true only from the sportRank constructor.
     */
    private final boolean sportPlan;
    private final String rank;

    public CircleSheetPlanRecyclerViewAdapter(List<CircleBasePostItemInfo> planList, String sportRank, Fragment fragment) {
        super(planList);
        sportPlan = true;
        // The text is built once. A later change in rank is not shown until a new adapter is made.
        rank = "竞彩命中率 " + sportRank;
    }

    public CircleSheetPlanRecyclerViewAdapter(List<CircleBasePostItemInfo> planList, CircleSheetPlanDigitInfo.RankEntity digitRank, Fragment fragment) {
        super(planList);
        sportPlan = false;
        // A null digitRank still gives a label, with an empty rate after it.
        rank = "数字彩命中率 " + (digitRank == null ? "" : digitRank.getDigit());
    }

    public boolean isSportPlan() {
        return sportPlan;
    }

    @Override
    protected boolean hasHeader() {
        // Always true, so every post sits one position down, even when planList is empty.
        return true;
    }

    @Override
    protected View createHeaderView(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding values are raw pixels, not dp.
        header.setPadding(30, 20, 30, 20);
        return header;
    }

    @Override
    protected void bindHeader(View header) {
        ((TextView) header).setText(rank);
    }
}
