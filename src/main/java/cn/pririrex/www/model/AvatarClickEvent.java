package cn.pririrex.www.model;

/**
 * Posted when the toolbar avatar is tapped; the tab screens drop their first-use hints.
 */
public class AvatarClickEvent {
}
