/*
 * Marker row whose only content is its view type, LAST_READ_POSITION, which MainNewsListModel
 * defines.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LastReadItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return MainNewsListModel.LAST_READ_POSITION;
    }
}
