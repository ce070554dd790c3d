package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An event of a match (type 11001): the minute, the player, its kind, and which side (status 1 the
 * home team).
 */
public class MatchEventItem implements MultiItemEntity {
    private String time;
    private String player;
    private int type;
    private int status;

    public String getTime() {
        return time;
    }

    public String getPlayer() {
        return player;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        return MatchLiveDetail.ITEMENTITY_TYPE_LIVE_MATCH_EVENT;
    }
}
