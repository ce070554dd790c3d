/*
 * Shows a fixed web page in a WebView. The WebView is configured and loaded lazily, the first time
 * the fragment is reported visible to the user, and pageLoaded stops later visibility changes from
 * reloading it.
 */
package cn.pririrex.www.fragments;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;

public class TestWebViewFragment extends BaseFragment {
    private boolean pageLoaded = false;
    protected WebView webView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.webview_test);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!pageLoaded) {
                webView = (WebView) findView(R.id.webView);
                // setMixedContentMode exists only from API 21, so older devices keep their default
                // mixed-content handling.
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                webView.getSettings().setJavaScriptEnabled(true);
                // Extends the default user agent with an app marker plus the version name and
                // version code, separated by slashes.
                String userAgent = webView.getSettings().getUserAgentString() + " VipcApp_Android" + "/" + AppUtils.getVersionName(MyApplication.appContext) + "/" + AppUtils.getVersionCode(MyApplication.appContext);
                webView.getSettings().setUserAgentString(userAgent);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                // A plain WebViewClient keeps navigation inside this WebView instead of handing
                // links to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.setWebChromeClient(new WebChromeClient());
                webView.loadUrl(ArticleUrlConstants.LIVE_ROOM_NESTED_URL + "football/" + 10122861 + "#/tj/zj");
                pageLoaded = true;
            }
        }
    }
}
