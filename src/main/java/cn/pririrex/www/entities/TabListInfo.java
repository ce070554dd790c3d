/*
 * Wraps a list of HintInfo tabs with a getter and setter; null until set.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class TabListInfo {
    private List<HintInfo> tabs;

    public List<HintInfo> getTabs(){
        return tabs;
    }

    public void setTabs(List<HintInfo> tabs){
        this.tabs=tabs;
    }
}
