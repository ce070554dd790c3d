package cn.pririrex.www.entities;

/**
 * The circle's recommended experts.
 */
public class CircleProRecommendInfos {
}
