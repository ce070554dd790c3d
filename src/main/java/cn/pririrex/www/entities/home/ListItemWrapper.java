/*
 * Wraps a list of any element type as a single adapter entry whose view type is fixed at
 * construction; the list is stored by reference and is not copied.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 列表条目封装类
 *
 */
public class ListItemWrapper<T> implements MultiItemEntity {
    private int itemType = 0;
    private List<T> list;

    public ListItemWrapper(List<T> list, int itemType) {
        this.list = list;
        this.itemType = itemType;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
