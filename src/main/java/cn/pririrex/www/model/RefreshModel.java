package cn.pririrex.www.model;

/**
 * Posted when the user comes back after a long absence; the lists refresh.
 */
public class RefreshModel {
}
