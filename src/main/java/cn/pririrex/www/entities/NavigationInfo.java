package cn.pririrex.www.entities;

/**
 * A game or site of the navigation drawer.
 */
public class NavigationInfo {
}
