/*
 * Two mutable static counters, both starting at 0 and shared process-wide.
 */
package cn.pririrex.www.entities;

public class CountConstants {
    /**
     * 站点和玩法总数
     */
    public static int WEBSITE_COUNT = 0;
    public static int GAME_COUNT = 0;
}
