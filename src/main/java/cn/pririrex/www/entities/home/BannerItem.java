/*
 * Wraps the whole banner list as a single adapter row, so a carousel takes one position in the
 * list. MainNewsListModel creates it when banners exist.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 轮播数据类
 */
public class BannerItem implements MultiItemEntity {
    private List<HomeArticleItem> banners;

    public List<HomeArticleItem> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeArticleItem> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemType() {
        // Returns a fixed view type of 1, which the adapter must map to the carousel layout.
        return 1;
    }
}
