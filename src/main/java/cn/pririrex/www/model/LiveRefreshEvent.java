package cn.pririrex.www.model;

/**
 * Posted when a live match list has loaded; the finished-match lists reload.
 */
public class LiveRefreshEvent {
}
