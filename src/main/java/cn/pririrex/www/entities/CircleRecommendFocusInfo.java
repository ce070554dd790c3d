package cn.pririrex.www.entities;

/**
 * An expert recommended to follow.
 */
public class CircleRecommendFocusInfo {
}
