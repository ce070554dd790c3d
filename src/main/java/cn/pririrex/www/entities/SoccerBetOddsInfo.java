package cn.pririrex.www.entities;

/**
 * A football match's odds.
 */
public class SoccerBetOddsInfo {
}
