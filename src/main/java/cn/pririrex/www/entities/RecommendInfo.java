/*
 * Holds one article in six fields with no setters or constructor arguments, so each stays null or
 * 0 unless filled by reflection.
 */
package cn.pririrex.www.entities;

/**
 * An industry article.
 */
public class RecommendInfo {
    private String _id;
    private String title;
    private String introduction;
    private String thumbnail;
    private int commentCount;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String submitTime;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getSubmitTime() {
        return submitTime;
    }
}
