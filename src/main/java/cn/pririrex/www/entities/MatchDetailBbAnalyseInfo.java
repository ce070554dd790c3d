package cn.pririrex.www.entities;

/**
 * A basketball match's analysis.
 */
public class MatchDetailBbAnalyseInfo {
}
