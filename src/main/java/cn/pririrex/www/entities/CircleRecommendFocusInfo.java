package cn.pririrex.www.entities;

/**
 * An expert recommended to follow: the user (uid, nickname, avatar), the intro in content, and the
 * fans count.
 */
public class CircleRecommendFocusInfo extends CircleBasePostItemInfo {
    private int fansCount;

    public int getFansCount() {
        return fansCount;
    }
}
