package cn.pririrex.www.entities;

/**
 * The football lottery's bet options of a day.
 */
public class JczqBetInfo {
}
