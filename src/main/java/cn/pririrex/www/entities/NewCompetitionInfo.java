package cn.pririrex.www.entities;

/**
 * The football lottery page's content.
 */
public class NewCompetitionInfo {
}
