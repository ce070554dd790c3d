package cn.pririrex.www.adapters;

import android.support.v4.app.Fragment;

import cn.pririrex.www.entities.PlanListInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

/**
 * The posts of a page of the circle chats, for the fragment that shows them.
 */
public class CircleChatRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {
    public CircleChatRecyclerViewAdapter(PlanListInfo planList, Fragment fragment) {
        super(planList.getList());
    }
}
