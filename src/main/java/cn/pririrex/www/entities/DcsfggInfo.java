package cn.pririrex.www.entities;

import java.util.List;

/**
 * The single-match win/lose results of a day.
 */
public class DcsfggInfo {
    private String date;
    private List<DcsfggInfo2> list;

    public String getDate() {
        return date;
    }

    public List<DcsfggInfo2> getList() {
        return list;
    }
}
