/*
 * Builds and caches the HTTP stack for every backend named in ServerUrls. A service getter asks
 * its private Retrofit getter, which on first use calls buildRetrofit with the matching base URL
 * and getHttpClient; later calls reuse the stored instance. Every call then passes through
 * CacheInterceptor, the 50 MiB disk cache and, only when it reaches the network, GzipInterceptor.
 * MyApplication.appContext must be set before the first getter runs, since the client's cache
 * directory comes from it.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import api.ApiService;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ServerUrls;

import interceptor.CacheInterceptor;
import interceptor.GzipInterceptor;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * Holds one lazily built Retrofit per backend, and all of them share one OkHttpClient. Each
 * get...Service call creates a new interface proxy from the cached Retrofit. Several interfaces
 * share a backend: community serves ApiService and ChatApi, for example.
 */
public class ApiManager {
    /**
     * Read without a lock in getInstance, so volatile is what lets a thread that sees it non-null
     * also see the finished constructor's writes.
     */
    private static volatile ApiManager instance;
    /**
     * Retrofit's baseUrl requires a trailing slash, and endpoint paths without a leading slash are
     * appended after it, so AdvertApi's "advert/{app}/{channel}/vipcbanner/list" becomes SETTING +
     * "/api/advert/...".
     */
    private final String dataBaseUrl = ServerUrls.DC + "/api/";
    private final String communityBaseUrl = ServerUrls.COMMUNITY + "/api/";
    private final String commentBaseUrl = ServerUrls.COMMENT + "/api/";
    /**
     * No "/api/" segment here, so relative paths resolve directly under the WEB root.
     */
    private final String testBaseUrl = ServerUrls.WEB + "/";
    private final String dfBaseUrl = ServerUrls.DF + "/api/";
    private final String settingBaseUrl = ServerUrls.SETTING + "/api/";
    private final String authBaseUrl = ServerUrls.AUTH + "/api/";
    private final String liveBaseUrl = ServerUrls.LIVE + "/api/";
    /**
     * Also without "/api/": PushApi paths such as "pushConfig/imei/{imei}" resolve straight under
     * the PUSH root.
     */
    private final String pushBaseUrl =ServerUrls.PUSH + "/";
    private final String payBaseUrl =ServerUrls.PAY + "/api/";
    private final String grounderBaseUrl =ServerUrls.GROUNDER + "/api/";
    private final String arsBaseUrl = ServerUrls.ARS + "/api/";
    private final String cmsBaseUrl = ServerUrls.CMS + "/api/";
    /**
     * Uses an "/outer/" prefix, so DarenApi's "GetVipc3.action" resolves to DAREN +
     * "/outer/GetVipc3.action".
     */
    private final String darenBaseUrl = ServerUrls.DAREN + "/outer/";
    /**
     * The one base URL given as a literal rather than built from ServerUrls.
     */
    private final String debugBaseUrl = "https://diag-server.example/";

    /**
     * Built once by getHttpClient and handed to every Retrofit, so all backends share its cache,
     * connection pool and interceptors.
     */
    private OkHttpClient httpClient;
    /**
     * Each Retrofit field stays null until its private getter first runs, then holds that instance
     * for the manager's lifetime.
     */
    private Retrofit communityRetrofit;
    private Retrofit commentRetrofit;
    private Retrofit dataRetrofit;
    private Retrofit testRetrofit;
    private Retrofit dfRetrofit;
    private Retrofit settingRetrofit;
    private Retrofit authRetrofit;
    private Retrofit liveRetrofit;
    private Retrofit pushRetrofit;
    private Retrofit payRetrofit;
    private Retrofit grounderRetrofit;
    private Retrofit arsRetrofit;
    private Retrofit cmsRetrofit;
    private Retrofit darenRetrofit;
    private Retrofit debugRetrofit;

    public ApiManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, under the
     * class lock, stops two threads that both saw null from each building one.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Thin wrapper; every lazy getter goes through here to buildRetrofit.
     */
    private Retrofit createRetrofit(String baseUrl) {
        return buildRetrofit(baseUrl);
    }

