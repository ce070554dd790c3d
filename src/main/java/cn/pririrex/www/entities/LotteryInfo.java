package cn.pririrex.www.entities;

/**
 * A page of a lottery's draw notices.
 */
public class LotteryInfo {
}
