package cn.pririrex.www.entities;

/**
 * A basketball match of the live and finished lists.
 */
public class BasketballLiveInfo extends MatchLiveBaseInfo {
}
