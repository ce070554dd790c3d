package cn.pririrex.www.entities;

/**
 * The user's subscribed articles.
 */
public class SubscribeArticlesInfo {
}
