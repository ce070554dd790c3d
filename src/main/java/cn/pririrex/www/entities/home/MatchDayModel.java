package cn.pririrex.www.entities.home;

import java.util.List;

/**
 * The matches of one day of a schedule.
 */
public class MatchDayModel<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
