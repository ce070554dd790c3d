/*
 * Holds another user's bean exchange as a row of the discovery list, filled by Gson. getItemType
 * always returns the adapter's avatar constant, which ties the row to that layout.
 */
package cn.pririrex.www.entities.discovery;

import cn.pririrex.www.functions.discovery.DiscoveryFragmentAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A bean exchange another user made (type 10): who, when, what for.
 */
public class DiscoveryAvatarItem implements MultiItemEntity {
    private String avatar;
    private String nickname;
    /**
     * Gson matches the JSON key by this exact spelling, so renaming the field would leave it null.
     */
    private String exchageTime;
    private String item;
    private String image;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getExchageTime() {
        return exchageTime;
    }

    public String getItem() {
        return item;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getItemType() {
        return DiscoveryFragmentAdapter.TYPE_ITEM_AVATAR;
    }
}
