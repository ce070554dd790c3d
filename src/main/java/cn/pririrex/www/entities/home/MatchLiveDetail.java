/*
 * Holds a live match's state and score and builds the rows for its detail list. getItemList adds
 * an event section and a technical-stats section. Each section has a header row and a divider, and
 * the event section also gets a closing row and a divider. The stats come from MatchTechnicStats,
 * and each present stat is given a fixed display name before it is added.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.HomeMenuItem;
import cn.pririrex.www.entities.DividerItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MatchLiveDetail{
    public static final int ITEMENTITY_TYPE_LIVE_MATCH_EVENT = 11001;
    public static final int ITEMENTITY_TYPE_LIVE_MATCH_CENSUS = 11002;

    private int matchState;
    private int homeScore;
    private int guestScore;
    private String matchMinute;
    private String time;
    private String displayState;
    private boolean isVideo;
    private List<MatchEventItem> list;
    private MatchTechnicStats technic;

    /**
     * Builds a new list on each call but renames the shared stat items, which has the same effect
     * every time. If there are no events and no technic, the list is empty.
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (getList() != null && getList().size() > 0) {
            itemList.add(new HomeMenuItem("", "比赛事件"));
            itemList.add(new DividerItem());
            itemList.addAll(getList());
            // Closes the event section with a HomeMenuItem set to item type 3 and then a divider,
            // so the stats section starts visually apart.
            itemList.add(new HomeMenuItem().setItemType(3));
            itemList.add(new DividerItem());
        }

        if (technic != null) {
            // The stats header is added only when at least one of the five stats exists, so an
            // empty technic object adds no rows.
            if(technic.getKql()!= null || technic.getSmcs() != null || technic.getSzcs() != null || technic.getJqcs() != null || technic.getFgcs() != null){
                itemList.add(new HomeMenuItem("", "技术统计"));
                itemList.add(new DividerItem());
            }
            // Stats are listed in the order kql, smcs, szcs, jqcs, fgcs, and this order sets the
            // row order on screen. Missing stats are skipped and leave no gap.
            if(technic.getKql() != null) {
                technic.getKql().setName("控球率");
                itemList.add(technic.getKql());
            }

            if(technic.getSmcs() != null){
                technic.getSmcs().setName("射门次数");
                itemList.add(technic.getSmcs());
            }
            if(technic.getSzcs() != null){
                technic.getSzcs().setName("射正次数");
                itemList.add(technic.getSzcs());
            }
            if(technic.getJqcs() != null){
                technic.getJqcs().setName("角球次数");
                itemList.add(technic.getJqcs());
            }
            if(technic.getFgcs() != null){
                technic.getFgcs().setName("犯规次数");
                itemList.add(technic.getFgcs());
            }
        }
        return itemList;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public String getMatchMinute() {
        return matchMinute;
    }

    public void setMatchMinute(String matchMinute) {
        this.matchMinute = matchMinute;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public List<MatchEventItem> getList() {
        return list;
    }

    public void setList(List<MatchEventItem> list) {
        this.list = list;
    }

    public MatchTechnicStats getTechnic() {
        return technic;
    }

    public void setTechnic(MatchTechnicStats technic) {
        this.technic = technic;
    }
}
