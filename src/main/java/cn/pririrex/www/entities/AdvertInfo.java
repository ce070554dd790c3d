package cn.pririrex.www.entities;

/**
 * An advert space's content: its picture, and the page (link) or app action (app) it opens.
 */
public class AdvertInfo {
    private String image;
    private String link;
    private AppEntity app;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public AppEntity getApp() {
        return app;
    }
}
