/*
 * Match calls on the live backend via getMatchService: a batch POST of a JsonObject, and two GETs
 * for signal lists.
 */
package app.api;

import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.entities.SignalInfo;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MatchApi {
    //批量取比赛状态
    @POST("match/cards/status")
    Call<List<LiveMatchItem>> getCardStatus(@Body JsonObject bodyParams);

    /**
     * type is a whole path segment: type "t" with matchId "42" gives "t/42/signals" under LIVE +
     * "/api/".
     */
    @GET("{type}/{matchId}/signals")
    Call<List<SignalInfo>> getSignals(@Path("type") String type, @Path("matchId") String matchId);

    @GET("digit/{type}/{date}/signals")
    Call<List<SignalInfo>> getDigitSignals(@Path("type") String type, @Path("date") String date);
}
