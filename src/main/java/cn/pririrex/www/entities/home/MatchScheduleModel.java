/*
 * Builds a schedule page's adapter rows, with type T being the match model. The rows are an
 * optional strip of parts plus a "more" entry, a football-only section row, then an advert or a
 * card spacer, then a recommendation header. After that come the matches kept by the league
 * filter, grouped by state. All not-started matches from every day come before any of the others.
 * A section row is added when no match survives the filter.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.CardModel;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.entities.SectionItem;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchScheduleModel<T extends MatchLiveInfo> {

    public final static int ITEMENTITY_TYPE_TAB_COIN = 12001;
    private List<RedPointItem> parts;
    private List<MatchDayModel<T>> schedule;
    private HomeNewsItem advert;


    /**
     * Example for football, with leagues {A: true, B: false} and two days, each holding a state-0
     * match and a state -11 match in league A. The result is [..., header, ns day1, ns day2, other
     * day1, other day2]. Matches in league B or an unlisted league are dropped.
     */
    public List<MultiItemEntity> getItemList(String matchType, HashMap<String, Boolean> leaguesMap) {
        List<MultiItemEntity> itemList = new ArrayList<>();

        if (parts != null && parts.size() > 0) {
            RedPointItem item = new RedPointItem();
            item.setName("更多");
            item.setDefaultResId(R.drawable.coin_more);
            item.setUrl(ArticleUrlConstants.EXPERT_NEWS_SPORTTERY);

            List<RedPointItem> partItems=new ArrayList<>();
            partItems.addAll(parts);
            partItems.add(item);
            // The parts list is copied so that adding "more" does not change the stored parts. The
            // row is passed to ListItemWrapper with the value 6.
            ListItemWrapper<RedPointItem> partsRow=new ListItemWrapper<>(partItems,6);
            itemList.add(partsRow);
        }
        if ("football".equals(matchType)) {
            itemList.add(new SectionItem(3));
        }

        if (advert != null) {
            itemList.add(advert);
        } else {
            itemList.add(new CardModel());
        }
        // The header carries matchType, so the same header row serves each sport.
        itemList.add(new HintInfo("单场推荐", "", matchType));
        List<T> notStartedList;
        List<T> otherList;
        notStartedList = new ArrayList<>();
        otherList = new ArrayList<>();
        if ("football".equals(matchType)) {
            if (schedule != null && schedule.size() > 0) {
                for (MatchDayModel<T> day : schedule) {
                    if (day.getList() != null && day.getList().size() > 0) {
                        for (T match : day.getList()) {
                            // 跳过未选中的联赛
                            if (filterUnMatch(match.getLeague(), leaguesMap)) {
                                continue;
                            }
                            // Football keeps state 0 as not started and states -11 and -14 as
                            // others. The states -1 and -2, and any other state, are dropped.
                            switch (match.getMatchState()) {
                                case -1:
                                    break;
                                case 0:
                                    notStartedList.add(match);
                                    break;
                                case -2:
                                    break;
                                case -11:
                                case -14:
                                    otherList.add(match);
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            if (schedule != null && schedule.size() > 0) {
                for (MatchDayModel<T> day : schedule) {
                    if (day.getList() != null && day.getList().size() > 0) {
                        for (T match : day.getList()) {
                            // 跳过未选中的联赛
                            if (filterUnMatch(match.getLeague(), leaguesMap)) {
                                continue;
                            }
                            // Other sports keep state 0 as not started and states -2 and -5 as
                            // others. Every other state is dropped, including -11 and -14.
                            switch (match.getMatchState()) {
                                case 0:
                                    notStartedList.add(match);
                                    break;
                                case -2:
                                case -5:
                                    otherList.add(match);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        if (notStartedList.size() > 0) {
            itemList.addAll(notStartedList);
        }
        if (otherList.size() > 0) {
            itemList.addAll(otherList);
        }

        // Adds one placeholder section when both groups are empty, even if some matches were
        // present but were filtered out by league or state.
        if (notStartedList.size() == 0 && otherList.size() == 0) {
            itemList.add(new SectionItem(13));
        }
        return itemList;
    }

    /**
     * 联赛过滤
     *
     * @param key            联赛名
     * @param leaguesFilter 过滤规则
     */
    private boolean filterUnMatch(String key, HashMap<String, Boolean> leaguesFilter) {
        // Returns true, meaning skip, only when the filter map has entries and the league is
        // missing or mapped to false. A null or empty map keeps every league. For example, with
        // {A: true}, league A is kept and league B is skipped.
        return leaguesFilter != null && leaguesFilter.size() > 0 && (!leaguesFilter.containsKey(key) || !leaguesFilter.get(key));
    }


    public List<RedPointItem> getParts() {
        return parts;
    }

    public List<MatchDayModel<T>> getSchedule() {
        return schedule;
    }
}
