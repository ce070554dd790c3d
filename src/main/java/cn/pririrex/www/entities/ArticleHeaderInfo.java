package cn.pririrex.www.entities;

/**
 * The head of an article list: its banner image and description.
 */
public class ArticleHeaderInfo {
    private String banner;
    private String desc;

    public String getBanner() {
        return banner;
    }

    public String getDesc() {
        return desc;
    }
}
