package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A columnist (type -17): name, avatar, description and the time of the latest article; a local
 * icon (defaultResId) for the "more" tile the app adds.
 */
public class AvatarItem implements MultiItemEntity {
    private String id;
    private String name;
    private String desc;
    private String avatar;
    private String showTime;
    private int defaultResId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    @Override
    public int getItemType() {
        return -17;
    }
}
