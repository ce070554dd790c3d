package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A video of a match (type 2): title, picture and link; copyright says how to open the link (0 the
 * system browser, 1 the app's browser, 2 the live room's own page).
 */
public class LiveVideoItem implements MultiItemEntity {
    private String title;
    private String image;
    private String link;
    private int copyright;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public int getCopyright() {
        return copyright;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
