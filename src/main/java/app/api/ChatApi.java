package app.api;

import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.circle.CircleHotInfo;
import cn.pririrex.www.entities.circle.CircleListResult;
import cn.pririrex.www.entities.circle.CircleTypesInfo;
import cn.pririrex.www.entities.ResponseStatus;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Served from the community base URL by ApiManager.getChatService, alongside the community ApiService
 * service. Each list has a first call and a next call. The next call puts the id of the last item
 * already loaded in the path as chatId, and passes chatType and the s sort value again.
 */
public interface ChatApi {
    // chat，取圈子聊天列表
    @GET("chats/chatType/{chatType}")
    Call<CircleListResult<CircleTypesInfo>> getChatsByType(
            @Path("chatType") int type, @Query("s") String sort);
    // chat，取圈子聊天列表，下一页
    @GET("chats/chatType/{chatType}/next/{chatId}")
    Call<CircleListResult<CircleTypesInfo>> getChatsByTypeNext(
            @Path("chatType") int type, @Path("chatId") String lastId, @Query("s") String sort);
    // chat，取热门聊天列表
    @GET("chats/hot")
    Call<CircleListResult<CircleHotInfo>> getHotChats();
    // chat，取热门聊天列表，下一页
    @GET("chats/hot/next/{chatId}")
    Call<CircleListResult<CircleHotInfo>> getHotChatsNext(@Path("chatId") String lastId);
    // chats，发帖
    @POST("chats")
    Call<BaseResponse> postChat(@Body JsonObject data);
    // 设为精彩
    @PUT("posts/{postId}/wonderful")
    Call<PostInfo> setWonderful(@Path("postId") String id, @Body PostInfo data);
    // 取用户
    @GET("users/{uid}/info")
    Call<UserInfo> getUserInfo(@Path("uid") String uid);
    // 关注
    @PUT("users/interests/{uid}")
    Call<ResponseStatus> addInterest(@Path("uid") String uid);
    // 取消关注
    @PUT("users/interests/{uid}/cancel")
    Call<ResponseStatus> removeInterest(@Path("uid") String uid);
}
