package cn.pririrex.www.entities;

import java.util.List;

/**
 * The single-match win/lose results of a day.
 */
public class DcsfggInfo {
    private List<DcsfggResultItem> list;

    public List<DcsfggResultItem> getList() {
        return list;
    }
}
