/*
 * A news list item marked as a multi-type row of view type -11, the same value ExtraRecommendItem
 * reports.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendItem extends NewsListItem implements MultiItemEntity{

    @Override
    public int getItemType(){
        return -11;
    }
}
