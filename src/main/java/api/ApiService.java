/*
 * Declares the HTTP endpoints of a Retrofit client as annotated interface methods, covering match
 * schedules and details, article feeds, bookmarks and subscriptions, login and account changes,
 * community posts and comments, lottery draws and trends, basketball odds, upload tokens, live
 * rooms and bets. A caller gets an implementation from a Retrofit instance, calls a method to get
 * a request object, then runs it and receives the response body converted into an entity class or
 * a Gson JsonObject or JsonArray tree. The interface keeps no state: the base URL, converters and
 * call adapters all come from the Retrofit instance that creates it.
 */
package api;

import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleMessageInfos;
import cn.pririrex.www.entities.CircleProRecommendInfos;
import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;
import cn.pririrex.www.entities.CircleSheetPlanInfo;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.entities.GetCaidouInfo;
import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.entities.LotterySkillInfo;
import cn.pririrex.www.entities.MainTopNewsInfo;
import cn.pririrex.www.entities.MatchDetailBbAnalyseInfo;
import cn.pririrex.www.entities.MatchDetailBbHistoryInfo;
import cn.pririrex.www.entities.MatchDetailBbLiveInfo;
import cn.pririrex.www.entities.MatchDetailOddsDxfInfo;
import cn.pririrex.www.entities.MatchDetailOddsRfsfInfo;
import cn.pririrex.www.entities.MatchDetailOddsSfInfo;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.entities.NewCompetitionInfo;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.entities.ResultLobbyInfo;
import cn.pririrex.www.entities.StatisticsInfo;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.entities.JczqBetInfo;
import cn.pririrex.www.entities.CommentListInfo;
import cn.pririrex.www.entities.CommentPostBody;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.ArticleListInfo;
import cn.pririrex.www.entities.LotteryDateInfo;
import cn.pririrex.www.entities.ActionResult;
import cn.pririrex.www.entities.UserAccountInfo;
import cn.pririrex.www.entities.BookmarkStatusInfo;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.entities.LiveLobbyMatchInfo;
import cn.pririrex.www.entities.LiveMessagePage;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.entities.IssueInfo;
import cn.pririrex.www.entities.HomeContentInfo;
import cn.pririrex.www.entities.RecommendResidueInfo;
import cn.pririrex.www.entities.ReturnRateOdds;
import cn.pririrex.www.entities.CompanyOddsBase;
import cn.pririrex.www.entities.OverUnderOdds;
import cn.pririrex.www.entities.SignalListInfo;
import cn.pririrex.www.entities.ResponseStatus;
import cn.pririrex.www.entities.AccountResult;
import cn.pririrex.www.entities.LotteryInfo;
import cn.pririrex.www.entities.DcsfggInfo;
import cn.pririrex.www.entities.TagListInfo;
import cn.pririrex.www.entities.TabListInfo;
import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.AppUpdateInfo;
import cn.pririrex.www.entities.AvatarTokenBody;
import cn.pririrex.www.entities.UploadToken;
import cn.pririrex.www.entities.TopicInfo;
import cn.pririrex.www.entities.ImageTokenBody;
import cn.pririrex.www.entities.VidInfo;
import cn.pririrex.www.entities.WelcomeInfo;
import cn.pririrex.www.entities.home.LiveReplayModel;
import cn.pririrex.www.entities.home.MatchLiveDetail;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.entities.BookmarkInfo;
import cn.pririrex.www.entities.RoomChatInfo;
import cn.pririrex.www.entities.PlanListInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Nothing is sent when a method is called: a Call goes out on execute or enqueue, and an rx
 * Observable only when subscribed, which needs an RxJava call adapter on the Retrofit instance.
 * Path placeholders bind by name, not by argument order, so getUserFocusNext("7", "42", "t")
 * builds users/7/t/next/42. Retrofit rejects a null path value with an IllegalArgumentException.
 * Paths have no leading slash, so they resolve beneath the base URL's own path. Some methods share
 * a URL but declare different result types, for example getTrendSsq and getTrendQxc, or
 * postVisitor and postVisitorJson. The chosen method then decides how the same body is parsed.
 */
