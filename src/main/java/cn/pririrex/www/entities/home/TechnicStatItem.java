package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One technical statistic of a match (type 11002): its name and both teams' values.
 */
public class TechnicStatItem implements MultiItemEntity {
    private String name;
    private int home;
    private int guest;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHome() {
        return home;
    }

    public int getGuest() {
        return guest;
    }

    @Override
    public int getItemType() {
        return MatchLiveDetail.ITEMENTITY_TYPE_LIVE_MATCH_CENSUS;
    }
}
