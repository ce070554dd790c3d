package cn.pririrex.www.entities;

/**
 * The games a user follows; the app reads none of its fields.
 */
public class GamesInfo {
}
