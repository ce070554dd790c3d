/*
 * A news card marked as a multi-type list row of view type -11.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExtraRecommendItem extends NewsCardItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return -11;
    }
}
