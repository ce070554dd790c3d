package cn.pririrex.www.model;

/**
 * A new message arrived: the drawer shows its red dot.
 */
public class NewMessageModel {
}
