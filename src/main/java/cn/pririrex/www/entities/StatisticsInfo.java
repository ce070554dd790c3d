package cn.pririrex.www.entities;

/**
 * The answer to a statistics report; the app reads nothing from it.
 */
public class StatisticsInfo {
}
