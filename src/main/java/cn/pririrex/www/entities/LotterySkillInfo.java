package cn.pririrex.www.entities;

/**
 * A lottery skill article.
 */
public class LotterySkillInfo {
}
