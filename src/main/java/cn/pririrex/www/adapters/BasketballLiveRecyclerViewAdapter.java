package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.BasketballLiveInfo;

import java.util.List;

/**
 * The matches of a live or finished basketball list, guest first.
 */
public class BasketballLiveRecyclerViewAdapter extends SoccerLiveRecyclerViewAdapter {

    public BasketballLiveRecyclerViewAdapter(List<BasketballLiveInfo> matches) {
        super(matches);
    }

    @Override
    protected boolean isFootball() {
        return false;
    }
}
