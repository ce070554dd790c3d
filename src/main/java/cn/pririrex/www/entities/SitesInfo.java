package cn.pririrex.www.entities;

/**
 * The sites a user follows; the app reads none of its fields.
 */
public class SitesInfo {
}
