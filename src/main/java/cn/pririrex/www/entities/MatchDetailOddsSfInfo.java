package cn.pririrex.www.entities;

/**
 * A company's win/lose odds of a basketball match.
 */
public class MatchDetailOddsSfInfo {
}
