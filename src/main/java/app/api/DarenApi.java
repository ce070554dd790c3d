/*
 * Single parameterless GET via getDarenService, resolving to DAREN + "/outer/GetVipc3.action".
 */
package app.api;

import cn.pririrex.www.entities.BaseDataModel4Daren;
import cn.pririrex.www.entities.discovery.DiscoveryExpertModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DarenApi {
    @GET("GetVipc3.action")
    Call<BaseDataModel4Daren<DiscoveryExpertModel>> getDarenInfo();
}
