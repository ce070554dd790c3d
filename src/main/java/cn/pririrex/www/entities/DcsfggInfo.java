package cn.pririrex.www.entities;

import java.util.List;

/**
 * The single-match win/lose results of a day.
 */
public class DcsfggInfo {
    private List<DcsfggInfo2> list;

    public List<DcsfggInfo2> getList() {
        return list;
    }
}
