/*
 * Hosts a WebView whose subclasses supply the page URL, the layout and the bridge type, and routes
 * every navigation through one shared WebViewClient. initView inflates the layout and configures
 * the WebView. loadInitialUrl writes login and device cookies, then loads getUrl() only if nothing
 * has been loaded yet. shouldOverrideUrlLoading screens each navigation: custom-scheme bridge
 * commands go to a dispatcher and then handleBridgeCall, app-scheme links become intents, and
 * anything else falls to the subclass's handleUrl. The loadError flag is shared by onPageStarted,
 * onReceivedError and onPageFinished, so a failed page stays hidden until a fresh http(s) load
 * starts.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.helper.ChatActionDispatcher;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.CacheUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;

import java.net.URISyntaxException;

public abstract class BaseWebViewFragment extends BaseFragment {
    /**
     * Set by initWebView from the layout's R.id.webView and null until initView runs;
     * loadInitialUrl checks for that null.
     */
    protected WebView webView;
    /**
     * Set by onReceivedError and cleared only when an http or https page starts, so onPageFinished
     * leaves a failed page invisible.
     */
    protected boolean loadError;
    protected ViewDataBinding binding;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A layout without a binding class is inflated plainly, and binding stays null.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // Either way the layout comes from getLayoutId(), and it must contain a WebView with id
        // webView for initWebView to find.
        setContentView(binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false));
        initWebView();
    }

    protected void initWebView() {
        webView = (WebView) findView(R.id.webView);
        // Mixed-content mode exists from API 21; on those versions an https page may not load http
        // subresources.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setJavaScriptEnabled(true);
        // Appends a space and "appName/versionName/channel" to the stock user agent, so pages can
        // tell which app build and channel is calling.
        String userAgent = webView.getSettings().getUserAgentString() + " " + MyApplication.analyticsAppName + "/" + AppUtils.getVersionName(MyApplication.appContext) + "/" + AppUtils.getChannel(MyApplication.appContext);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every navigation decision goes through the webViewClient field declared below.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
    }

    protected void loadInitialUrl() {
        // A null getUrl() means the WebView has loaded nothing yet, so repeated calls do not
        // reload; cookies are synced before loading so the first request carries them.
        if (webView != null && webView.getUrl() == null) {
            // cookie同步
            syncCookies();

            String url = getUrl();
            webView.loadUrl(url);
        }
    }

    protected abstract int getLayoutId();

    public void openIntentUrl(String url) {
        try {
            // parseUri with URI_INTENT_SCHEME turns intent-style or app-scheme URLs into an
            // Intent; a malformed URI is only logged and nothing starts.
            Intent reIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Only let the URI pick an app by its scheme, never a named component
            reIntent.setComponent(null);
            reIntent.setSelector(null);
            // NEW_TASK lets the target app start in a task of its own.
            reIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(reIntent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading means this code handled the URL and the WebView
     * must not load it; returning false lets the WebView load it itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            try {
                // Matching uses contains, so a scheme marker can appear anywhere in the URL; the
                // branches are checked in order and the first match wins.
                if (url.contains("site://")) {
                    // The custom scheme carries a Base64-encoded bridge command
                    url = url.substring(7);
                    byte[] data = Base64.decode(url, Base64.DEFAULT);
                    String text = new String(data);
                    // The dispatcher parses the decoded text and acts on it first;
                    // handleBridgeCall then answers "get" requests from the parsed type, name and
                    // callback.
                    final ChatActionDispatcher dispatcher = new ChatActionDispatcher(text, getActivity(), webView, getBridgeType());
                    dispatcher.dispatch();
                    handleBridgeCall(dispatcher, url);
                } else if (url.contains("weixin://")) {
                    openIntentUrl(url);
                } else if (url.contains("alipays://")) {
                    // The payment-app link is opened only when that package is installed;
                    // otherwise a toast reports that the app is missing and the URL is still
                    // consumed.
                    if (AppUtils.isAppInstalled(getAppContext(), "com.eg.android.AlipayGphone")) {
                        openIntentUrl(url);
                    } else {
                        ToastUtils.show(getAppContext(), "您没有安装支付宝哦~");
                    }
                } else if (url.contains("bet.site.example") || url.contains("site.example/bet_game")) {
                    // Game pages load in this WebView only for logged-in users; either way true is
                    // returned, so for a logged-out user the tap does nothing.
                    if (UserManager.getInstance().isLoggedIn()) webView.loadUrl(url);
                } else if (!handleUrl(webView, url)) {
                    result = false;
                }
            } catch (Exception e) {
                ToastUtils.show(getAppContext(), "加载出错");
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageLoaded runs only when there is history to go back to, so the first page to
            // finish does not trigger it.
            if (webView.canGoBack()) {
                onPageLoaded(view);
            }
            if (!loadError) {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only real http(s) starts reset the error state; custom-scheme or other loads keep an
            // earlier error in place.
            if (url.contains("http://") || url.contains("https://")) {
                loadError = false;
            }
            onPageStart(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Hides the WebView so the error page is not shown; it stays hidden until a later
            // http(s) page finishes without an error.
            view.setVisibility(View.INVISIBLE);
            loadError = true;
            onLoadError(failingUrl);
        }
    };

    protected void onPageLoaded(WebView view) {
    }

    protected abstract void onPageStart(WebView view, String url, Bitmap favicon);

    protected void onLoadError(String url) {
    }

    /**
     * Return true when the subclass handled the URL so the WebView skips it, or false to let the
     * WebView load it.
     */
    protected abstract boolean handleUrl(WebView webView, String url);

    /**
     * The uid and utk cookies are written only when a user is logged in, and the device cookies
     * only when getUrl() is on the site's domain; the sync at the end flushes both sets.
     */
    protected void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieSyncManager must be created before its getInstance().sync() call at the end of
        // this method.
        CookieSyncManager.createInstance(getActivity());
        cookieManager.setAcceptCookie(true);

        if (UserManager.getInstance().isLoggedIn()) {
            UserAccount user = (UserAccount) UserManager.getInstance().getAccount();
            String uid = user.get_id();
            String token = user.getToken();

            // Each cookie is scoped to the whole parent domain with path "/" and a far-future
            // expiry, so it persists and is sent to every subdomain.
            String uidCookie = "uid=" + uid + "; Domain=.site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            // The token cookie is HttpOnly, so page scripts cannot read it even though requests
            // carry it.
            String tokenCookie = "utk=" + token + "; Domain=.site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; HttpOnly";

            cookieManager.setCookie(ArticleUrlConstants.VIPCBETGAME, uidCookie);
            cookieManager.setCookie(ArticleUrlConstants.VIPCBETGAME, tokenCookie);
        }
        // getUrl() is called again for each use here, so the subclass must return the same value
        // each time for the check and the writes to agree.
        if (getUrl() != null && getUrl().contains("site.example")) {
            String vidCookie = "vid=" + ActivityUtils.getVid() + "; Domain=.site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String imeiCookie = "imei=" + AppUtils.getImei(getAppContext()) + "; Domain=.site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String appCookie = "app=" + MyApplication.appName + "; Domain=.site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String chnlCookie = "chnl=" + AppUtils.getChannel(getAppContext()) + "; Domain=.site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            cookieManager.setCookie(getUrl(), vidCookie);
            cookieManager.setCookie(getUrl(), imeiCookie);
            cookieManager.setCookie(getUrl(), appCookie);
            cookieManager.setCookie(getUrl(), chnlCookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView with the fragment; it must not be used after this.
        webView.destroy();
    }

    /**
     * Only "get" requests get an answer, injected as "javascript:callback(value)"; for example,
     * the name "networkType" with the callback "app.cb" loads javascript:app.cb("<type>"), and an
     * unknown name gets undefined.
     */
    protected void handleBridgeCall(ChatActionDispatcher dispatcher, String text) {
        if ("get".equals(dispatcher.getType())) {
            // The callback name is pasted into script text, so it must be a dotted JavaScript
            // identifier; any other name gets no reply at all.
            if (!isCallbackName(dispatcher.getCallback())) {
                return;
            }
            if ("pageConfig".equals(dispatcher.getName())) {
                // The asset's JSON text is inserted as the argument literal, so it must be a valid
                // JavaScript expression.
                webView.loadUrl("javascript:" + dispatcher.getCallback() + "(" + AppUtils.readAssetText(MyApplication.appContext, "webview_config.json") + ")");
            } else if ("networkType".equals(dispatcher.getName())) {
                String networkType = CacheUtils.getNetworkType(getContext());
                webView.loadUrl("javascript:" + dispatcher.getCallback() + "(\"" + networkType + "\")");
            } else {
                webView.loadUrl("javascript:" + dispatcher.getCallback() + "(undefined)");
            }
        }
    }
    private static boolean isCallbackName(String name) {
        // Accepts names such as "cb", "$x" or "app.bridge.cb"; rejects null, "", "a.", "1cb" and
        // "cb()".
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    protected abstract String getUrl();

    /**
     * Passed unchanged to each ChatActionDispatcher built for a bridge command.
     */
    protected abstract int getBridgeType();
}
