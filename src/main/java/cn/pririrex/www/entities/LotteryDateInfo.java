package cn.pririrex.www.entities;

/**
 * A lottery's draws of a day.
 */
public class LotteryDateInfo {
}
