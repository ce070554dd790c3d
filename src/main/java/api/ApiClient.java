package api;

import app.api.ApiManager;

/**
 * The account and common services under the names the account and search screens ask for;
 * ApiManager builds them.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public ApiService getAccountService() {
        return ApiManager.getInstance().getAuthService();
    }

    public ApiService getCommonService() {
        return ApiManager.getInstance().getDataService();
    }
}
