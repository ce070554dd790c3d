package cn.pririrex.www.entities;

/**
 * A football match of the live and finished lists.
 */
public class SoccerLiveInfo extends MatchLiveBaseInfo {
}
