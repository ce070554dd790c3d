package cn.pririrex.www.entities;

/**
 * A company's handicap odds of a basketball match.
 */
public class MatchDetailOddsRfsfInfo {
}
