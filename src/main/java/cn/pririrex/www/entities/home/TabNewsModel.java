/*
 * Splits a tab news response into two lists. getTabItems returns the tab entries, and getItemList
 * returns the article rows. The residue count is stored alongside them but not used here.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TabNewsModel {

    public final static int ITEMENTITY_TYPE_TAB_COIN = -5;
    private List<NewsItem> tabs;
    private List<HomeArticleItem> list;
    private List<HomeArticleItem>recommend;

    private int residue;

    /**
     * Recommended items come before the regular list. Tabs are returned separately by
     * getTabItems. Null or empty parts give an empty list.
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();

        if(recommend != null && recommend.size() > 0){
            itemList.addAll(recommend);
        }

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }

        return itemList;
    }

    /**
     * Returns the tabs as generic entities in a new list, and an empty list when there are none.
     */
    public List<MultiItemEntity> getTabItems() {
        List<MultiItemEntity> itemList = new ArrayList<>();

        if(tabs != null && tabs.size() > 0){
            itemList.addAll(tabs);
        }

        return itemList;
    }

    public List<NewsItem> getTabs() {
        return tabs;
    }

    public void setTabs(List<NewsItem> tabs) {
        this.tabs = tabs;
    }

    public List<HomeArticleItem> getList() {
        return list;
    }

    public void setList(List<HomeArticleItem> list) {
        this.list = list;
    }

    public List<HomeArticleItem> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomeArticleItem> recommend) {
        this.recommend = recommend;
    }

    public int getResidue() {
        return residue;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }
}
