package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news row of the home lists. itemType is the row's style: -11 a thumbnail row, -12 one big
 * picture, -13 two pictures, -14 a video; vt 1 marks a video.
 */
public class HomeArticleItem implements MultiItemEntity {
    private String _id;
    private String title;
    private String tag;
    private String thumbnail;
    private String[] images;
    private int commentCount;
    private int vt;
    private AppEntity app;
    private int itemType;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String[] getImages() {
        return images;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getVt() {
        return vt;
    }

    public AppEntity getApp() {
        return app;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
