/*
 * Data-backend calls via getUserService: the current user's details and a form-encoded push
 * relation.
 */
package app.api;

import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.CircleMessageManagerInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The leading "/" in relatePushUser's path makes it resolve from the data host root, dropping
 * "/api/".
 */
public interface UserApi {
    // 取当前用户信息
    @GET("users/detail")
    Call<CircleMessageManagerInfo> getUserDetails();

    /**关联push
     * @param imei
     * @param memberId*/
    @POST("/pushRelation/imei/{imei}")
    @FormUrlEncoded
    Call<BaseResponse> relatePushUser(@Path("imei") String imei, @Field("memberId") String memberId);
}
