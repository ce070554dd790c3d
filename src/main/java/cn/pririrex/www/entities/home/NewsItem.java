package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A tab of a news column strip (type -5): its id, name and icon, or a local icon (tmpResId) and
 * category for tabs the app adds itself.
 */
public class NewsItem implements MultiItemEntity {
    private String id;
    private String name;
    private String icon;
    private int tmpResId;
    private String tmpCategory;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getTmpResId() {
        return tmpResId;
    }

    public String getTmpCategory() {
        return tmpCategory;
    }

    @Override
    public int getItemType() {
        return -5;
    }
}