    @NonNull
    private Retrofit buildRetrofit(String baseUrl) {
        // Methods returning Observable would be subscribed on Schedulers.io(); the Call-returning
        // methods of these interfaces fall through to Retrofit's default adapter, which routes
        // enqueue callbacks through the executor set below.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                // Callbacks run on the main thread, as Retrofit's Android platform does (also off a device).
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .client(getHttpClient())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls create one client and therefore one Cache on the
     * directory; OkHttp expects a single Cache per cache directory.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Files under getCacheDir() may be deleted by the system when storage runs low, so
            // cached responses can vanish between runs.
            File cacheDir = new File(MyApplication.appContext.getCacheDir(), "vipcCache");
            // Upper bound in bytes: 50 * 1024 * 1024 = 52,428,800; past it OkHttp evicts the least
            // recently used entries.
            Cache cache = new Cache(cacheDir, 50 * 1024 * 1024);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // CacheInterceptor is an application interceptor, so it runs once per call before the
            // cache is consulted. GzipInterceptor is a network interceptor, so it runs only when a
            // request actually goes out, not for responses served from the cache.
            builder.cache(cache)
                    .addNetworkInterceptor(new GzipInterceptor("gzip", MyApplication.appContext))
                    .addInterceptor(new CacheInterceptor());

            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * ApiService is created against nine backends (community, comment, data, test, df, auth,
     * grounder, live, debug), so the same method goes to a different host depending on which
     * getter made the proxy.
     */
    public ApiService getCommunityService() {
        return getCommunityRetrofit().create(ApiService.class);
    }

    public ApiService getCommentService() {
        return getCommentRetrofit().create(ApiService.class);
    }

    public ApiService getDataService() {
        return getDataRetrofit().create(ApiService.class);
    }

    public ApiService getTestService() {
        return getTestRetrofit().create(ApiService.class);
    }

    public ApiService getDfService() {
        return getDfRetrofit().create(ApiService.class);
    }

    /**
     * Adverts come from the setting backend, which has no ApiService service here.
     */
    public AdvertApi getAdvertService() {
        return getSettingRetrofit().create(AdvertApi.class);
    }

    public ApiService getAuthService() {
        return getAuthRetrofit().create(ApiService.class);
    }

    public ApiService getGrounderService() {
        return getGrounderRetrofit().create(ApiService.class);
    }

    public ApiService getLiveService() {
        return getLiveRetrofit().create(ApiService.class);
    }

    /**
     * Shares the live Retrofit with getLiveService, so MatchApi paths resolve under LIVE +
     * "/api/".
     */
    public MatchApi getMatchService() { return getLiveRetrofit().create(MatchApi.class); }

    public ApiService getDebugService() {
        return getDebugRetrofit().create(ApiService.class);
    }

    public PushApi getPushService() {
        return getPushRetrofit().create(PushApi.class);
    }
    public ChatApi getChatService() {
        return getCommunityRetrofit().create(ChatApi.class);
    }
    public WalletApi getWalletService() { return getPayRetrofit().create(WalletApi.class); }
    public ExplorerApi getExplorerService() { return getGrounderRetrofit().create(ExplorerApi.class); }
    public UserApi getUserService() { return getDataRetrofit().create(UserApi.class); }
    public MessageApi getMessageService() { return getCommentRetrofit().create(MessageApi.class); }
    public ArticleApi getArticleService() { return getArsRetrofit().create(ArticleApi.class); }
    public HomeApi getHomeService() { return getCmsRetrofit().create(HomeApi.class); }
    public DarenApi getDarenService() { return getDarenRetrofit().create(DarenApi.class); }

    /**
     * Check, build, store: every private Retrofit getter below repeats this pattern, so all
     * proxies for one backend share its converter, adapters and client.
     */
    private Retrofit getCommunityRetrofit() {
        if (communityRetrofit == null) {
            communityRetrofit = createRetrofit(communityBaseUrl);
        }
        return communityRetrofit;
    }

    private Retrofit getCommentRetrofit() {
        if (commentRetrofit == null) {
            commentRetrofit = createRetrofit(commentBaseUrl);
        }
        return commentRetrofit;
    }

    private Retrofit getDataRetrofit() {
        if (dataRetrofit == null) {
            dataRetrofit = createRetrofit(dataBaseUrl);
        }
        return dataRetrofit;
    }

    private Retrofit getTestRetrofit() {
        if (testRetrofit == null) {
            testRetrofit = createRetrofit(testBaseUrl);
        }
        return testRetrofit;
    }

    private Retrofit getDfRetrofit() {
        if (dfRetrofit == null) {
            dfRetrofit = createRetrofit(dfBaseUrl);
        }
        return dfRetrofit;
    }

    private Retrofit getSettingRetrofit() {
        if (settingRetrofit == null) {
            settingRetrofit = createRetrofit(settingBaseUrl);
        }
        return settingRetrofit;
    }

    private Retrofit getAuthRetrofit() {
        if (authRetrofit == null) {
            authRetrofit = createRetrofit(authBaseUrl);
        }
        return authRetrofit;
    }

    private Retrofit getLiveRetrofit() {
        if (liveRetrofit == null) {
            liveRetrofit = createRetrofit(liveBaseUrl);
        }
        return liveRetrofit;
    }

    private Retrofit getPushRetrofit() {
        if (pushRetrofit == null) {
            pushRetrofit = createRetrofit(pushBaseUrl);
        }
        return pushRetrofit;
    }

    private Retrofit getPayRetrofit() {
        if (payRetrofit == null){
            payRetrofit = createRetrofit(payBaseUrl);
        }
        return payRetrofit;
    }

    private Retrofit getGrounderRetrofit() {
        if (grounderRetrofit == null){
            grounderRetrofit = createRetrofit(grounderBaseUrl);
        }
        return grounderRetrofit;
    }

    private Retrofit getArsRetrofit() {
        if (arsRetrofit == null){
            arsRetrofit = createRetrofit(arsBaseUrl);
        }
        return arsRetrofit;
    }

    private Retrofit getCmsRetrofit() {
        if (cmsRetrofit == null){
            cmsRetrofit = createRetrofit(cmsBaseUrl);
        }
        return cmsRetrofit;
    }
    private Retrofit getDarenRetrofit() {
        if (darenRetrofit == null) {
            darenRetrofit = createRetrofit(darenBaseUrl);
        }
        return darenRetrofit;
    }

    private Retrofit getDebugRetrofit() {
        if (debugRetrofit == null) {
            debugRetrofit = createRetrofit(debugBaseUrl);
        }
        return debugRetrofit;
    }
}
