package cn.pririrex.www.entities;

/**
 * A basketball match's past meetings.
 */
public class MatchDetailBbHistoryInfo {
}
