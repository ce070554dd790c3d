package cn.pririrex.www.entities;

/**
 * A basketball match's live text.
 */
public class MatchDetailBbLiveInfo {
}
