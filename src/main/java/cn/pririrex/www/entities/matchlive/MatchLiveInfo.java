/*
 * Adds a schedule id, a strategy text and home and guest percentages to the base match info, all
 * exposed read-only, and reports item type 0 for every instance in multi-type lists.
 */
package cn.pririrex.www.entities.matchlive;

import cn.pririrex.www.entities.MatchLiveBaseInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchLiveInfo extends MatchLiveBaseInfo implements MultiItemEntity {
    private String scheduleId = "";
    private String strategy = "";
    private int homePercent;
    private int guestPercent;
    public String getScheduleId() {
        return scheduleId;
    }

    public String getStrategy() {
        return strategy;
    }

    public int getHomePercent() {
        return homePercent;
    }

    public int getGuestPercent() {
        return guestPercent;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
