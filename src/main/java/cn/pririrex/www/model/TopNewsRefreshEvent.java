package cn.pririrex.www.model;

/**
 * Asks the top-news list to scroll to the top and refresh.
 */
public class TopNewsRefreshEvent {
}
