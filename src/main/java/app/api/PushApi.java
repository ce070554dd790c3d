/*
 * Push settings on the push backend via getPushService, every path keyed by the imei segment.
 * getPushConfig reads flags, and configPush writes them as an int form field. bindPush sends a
 * JSON body, relatePush sends a memberId form field, and unbindPush posts with no body.
 */
package app.api;

import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.FlagsInfo;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * UserApi.relatePushUser posts the same pushRelation/imei form to the data host root instead.
 */
public interface PushApi {
    /**查询push
     * @param imei*/
    @GET("pushConfig/imei/{imei}")
    Call<FlagsInfo> getPushConfig(@Path("imei") String imei);

    /**管理push
     * @param imei
     * @param flags*/
    @FormUrlEncoded
    @POST("pushConfig/imei/{imei}")
    Call<BaseResponse> configPush(@Path("imei") String imei, @Field("flags") int flags);

    /**绑定push
     * @param imei
     * @param data*/
    @POST("pushBind/imei/{imei}")
    Call<BaseResponse> bindPush(@Path("imei") String imei, @Body JsonObject data);

    /**关联push
     * @param imei
     * @param memberId*/
    @FormUrlEncoded
    @POST("pushRelation/imei/{imei}")
    Call<BaseResponse> relatePush(@Path("imei") String imei, @Field("memberId") String memberId);

    /**解绑push
     * @param imei*/
    @POST("pushUnRelation/imei/{imei}")
    Call<BaseResponse> unbindPush(@Path("imei") String imei);
}
