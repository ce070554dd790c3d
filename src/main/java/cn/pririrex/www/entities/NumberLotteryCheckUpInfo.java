package cn.pririrex.www.entities;

/**
 * The result of checking lottery numbers.
 */
public class NumberLotteryCheckUpInfo {
}
