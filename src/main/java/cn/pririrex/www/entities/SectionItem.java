package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A fixed row of a list, of the given type (a section header or an empty-list hint).
 */
public class SectionItem implements MultiItemEntity {
    private final int itemType;

    public SectionItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
