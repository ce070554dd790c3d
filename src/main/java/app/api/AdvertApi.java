/*
 * Retrofit calls on the setting backend, obtained from ApiManager.getAdvertService, for banner
 * lists, one advert slot and app settings. No request is sent until the returned Call is executed
 * or enqueued.
 */
package app.api;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.entities.VersionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdvertApi {
    // 取Banner
    @GET("advert/{app}/{channel}/vipcbanner/list")
    Call<List<HomeNewsItem>> getVipcBanners(@Path("app") String app, @Path("channel") String channel);

    /**
     * Takes the same app and channel segments as getVipcBanners; only the list name in the path
     * differs.
     */
    @GET("advert/{app}/{channel}/faxianbanner/list")
    Call<List<HomeNewsItem>> getFaxianBanners(@Path("app") String app, @Path("channel") String channel);

    // 取广告
    @GET("advert/vipc-android/{channel}/{space}")
    Call<AdvertInfo> getVipcAdvert(@Path("channel") String channel, @Path("space") String space);

    // 取应用设置
    @GET("app/{appName}/settings/android/{channelId}")
    Call<VersionInfo> getAppSettings(@Path("appName") String appName, @Path("channelId") String channel);
}
