package cn.pririrex.www.model;

/**
 * Asks the circle lists to reload after a post changed.
 */
public class CircleItemHolder {
}
