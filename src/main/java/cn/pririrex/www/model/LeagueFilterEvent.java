package cn.pririrex.www.model;

/**
 * Asks the match lists to open their league filter.
 */
public class LeagueFilterEvent {
}
