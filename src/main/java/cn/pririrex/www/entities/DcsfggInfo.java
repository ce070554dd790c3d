package cn.pririrex.www.entities;

/**
 * The single-match win/lose results of a day.
 */
public class DcsfggInfo {
}
