package cn.pririrex.www.entities;

import java.util.List;

/**
 * A lottery's draws of a day.
 */
public class LotteryDateInfo {
    private List<LotteryResultItem> list;

    public List<LotteryResultItem> getList() {
        return list;
    }
}
