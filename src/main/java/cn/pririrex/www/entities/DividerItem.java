package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The thin divider between rows (type 10000).
 */
public class DividerItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 10000;
    }
}
