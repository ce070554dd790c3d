/*
 * Names the string keys under which cached values are stored, one public static field each. The
 * fields are not final, so reassigning one changes the key that every later lookup uses.
 */
package cn.pririrex.www.entities;

/**
 * 缓存key
 */

public class CacheKeys{
    //更新
    public static String UPDATE_SWITCH = "UpdateSwitch";
    /**
     * Key for the main list view cache; it is the only key here with no label above it.
     */
    public static String MAIN_LISTVIEW_DATA = "mainListView";
    //订阅
    public static String MAIN_SUBSCRIBE_DATA = "mainSubscribe";
    //新闻
    public static String NEWS_LISTVIEW_DATA = "newsList";
    //站点
    public static String WEBSITESLISTVIEW = "websitesList";
    //玩法
    public static String GAMESLISTVIEW = "gamesList";
    //是否是第一次打开应用
    public static String FIRST_OPEN = "firstOpen";
    //我的订阅数据
    public static String MY_SUBSCRIBES_DATA="myData";
    //发现菜单
    public static String EXPLORE_MENU = "exploreMenu";
    // 缓存圈子界面的内容
    public static String SAVED_CIRCLE = "saved_circle";
    // 缓存在圈子界面的输入的文本内容
    public static String TEMP_CONTENT = "temp_content";
    //type
    public static String TEMP_TYPE = "temp_type";
    //检查新版本的状态
    public static String CHECK_STATUS = "check_status";
}
