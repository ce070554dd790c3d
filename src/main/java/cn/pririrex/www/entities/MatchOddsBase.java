package cn.pririrex.www.entities;

/**
 * A match's odds.
 */
public class MatchOddsBase {
}
