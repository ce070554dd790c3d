package cn.pririrex.www.entities;

import java.util.List;

/**
 * A lottery column: its query id, title and articles.
 */
public class PoetryItem {
    private String queryId;
    private String title;
    private List<ArticleItem> articles;

    public String getQueryId() {
        return queryId;
    }

    public String getTitle() {
        return title;
    }

    public List<ArticleItem> getArticles() {
        return articles;
    }
}