public interface ApiService {


    // <editor-fold desc="获取赛事文章信息">
    @GET("{params}/schedule/selectDate")
    Call<String[]> getScheduleDates(@Path("params") String params);// 每天日期

    /**
     * @params date 每天日期
     * */
    @GET("v2/basketball/schedule/date/{date}")
    Call<List<BasketballRecommendInfo>> getBasketballSchedule(@Path("date") String date);

    /**
     * @params date 每天日期
     * */
    @GET("v2/football/schedule/date/{date}")
    Call<List<SoccerRecommendInfo>> getSoccerSchedule(@Path("date") String date);

    /**
     * 直播列表页
     * */
    @GET("live")
    Call<BaseResponse> getLiveStatus(@Query("networkStatus") String networkStatus);

    /**
     * 直播详情
     * @params type类型|id
     * */
    @GET("{type}/{id}/live")
    Call<MatchLiveDetail> getLiveSituation(@Path("type") String type, @Path("id") String id);

    /**
     * 赛事详情
     * */
    @GET("{type}/{matchId}")
    Observable<SignalTabInfo> getMatchDetail(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * 赛事直播
     * */
    @GET("{type}/{matchId}/live")
    Observable<LiveLobbyMatchInfo> getMatchLive(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * 按类型和id获取详情 json
     * */
    @GET("{type}/{id}")
    Call<JsonObject> getDetailJson(@Path("type") String type, @Path("id") String id);

    /**
     * 信号 上一页
     * */
    @GET("signals/{type}/prev")
    Observable<SignalListInfo> getSignalsPrev(@Path("type") String type);

    // <editor-fold desc="首页内容接口">
    /**
     * 每日精选首页
     */
    @GET("index/digit")
    Call<ArticleListInfo> getDigitIndex();

    /**
     * 赛况详情 V2
     */
    @GET("{type}/{id}/situation/V2")
    Call<LiveReplayModel> getSituationV2(@Path("type") String type, @Path("id") String id);

    /**
     * 数字彩详情
     */
    @GET("digit/{type}/{matchId}")
    Observable<SignalTabInfo> getDigitMatchDetail(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * 数字彩期次
     */
    @GET("issues/digit/{type}")
    Call<IssueInfo> getDigitIssues(@Path("type") String type);

    /**
     * 彩票竟技抽屉
     */
    @GET("games/all")
    Call<List<NavigationInfo>> getGamesAll();

    /**
     * 全部站点
     */
    @GET("sites/all")
    Call<List<NavigationInfo>> getSitesAll();

    /**
     * 导航第一切换标签
     */
    @GET("v2/articles/sport/tabs")
    Call<TabListInfo> getArticleTabs();

    /**
     * 赛事预测（专家推荐）
     */
    @GET("article_index/sport")
    Call<RecommendResidueInfo> getSportArticleIndex();

    /**
     * 赛事预测剩余
     */
    @GET("articles/sport{category}/next/{id}")
    Call<RecommendResidueInfo> getSportArticleNextById(@Path(value = "category") String category, @Path("id") String id);

    /**
     * 精选
     */
    @GET("articles/sport{category}/first")
    Call<RecommendResidueInfo> getSportArticleFirst(@Path("category") String category);

    /**
     * 炒热点 今日 next
     */
    @GET("article_index/sport/next/{id}")
    Call<RecommendResidueInfo> getSportArticleNext(@Path("id") String id);

    /**
     * 推荐米单 first
     */
    @GET("games/{category}/articles/experts/first")
    Call<ArticleListInfo> getExpertArticlesFirst(@Path("category") String category);

    /**
     * 推荐米单 next
     */
    @GET("games/{category}/articles/experts/next/{articleId}")
    Call<ArticleListInfo> getExpertArticlesNext(@Path("category") String category, @Path("articleId") String articleId);

    /**
     * 一块搞资讯 first
     */
    @GET("articles/query/{category}/first")
    Call<ArticleListInfo> getArticleQueryFirst(@Path("category") String category);

    /**
     * 一块搞资讯 next
     */
    @GET("articles/query/{category}/next/{articleId}")
    Call<ArticleListInfo> getArticleQueryNext(@Path("category") String category, @Path("articleId") String articleId);

    /**
     * 资讯 排在首页第一位的文章
     */
    @GET("v3/article_index/index")
    Call<MainTopNewsInfo> getTopNews();

    /**
     * 资讯 next
     */
    @GET("v3/article_index/index/next/{nextId}")
    Call<MainTopNewsInfo> getTopNewsNext(@Path("nextId") String nextId);

    /**
     * 足彩竞彩页
     */
    @GET("v3/index/sporttery")
    Call<NewCompetitionInfo> getCompetitionIndex();

    /**
     * 工业 */
    @GET("v2/index/industry")
    Call<HomeContentInfo> getIndustry();

    /** 版本 */
    @GET("settings/global/android/{ChannelId}")
    Call<AppUpdateInfo> getGlobalSettings(@Path("ChannelId") String channelId);

    /** 关键词 */
    @GET("settings/keywords")
    Observable<TagListInfo> getKeywords();

    // </editor-fold>

    // </editor-fold>

    // <editor-fold desc="通过完整地址请求">
    @GET
    Call<JsonObject> getJsonObject(@Url String url);

    @GET
    Call<JsonObject> fetchJsonObject(@Url String url);

    /**
     * Takes a full address like the methods above, but the body must be a top-level JSON array. If
     * the server returns an object, Gson conversion fails and the Call reports an error instead of
     * a result. Use getJsonObject or fetchJsonObject for object bodies.
     */
    @GET
    Call<JsonArray> getJsonArray(@Url String url);
    // </editor-fold>

    // <editor-fold desc="获取最新欢迎页信息">
    /**
     * 欢迎页
     * */
    @GET("welcome")
    Call<WelcomeInfo[]> getWelcome();
    // </editor-fold>

    // <editor-fold desc="获取最新配置信息">
    /**
     * 网页配置
     * */
    @GET("v4/{domain}.json")
    Call<WebConfig> getWebConfig(@Path("domain") String domain, @Query("time") long time);
    // </editor-fold>

    // <editor-fold desc="收藏接口">

    /**
     * 标记评论为精彩
     * */
    @POST("comment/{commentId}/wonderful")
    Call<JsonObject> postBookmark(@Path("commentId") String commentId, @Body JsonObject body);


    /**
     * 增加收藏 rx
     * */
    @POST("bookmark/{type}/{key}")
    Observable<BookmarkInfo> postBookmark(@Path("type") String type, @Path("key") String key, @Body JsonObject body);

    /**
     * 获取收藏状态
     * */
    @POST("home/bookmark/status")
    Observable<BookmarkStatusInfo> getBookmarkStatus();

    /**
     * 通过日期获取收藏状态
     * */
    @POST("home/bookmark/date/{date}/{prevNext}")
    Observable<BookmarkStatusInfo> postBookmarkStatusByDate(@Path("date") String date, @Path("prevNext") String prevNext);

    /**
     * 通过日期获取收藏详情信息
     * @param date  日期
     * */
    @GET("home/{tag}/date/{date}/{prevNext}")
    Observable<BookmarkStatusInfo> getBookmarkStatusByDate(@Path("tag") String tag,
                                                     @Path("date") String date,
                                                     @Path("prevNext") String prevNext);

    /**
     * 通过标签获取状态
     * */
    @GET("home/{tag}/status")
    Observable<BookmarkStatusInfo> getBookmarkStatusByTag(@Path("tag") String tag);

    /**
     * 下一页的订阅文章
     * */
    @GET("user_subscriptions/article/next/{articleId}")
    Observable<SubscribeArticlesInfo> getSubscribeArticleNext(@Path("articleId") String articleId);

    /**
     * 首页订阅文章
     * */
    @GET("user_subscriptions/article/first")
    Observable<SubscribeArticlesInfo> getSubscriptionFirst();

    /**
     * 更新订阅
     * */
    @PUT("user_subscriptions/subscriptions")
    Observable<ResponseStatus> putSubscriptions(@Body JsonObject data);

    /**
     * 添加订阅
     * */
    @POST("user_subscriptions/subscriptions")
    Observable<SubscribeArticlesInfo> postSubscriptions(@Body JsonObject data);

    /**
     * 订阅列表
     * */
    @GET("user_subscriptions/subscriptions/list")
    Observable<SubscribeArticlesInfo> getSubscriptionsList();
    // </editor-fold>

    // <editor-fold desc="第三方授权">

    /**
     * 登录
     * */
    @POST("auth/login")
    Observable<AuthInfo> postAuthLogin(@Body JsonObject body);

    /**
     * 密码登录
     * */
    @POST("auth/password")
    Observable<AccountResult> postPassword(@Body JsonObject body);

    /**
     * 密码登录校验
     * */
    @POST("auth/password/check")
    Observable<AccountResult> postPasswordCheck(@Body JsonObject body);

    /**
     * 注册
     * */
    @POST("auth/sign")
    Observable<AuthInfo> postSignAuth(@Body JsonObject body);

    /**
     * 提交用户表单
     * */
    @FormUrlEncoded
    @POST("users")
    Call<UserAccount> postUsers(@FieldMap HashMap<String, String> fields);

    /**
     * 游客
     * */
    @POST("visitor")
    Call<VidInfo> postVisitor();

    /**
     * 游客 json
     * */
    @POST("visitor")
    Call<JsonObject> postVisitorJson();

    /**
     * 绑定/注册手机
     * */
    @POST("sms/bind")
    Observable<AccountResult> postSmsBind(@Body JsonObject body);

    /**
     * 绑定/注册手机
     * */
    @POST("sms/register")
    Observable<AccountResult> postSmsRegister(@Body JsonObject body);

    /**
     * 绑定/注册手机
     * */
    @POST("sms/password")
    Observable<AccountResult> postSmsPassword(@Body JsonObject body);

    /**
     * 第三方登录 rx版本
     * */
    @POST("auth/{third}/login")
    Observable<AuthInfo> postAuthThird(@Path("third") String third, @Body JsonObject data);

    /**
     * 授权绑定第三方授权
     * */
    @POST("user/bind/{third}")
    Observable<AccountResult> postBindThird(@Path("third") String third, @Body JsonObject data);

    /**
     * 修改密码
     * */
    @PUT("user/password")
    Observable<AuthInfo> putPasswordRx(@Body JsonObject data);

    /**
     * rx版本 完善个人信息
     * */
    @POST("user/info")
    Observable<AuthInfo> postUserInfo(@Body JsonObject data);

    /**
     * 修改用户名
     * */
    @PUT("user/nickname")
    Observable<AccountResult> putNickname(@Body JsonObject data);

    /**
     * 注册手机
     * */
    @PUT("user/mobile")
    Observable<AccountResult> putMobile(@Body JsonObject data);

    /**
     * 修改绑定手机
     * */
    @PUT("user/mobile/password")
    Observable<AuthInfo> putMobilePassword(@Body JsonObject data);

    /**
     * rx 版本的更新用户信息
     * */
    @PUT("user")
    Observable<AuthInfo> putUser(@Body JsonObject data);

    // </editor-fold>

    // <editor-fold desc="获取用户的信息">
    /**
     * 获取用户的信息
     * */
    @GET("users/info")
    Call<UserAccountInfo> getUserAccountInfo();

    /** 用户信息 */
    @GET("users/{uid}/info")
    Observable<UserInfo> getUserInfo(@Path("uid") String uid);

    /**
     * 用户的竞彩方案
     * */
    @GET("users/{uid}/solutions/sport")
    Observable<CircleSheetPlanInfo> getUserSportSolutions(@Path("uid") String uid);

    /**
     * 竞彩解决方案 下一页
     *
     * */
    @GET("users/{uid}/solutions/sport/next/{lastId}")
    Observable<CircleSheetPlanInfo> getUserSportSolutionsNext(@Path("uid") String uid, @Path("lastId") String lastId);

    /**
     * 获取竞彩 彩种
     * */
    @GET("solutions/list/jczq/{issue}")
    Observable<PlanListInfo> getJczqSolutionsList(@Path("issue") String issue);

    /**
     * 竞彩 下一页彩种
     * */
    @GET("solutions/list/jczq/{issue}/next/{lastId}")
    Observable<PlanListInfo> getJczqSolutionsNext(@Path("issue") String issue, @Path("lastId") String lastId);

    /**
     * 竞彩推荐
     * */
    @GET("recommend/sport")
    Observable<CircleProRecommendInfos> getSportRecommend();

    /**
     * 方案列表 下一页
     * */
    @GET("solutions/list/{type}/next/{id}")
    Call<PlanListInfo> getSolutionsListNext(@Path("type") String type, @Path("id") String id);

    /**
     * 获取数字彩彩种
     * */
    @GET("solutions/digit")
    Observable<PlanListInfo> getDigitSolutions();

    /**
     * 数字彩方案 下一页
     * */
    @GET("solutions/digit/next/{planId}")
    Observable<PlanListInfo> getDigitSolutionsNext(@Path("planId") String planId);

    /**
     * 竞彩方案
     * */
    @GET("solutions/sport")
    Observable<PlanListInfo> getSportSolutions();

    /**
     * 竞彩方案 下一页
     * */
    @GET("solutions/sport/next/{planId}")
    Observable<PlanListInfo> getSportSolutionsNext(@Path("planId") String planId);

    /**
     * 发布方案
     * */
    @POST("solutions")
    Call<BaseResponse> postSolution(@Body Object body);

    /**
     * 意见和建议
     * */
    @POST("suggests")
    Call<JsonObject> postSuggestion(@Body JsonObject data);


    /**
     * 获取关注粉丝列表
     * @param type 类型
     * */
    @GET("users/{uid}/{type}")
    Observable<FocusFansInfo> getUserFocus(@Path("uid") String uid, @Path("type") String type);

    /**
     * 明星专家 获取更多专家
     * */
    @GET("users/interests/recommend")
    Observable<List<CircleRecommendFocusInfo>> getInterestsRecommend();

    /**
     * 关注粉丝列表 下一页
     * */
    @GET("users/{uid}/{type}/next/{lastId}")
    Observable<FocusFansInfo> getUserFocusNext(@Path("uid") String uid, @Path("lastId") String lastId, @Path("type") String type);

    /**
     * 用户关注
     * */
    @PUT("users/interests/{uid}")
    Observable<ResponseStatus> putInterestFollow(@Path("uid") String uid);

    /**
     * 取消关注
     * */
    @PUT("users/interests/{uid}/cancel")
    Observable<ResponseStatus> putInterestCancel(@Path("uid") String uid);

    /**
     * 所有提及我收到的消息
     * */
    @GET("notices/{type}")
    Observable<CircleMessageInfos> getNotices(@Path("type") String type);

    /**
     * 所有提及我收到的消息的下一页
     * */
    @GET("notices/{type}/next/{id}")
    Observable<CircleMessageInfos> getNoticesNext(@Path("type") String type, @Path("id") String id);

    /**
     * 我的圈子发送的信息
     * */
    @GET("chats")
    Observable<PlanListInfo> getChatsList();

    /**
     * 我的圈子发送的信息 下一页
     * */
    @GET("chats/next/{chatId}")
    Observable<PlanListInfo> getChatsNext(@Path("chatId") String chatId);

    /**
     * 话题列表
     * */
    @GET("topic/{type}")
    Call<String[]> getTopicTags(@Path("type") String type);

    /**
     * 话题下的聊天列表
     * */
    @GET("topic/{topicId}/first")
    Call<TopicInfo> getTopicFirst(@Path("topicId") String topicId);

    /**
     * 话题评论 下一页
     * */
    @GET("topic/{topicId}/next/{commentId}")
    Call<TopicInfo> getTopicNext(@Path("topicId") String topicId, @Path("commentId") String commentId);

    /**
     * 人圈子内容 下一页
     * */
    @GET("users/interests/posts/next/{postId}")
    Observable<PlanListInfo> getInterestsPostsNext(@Path("postId") String postId);

    /**
     * 关注的人的圈子内容
     * */
    @GET("users/interests/posts")
    Observable<PlanListInfo> getInterestsPosts();

    /**
     * 删除一个圈子信息
     * */
    @PUT("solutions/{id}/delete")
    Observable<ResponseStatus> deleteSolution(@Path("id") String id);

    /**
     * 根据id获取方案
     * */
    @GET("solutions/{id}")
    Observable<CircleBasePostItemInfo> getSolutionById(@Path("id") String id);

    /**
     * 删除聊天项 rx
     * */
    @PUT("chats/{id}/delete")
    Observable<ResponseStatus> deleteChat(@Path("id") String id);

    /**
     * 根据id获取聊天项
     * */
    @GET("chats/{chatId}")
    Observable<CircleBasePostItemInfo> getChatById(@Path("chatId") String chatId);

    /**
     * 获取评价 下一页
     * */
    @GET("comments/{postId}/next/{commentId}")
    Observable<CommentListInfo> getCommentsNext(@Path("postId") String postId, @Path("commentId") String commentId);

    /**
     * 方案列表
     * */
    @GET("solutions/list/{type}")
    Call<PlanListInfo> getPlanListByType(@Path("type") String type);

    /**
     * 获取评论
     * rx 版本
     * */
    @GET("comments/{postId}")
    Observable<CommentListInfo> getCommentsByPost(@Path("postId") String postId);

    /**
     * 聊天信息发送评论
     * */
    @POST("comments/{postId}")
    Observable<ResponseStatus> postComment(@Path("postId") String postId, @Body CommentPostBody data);

    /**
     * rx版本
     * 发表圈子
     * */
    @POST("topic/chats")
    Observable<PlanListInfo> postTopicChats(@Body JsonObject data);

    /**
     * rx版本
     * 话题圈子的下一页
     * */
    @POST("topic/chats/next/{chatId}")
    Observable<PlanListInfo> postTopicChat(@Path("chatId") String chatId, @Body JsonObject data);

    /**
     * 圈子改为rx版本
     * 当前用户的圈子内容
     * */
    @GET("users/{uid}/chats")
    Observable<PlanListInfo> getUserChats(@Path("uid") String uid);

    /**
     * 当前用户的圈子内容 下一页
     * */
    @GET("users/{uid}/chats/next/{chatId}")
    Observable<PlanListInfo> getUserChatsNext(@Path("uid") String uid, @Path("chatId") String chatId);

    /**
     * rx 版本
     * 获取当前用户 数字彩的解决方案 下一页
     * */
    @GET("users/{uid}/solutions/digit/next/{lastId}")
    Observable<CircleSheetPlanDigitInfo> getUserDigitSolutionsNext(@Path("uid") String uid, @Path("lastId") String lastId);

    /**
     * 专家 获取数字彩
     * */
    @GET("users/{uid}/solutions/digit")
    Observable<CircleSheetPlanDigitInfo> getUserDigitSolutions(@Path("uid") String uid);

    /**
     * 更新站点评分
     * */
    @PUT("sites/scores")
    Call<JsonObject> putSitesScores(@Body JsonObject data);

    /**
     * 统计上报
     * */
    @FormUrlEncoded
    @PUT("statistics/android")
    Call<StatisticsInfo> putStatistics(@FieldMap HashMap<String, String> fields);

    // </editor-fold>

    // <editor-fold desc="游戏竞技">
    @GET("lottery/skills")
    Call<List<LotterySkillInfo>> getLotterySkills();

    /**
     * Takes no parameters and maps the lottery/hall4 response onto ResultLobbyInfo. As with every
     * Call here, the returned object can be executed or enqueued only once, so a retry or refresh
     * needs a clone or a fresh call to this method.
     */
    @GET("lottery/hall4")
    Call<ResultLobbyInfo> getHall4();
    // </editor-fold>

    // <editor-fold desc="彩票-彩种开奖">
    /**
     * 双色球走势图
     * */
    @GET("v2/lottery/{game}/trend/{issue}")
    Observable<TrendSsqInfo> getTrendSsq(@Path("game") String game, @Path("issue") String issue);

    /**
     * 七星彩走势图
     * rx
     * */
    @GET("v2/lottery/{game}/trend/{issue}")
    Observable<TrendQxcInfo> getTrendQxc(@Path("game") String game, @Path("issue") String issue);

    /**
     * 按日期获取开奖
     * */
    @GET("lottery/{type}/date/{date}")
    Call<JsonArray> getLotteryTypeByDate(@Path("type") String type, @Path("date") String date);

    /**
     * 按日期获取开奖 json
     * */
    @GET("lottery/{type}/date/{date}")
    Call<JsonObject> getLotteryTypeByDateJson(@Path("type") String type, @Path("date") String date);

    /**
     * 单场胜负过关 按日期
     * */
    @GET("lottery/dcsfgg/date/{time}")
    Call<DcsfggInfo> getDcsfggByDate(@Path("time") String time);

    /**
     * 应用设置
     * */
    @GET("settings/apps")
    Call<JsonArray> getAppSettings();

    /**
     * 数字彩推荐
     * */
    @GET("recommend/digit")
    Observable<CircleProRecommendInfos> getDigitRecommend();

    /**
     * 彩票号码校验
     * */
    @POST("lottery/{type}/checkup")
    Call<NumberLotteryCheckUpInfo> postLotteryCheckup(@Path("type") String type, @Body JsonObject data);

    /**
     * 方案 v2
     * */
    @POST("v2/fangan")
    Call<JsonObject> postFangan(@Body JsonObject data);

    /**
     * 开奖公告 首页
     * */
    @GET("lottery/{game}/first")
    Call<LotteryInfo> getLotteryFirst(@Path("game") String game);

    /**
     * 开奖公告详情下一页
     * */
    @GET("lottery/{game}/next/{issue}")
    Call<LotteryInfo> getLotteryNext(@Path("game") String game, @Path("issue") String issue);

    /**
     * 按日期获取开奖
     * */
    @GET("v2/lottery/{game}/date/{date}")
    Call<LotteryInfo> getLotteryByDate(@Path("game") String game, @Path("date") String date);

    /**
     * 按日期获取开奖详情
     * */
    @GET("v2/lottery/{game}/date/{date}")
    Call<LotteryDateInfo> getLotteryByDateV2(@Path("game") String game, @Path("date") String date);

    /**
     * 按期次获取开奖
     * */
    @GET("lottery/{game}/issue/{issue}")
    Call<JsonObject> getLotteryIssue(@Path("game") String game, @Path("issue") String issue);
    // </editor-fold>

    /**
     * 签到 获得彩豆
     * */
    @GET("sign_prizes")
    Call<GetCaidouInfo> getSignPrizes();

    // <editor-fold desc="赛事信息">
    /** bb-赛事分析 */
    @GET("basketball/{issue}")
    Observable<MatchDetailBbAnalyseInfo> getBasketballAnalyse(@Path("issue") String issue);

    /** bb-赛事直播 */
    @GET("basketball/{issue}/live/app")
    Observable<MatchDetailBbLiveInfo> getBasketballLive(@Path("issue") String issue);

    /** bb-赛事历史对战  */
    @GET("basketball/{issue}/history/app")
    Observable<MatchDetailBbHistoryInfo> getBasketballHistory(@Path("issue") String issue);

     /** bb-赛事胜负  */
    @GET("basketball/{issue}/odds/sf")
    Observable<CompanyOddsBase[]> getBasketballSfOdds(@Path("issue") String issue);

    /** bb-赛事胜负内函 */
    @GET("basketball/{issue}/odds/sf/{companyId}")
    Observable<MatchDetailOddsSfInfo> getBasketballSfOddsByCompany(@Path("issue") String issue, @Path("companyId") int companyId);

    /** bb-让分赛胜负  */
    @GET("basketball/{issue}/odds/rfsf")
    Observable<ReturnRateOdds[]> getBasketballRfsfOdds(@Path("issue") String issue);

    /** bb-让分胜负内函 */
    @GET("basketball/{issue}/odds/rfsf/{companyId}")
    Observable<MatchDetailOddsRfsfInfo> getBasketballRfsfOddsByCompany(@Path("issue") String issue, @Path("companyId") int companyId);

    /** bb-大小分  */
    @GET("basketball/{issue}/odds/dxf")
    Observable<OverUnderOdds[]> getBasketballDxfOdds(@Path("issue") String issue);

    /** bb-大小分内函 */
    @GET("basketball/{issue}/odds/dxf/{companyId}")
    Observable<MatchDetailOddsDxfInfo> getBasketballDxfOddsByCompany(@Path("issue") String issue, @Path("companyId") int companyId);
    // </editor-fold>

    // <editor-fold desc="上传凭证">
    /**
     * 上传头像
     * */
    @POST("file/main/avatar/token")
    Call<List<UploadToken>> uploadAvatarToken(@Body AvatarTokenBody body);

    /**
     * 圈子上传图片
     * */
    @POST("file/community/image/token")
    Call<List<UploadToken>> uploadImageToken(@Body ImageTokenBody body);
    // </editor-fold>

    // <editor-fold desc='赛事信息 直播'>

    /**
     * 赛事直播间直播
     * */
    @GET("room/{roomId}/live/page/{page}")
    Call<LiveMessagePage> getRoomLive(@Path("roomId") String roomId, @Path("page") int page);

    /**
     * 赛事直播间聊天
     * */
    @GET("room/{roomId}/chat/page/{page}")
    Call<RoomChatInfo> getRoomChat(@Path("roomId") String roomId, @Path("page") int page);

    // </editor-fold>

    // <editor-fold desc='投注项'>
    /**
     * 玩法投注
     * */
    @POST("bets/{betType}")
    Call<ActionResult> postBet(@Path("betType") String betType, @Body JsonObject body);

    /**
     * 玩法投注当前详情，包括赔率和是否可以投注
     * */
    @GET("bets/{type}/{matchId}")
    Call<LiveBetInfo> getBetsByMatch(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * 数字彩投注 按日期
     * */
    @GET("bets/digit/{type}/{date}")
    Call<LiveBetInfo> getBetsDigitByDate(@Path("type") String type, @Path("date") String date);

    /**
     * 竞彩投注项 query
     * 投注的信息
     * */
    @GET("betinfos/jczq/{date}")
    Observable<JczqBetInfo> getJczqBetInfos(@Path("date") String date);

    /**
     * 签到 用户签到信息
     * */
    @PUT("users/sign")
    Call<ActionResult> putUserSign();

    // </editor-fold>

    // <editor-fold desc='点赞'>
    /**
     * 点赞和取消点赞
     * */
    @PUT("posts/{postId}/wonderful")
    Observable<PostInfo> setPostWonderful(@Path("postId") String postId, @Body PostInfo data);
    // </editor-fold>

}
