package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The category header of a news detail list (type -7): icon, name, description and its app action.
 */
public class HomeCategory implements MultiItemEntity {
    private String icon;
    private String name;
    private String desc;
    private AppEntity app;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public AppEntity getApp() {
        return app;
    }

    @Override
    public int getItemType() {
        return -7;
    }
}
