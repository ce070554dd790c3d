/*
 * GET-only calls on the cms backend, reached through ApiManager.getHomeService, for home tabs,
 * sport and column article lists, lottery schedules and recommendations, and an avatar list. Most
 * lists come in pairs: a first call, and a next call that adds an articleId path segment. Calls
 * keyed by id keep that id as well. No method takes a query or a body, so every request is fixed
 * entirely by its path segments.
 */
package app.api;

import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.entities.home.ColumnNewsModel;
import cn.pririrex.www.entities.home.ColumnsTabModel;
import cn.pririrex.www.entities.home.HomeContent;
import cn.pririrex.www.entities.home.MatchScheduleModel;
import cn.pririrex.www.entities.home.TabNewsModel;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Each next call returns the same model type as its first call, so one parser handles both pages.
 * The football and basketball recommend calls parameterize MatchScheduleModel with
 * SoccerRecommendInfo and BasketballRecommendInfo, which tells Gson what its generic members hold;
 * the sporttery and digit schedule calls use it without a type argument. getSportsList decodes
 * straight into an ArrayList of AvatarItem.
 */
public interface HomeApi {
    /*
     * 资讯栏目接口
     */
    /**栏目首页*/
    @GET("home/column/first")
    Call<ColumnsTabModel> getFirstColumns();

    /**栏目下一页*/
    @GET("home/column/next/{articleId}")
    Call<ColumnsTabModel> getColumnsNext(@Path("articleId") String articleId);


    /*
    * 首页接口
    */

    /**根据类型获取赛事信息首页*/
    @GET("sports/{id}/first")
    Call<HomeContent> getSportsFirst(@Path("id") String id);

    /**根据类型获取赛事信息下一页*/
    @GET("sports/{id}/next/{articleId}")
    Call<HomeContent> getSportsNext(@Path("id") String id, @Path("articleId") String articleId);

    /**首页——篮球列表首页*/
    @GET("home/basketball/first")
    Call<TabNewsModel> getBasketballFirst();

    /**首页——篮球列表下一页*/
    @GET("home/basketball/next/{articleId}")
    Call<TabNewsModel> getBasketballNext(@Path("articleId") String articleId);

    /**首页——足球列表首页*/
    @GET("home/football/first")
    Call<TabNewsModel> getFootballFirst();

    /**首页——足球列表下一页*/
    @GET("home/football/next/{articleId}")
    Call<TabNewsModel> getFootballNext(@Path("articleId") String articleId);

    /**首页——竞彩足球推荐*/
    @GET("home/lottery/football")
    Call<MatchScheduleModel<SoccerRecommendInfo>> getFootballRecommend();

    /**首页——竞彩篮球推荐*/
    @GET("home/lottery/basketball")
    Call<MatchScheduleModel<BasketballRecommendInfo>> getBasketballRecommend();

    /*
     * 赛事信息接口
     */
    /**竞彩赛程*/
    @GET("articles/lottery/sporttery")
    Call<MatchScheduleModel> getSportteryLottery();

    /**竞彩赛程下一页*/
    @GET("articles/lottery/sporttery/next/{articleId}")
    Call<MatchScheduleModel> getSportteryLotteryNext(@Path("articleId") String articleId);

    /**数字赛程*/
    @GET("articles/lottery/digit")
    Call<MatchScheduleModel> getDigitLottery();

    /**数字赛程下一页*/
    @GET("articles/lottery/digit/next/{articleId}")
    Call<MatchScheduleModel> getDigitLotteryNext(@Path("articleId") String articleId);

    /*
     * 栏目接口
     */
    /**根据类型获取栏目文章列表首页*/
    @GET("columns/{id}/first")
    Call<ColumnNewsModel> getColumnsFirst(@Path("id") String id);

    /**根据类型获取栏目文章列表下一页*/
    @GET("columns/{id}/next/{articleId}")
    Call<ColumnNewsModel> getColumnArticlesNext(@Path("id") String id, @Path("articleId") String articleId);

    /*
    * 其他接口
    */
    /**取专栏头像列表*/
    @GET("parts/sport/list")
    Call<ArrayList<AvatarItem>> getSportsList();
}
