/*
 * Adds a page's live message rows to the page base; getItems returns null until setItems is
 * called.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveMessagePage extends LiveMessagePageBase{
    private List<LiveMessageItem> items;

    public List<LiveMessageItem> getItems(){
        return items;
    }

    public void setItems(List<LiveMessageItem> items){
        this.items=items;
    }
}
