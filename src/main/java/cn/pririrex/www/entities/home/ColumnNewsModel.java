/*
 * Turns a column's response into adapter rows. getItemList puts the column header item before its
 * articles, while getNextList returns the articles alone without that header. The residue count is
 * stored but not used here.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ColumnNewsModel {
    private AvatarItem column;
    private List<HomeArticleItem> list;

    private int residue;

    /**
     * Either part may be null or empty. When both are, the result is an empty list.
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (column != null) {
            itemList.add(column);
        }
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }
        return itemList;
    }

    public List<MultiItemEntity> getNextList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }
        return itemList;
    }

    public AvatarItem getColumn() {
        return column;
    }

    public void setColumn(AvatarItem column) {
        this.column = column;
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
