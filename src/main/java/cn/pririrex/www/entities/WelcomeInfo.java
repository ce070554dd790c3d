package cn.pririrex.www.entities;

/**
 * A welcome page.
 */
public class WelcomeInfo {
}
