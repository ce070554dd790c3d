/*
 * Feeds a URL from the fragment's arguments into BaseWebViewFragment. initView loads it after the
 * base setup, while the page-start hook does nothing and the URL hook returns false for every URL.
 */
package cn.pririrex.www.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.vipc.R;

/**
 * A web page tab of a live room (tools, prediction): the page named by the argument webview_params.
 */
public class LiveTabWebViewFragment extends BaseWebViewFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView so the base setup is complete first.
        loadInitialUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser_webview;
    }

    @Override
    protected void onPageStart(WebView view, String url, Bitmap favicon) {
    }

    @Override
    protected boolean handleUrl(WebView webView, String url) {
        return false;
    }

    @Override
    protected String getUrl() {
        // null when the fragment has no arguments or the key is absent.
        return getArguments() == null ? null : getArguments().getString("webview_params");
    }

    @Override
    protected int getBridgeType() {
        return 1;
    }
}
