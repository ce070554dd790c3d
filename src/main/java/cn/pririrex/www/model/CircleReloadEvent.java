package cn.pririrex.www.model;

/**
 * Asks the circle lists to reload.
 */
public class CircleReloadEvent {
}
