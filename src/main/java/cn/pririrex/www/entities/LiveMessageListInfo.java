/*
 * Adds a list of live message rows to the list base; the list is held by reference.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveMessageListInfo extends LiveMessageListBase{

    private List<LiveMessageItem> list;

    public List<LiveMessageItem> getList(){
        return list;
    }

    public void setList(List<LiveMessageItem> list){
        this.list=list;
    }
}
