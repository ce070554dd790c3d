/*
 * Int constants for tab positions, grouped by screen.
 */
package cn.pririrex.www.entities;

public class TabTypes {
    /*********************************************
     * 数据详情页面的choice中的数据
     *********************************************/
    public static final int REPLY = 0;
    public static final int SHAREARTICLES = 1;
    /*********************************************
     * 站点玩法和圈子首页面tab对应的值
     *********************************************/
    //站点
    public static final int WEBSITES = 1;
    //玩法
    public static final int GAMES = 0;
    //圈子
    public static final int CIRCLE = 0;
    //我的
    public static final int MINE = 1;
}
