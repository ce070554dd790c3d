package cn.pririrex.www.entities;

/**
 * A company's total-points odds of a basketball match.
 */
public class MatchDetailOddsDxfInfo {
}
