package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A banner or advert (type 1): its image and the app action it opens.
 */
public class HomeNewsItem implements MultiItemEntity {
    private String image;
    private AppEntity app;

    public String getImage() {
        return image;
    }

    public AppEntity getApp() {
        return app;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
