package cn.pririrex.www.entities;

/**
 * A page of top news.
 */
public class MainTopNewsInfo {
}
