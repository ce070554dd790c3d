/*
 * Hosts BrowserFragment in the content area. The page title travels from the web view's chrome
 * client, through Activity.setTitle and onTitleChanged, into the toolbar's title view. The back
 * key first walks back through the page history and only closes the screen when there is nothing
 * left to go back to. The URL to load is read from the launching intent, which subclasses may fill
 * in before this onCreate runs.
 */
package cn.pririrex.www.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.fragments.BaseWebViewFragment;
import cn.pririrex.www.model.RechargeResult;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

/**
 * A web page inside the app: the URL in the extra webview_params, the page's title in the toolbar.
 * With webview_vipcapp_pay it hosts a payment page: when the page returns to
 * ArticleUrlConstants.CALLBACK_URL, the payment has ended, so it posts a RechargeResult with
 * status recharge_ok and the callback's orderId, and closes.
 */
public class BrowserWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_webview);
        setupToolbar("", null, 0, true, R.id.root);
        // After a recreation the fragment manager restores the existing BrowserFragment, so a
        // fragment is added only on a fresh start. This prevents two fragments stacking up in the
        // content area.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new BrowserFragment()).commit();
        }
    }

    /**
     * Mirrors each title into the custom title view. setupToolbar blanks the Toolbar's own title,
     * so without this the page title would not be seen.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        BrowserFragment fragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        // A missing fragment, or a page with no history, falls through to the normal back action,
        // which closes the screen.
        if (fragment == null || !fragment.goBack()) {
            super.onBackPressed();
        }
    }

    public static class BrowserFragment extends BaseWebViewFragment {

        @Override
        protected void initView(Bundle savedInstanceState) {
            super.initView(savedInstanceState);
            // The chrome client is installed before loadInitialUrl, so the first page's title is
            // already caught.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The title can arrive after the fragment has been detached, when getActivity
                    // is null.
                    if (getActivity() != null) {
                        getActivity().setTitle(title);
                    }
                }
            });
            loadInitialUrl();
        }

        /**
         * Goes back a page; false when the page is the first.
         */
        boolean goBack() {
            if (!webView.canGoBack()) {
                return false;
            }
            webView.goBack();
            return true;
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
            // The callback URL is intercepted only when the intent marks this as a payment page.
            // Ordinary pages that reach the same URL load as usual.
            if (getActivity().getIntent().getBooleanExtra("webview_vipcapp_pay", false)
                    && url.startsWith(ArticleUrlConstants.CALLBACK_URL)) {
                // getQueryParameter gives null when the callback URL has no orderId, so the posted
                // result can carry a null order id.
                EventBus.getDefault().post(new RechargeResult("recharge_ok", Uri.parse(url).getQueryParameter("orderId")));
                getActivity().finish();
                return true;
            }
            return false;
        }

        @Override
        protected String getUrl() {
            // Reads the extra that AppRecommendActivity, for example, puts in the intent before
            // calling super.onCreate.
            return getActivity().getIntent().getStringExtra("webview_params");
        }

        @Override
        protected int getBridgeType() {
            return 1;
        }
    }
}
