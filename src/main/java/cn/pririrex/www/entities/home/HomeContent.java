/*
 * Holds one page of home-screen data (a category, article items and a remaining-item count) and
 * flattens it into MultiItemEntity lists for a multi-type adapter, with the category placed first
 * when it is present.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页内容
 *
 */
public class HomeContent {
    public static final int ITEMENTITY_TYPE_HEADER = -7;
    private HomeCategory category;
    private List<HomeArticleItem> list;
    private int residue;//剩余条目数

    /**
     * Adds the category first if it is non-null, then the articles. For example, a category plus 3
     * articles gives 4 entries. With nothing set, the result is an empty list, never null.
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (category != null) {
            itemList.add(category);
        }

        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }

        return itemList;
    }

    /**
     * Works like getItemList but leaves out the category, so only article items are returned.
     */
    public List<MultiItemEntity> getNextList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }

        return itemList;
    }

    public HomeCategory getCategory() {
        return category;
    }

    public void setCategory(HomeCategory category) {
        this.category = category;
    }

    public List<HomeArticleItem> getList() {
        return list;
    }

    public void setList(List<HomeArticleItem> list) {
        this.list = list;
    }

    public int getResidue() {
        return residue;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }
}
