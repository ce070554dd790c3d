package cn.pririrex.www.entities;

/**
 * An article of a lottery column, shown as a recommend row.
 */
public class ArticleItem extends RecommendItem {
}
