/*
 * Two POSTs on the ars backend via getArticleService; Gson writes each JsonObject body as the JSON
 * request payload.
 */
package app.api;

import cn.pririrex.www.entities.OkStatus;
import cn.pririrex.www.entities.home.MainNewsListModel;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ArticleApi {
    // ars，取精彩文章
    @POST("articles/hot")
    Call<OkStatus> getHotArticles(@Body JsonObject data);

    // ars，取资讯
    @POST("recommend/list")
    Call<MainNewsListModel> getRecommendList(@Body JsonObject data);
}
