package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A tile of the lottery parts row (type 12001): name, avatar or local icon, and the page or app
 * action it opens; redpoint marks news.
 */
public class RedPointItem implements MultiItemEntity {
    private String name;
    private String avatar;
    private int defaultResId;
    private String url;
    private boolean redpoint;
    private AppEntity app;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRedpoint() {
        return redpoint;
    }

    public AppEntity getApp() {
        return app;
    }

    @Override
    public int getItemType() {
        return MatchScheduleModel.ITEMENTITY_TYPE_TAB_COIN;
    }
}
