/*
 * Holds share data in five independent fields, each with a getter and setter. Callers build it by
 * setting fields one at a time, and any field left unset stays null.
 */
package cn.pririrex.www.entities;

/**
 * What a share shows: type, title, description, page and image.
 */
public class ShareInfo {
    private String type;
    /**
     * The m prefix carries into the accessor names as getmTitle and setmTitle (and likewise for
     * mDescription), so call them by these exact names.
     */
    private String mTitle;
    private String mDescription;
    private String putUrl;
    private String image;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public void setPutUrl(String putUrl) {
        this.putUrl = putUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
