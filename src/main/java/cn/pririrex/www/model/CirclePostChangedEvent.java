package cn.pririrex.www.model;

/**
 * Asks the circle lists to reload after a post was sent or deleted.
 */
public class CirclePostChangedEvent {
}
