package cn.pririrex.www.entities;

/**
 * A page of a user's follows or fans.
 */
public class FocusFansInfo {
}
