package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A menu or section header row (type 6 unless set): title, images (0 for none), an extra right text,
 * and the id of the list it opens.
 */
public class HomeMenuItem implements MultiItemEntity {
    private String id;
    private String title;
    private int leftImage;
    private int rightImage;
    private String moreTitle;
    private int itemType = 6;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public int getRightImage() {
        return rightImage;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public HomeMenuItem() {
    }

    public HomeMenuItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public HomeMenuItem(String id, String title, int rightImage) {
        this(id, title);
        this.rightImage = rightImage;
    }

    public HomeMenuItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
