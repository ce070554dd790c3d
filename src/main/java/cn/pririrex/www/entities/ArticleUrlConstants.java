package cn.pririrex.www.entities;

/**
 * The web pages that the app opens in its web views, and the base of the JSON match lists. All of
 * them are served under ServerUrls.WEB.
 */
public class ArticleUrlConstants {
    public static final String WEBSITE_CONTENT_PAGE = ServerUrls.WEB + "/article/";
    public static final String VIPCBETGAME = ServerUrls.WEB + "/betgame";
    public static final String MAIN_JCMALL = ServerUrls.WEB + "/mall";
    public static final String MAIN_DAREN = ServerUrls.WEB + "/daren";
    public static final String EXPERT_NEWS = ServerUrls.WEB + "/expert/news";
    public static final String EXPERT_NEWS_SPORTTERY = ServerUrls.WEB + "/expert/sporttery";
    public static final String JC_TOOLS = ServerUrls.WEB + "/jczq/tools";
    public static final String JC_BUY = ServerUrls.WEB + "/jczq/buy";
    public static final String LOTTERY_COLUMS = ServerUrls.WEB + "/digit/columns";
    public static final String LOTTERY_POCK_NUM = ServerUrls.WEB + "/digit/pick";
    public static final String LIVE_ROOM_NESTED_URL = ServerUrls.WEB + "/live/room/";
    public static final String CALLBACK_URL = ServerUrls.WEB + "/pay/callback";
    public static final String BET_ODDS_MAIN = ServerUrls.WEB + "/odds/";
}
