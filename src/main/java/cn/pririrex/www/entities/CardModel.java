package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The thick divider between the cards of a list (type 8).
 */
public class CardModel implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 8;
    }
}
