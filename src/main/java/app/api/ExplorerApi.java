/*
 * One parameterless GET on the grounder backend, reached through getExplorerService.
 */
package app.api;

import cn.pririrex.www.entities.discovery.DiscoveryContentModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ExplorerApi {
    /**发现页*/
    @GET("vipc/explorer/v2")
    Call<DiscoveryContentModel> getExplorer();
}
