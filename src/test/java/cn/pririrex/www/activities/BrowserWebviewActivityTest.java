package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import backend.Backend;

import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.model.RechargeResult;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserWebviewActivityTest {

    /**
     * Keeps the last RechargeResult the EventBus hands to onEvent, so the test can read status and
     * order id after the call returns; the field stays null if nothing is posted.
     */
    public static class PayReceiver {
        RechargeResult result;

        public void onEvent(RechargeResult result) {
            this.result = result;
        }
    }

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    private static BrowserWebviewActivity open(String url, boolean pay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebviewActivity.class)
                .putExtra("webview_params", url).putExtra("webview_vipcapp_pay", pay);
        // setup runs the activity through create, start and resume, so the WebView already has its
        // client and first URL when this returns.
        return Robolectric.buildActivity(BrowserWebviewActivity.class, intent).setup().get();
    }

    private static String site(String command) {
        return "site://" + Base64.encodeToString(command.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void sitePageActionsReachTheDispatcher() {
        String url = ArticleUrlConstants.MAIN_DAREN;
        BrowserWebviewActivity activity = open(url, false);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        String page = ArticleUrlConstants.JC_TOOLS;
        assertTrue(client.shouldOverrideUrlLoading(webView, site("{\"type\":\"browser\",\"arguments\":{\"item0\":\"" + page + "\"}}")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("webview_params"));

        // A get command answers by loading javascript:callback(value); networkType comes back as a
        // quoted string, and pageConfig as an empty object.
        client.shouldOverrideUrlLoading(webView, site("{\"type\":\"get\",\"name\":\"networkType\",\"callback\":\"onNet\"}"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onNet(\""));
        client.shouldOverrideUrlLoading(webView, site("{\"type\":\"get\",\"name\":\"pageConfig\",\"callback\":\"onConfig\"}"));
        assertEquals("javascript:onConfig({})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void payPageEndIsReportedAndCloses() {
        PayReceiver receiver = new PayReceiver();
        EventBus.getDefault().register(receiver);
        try {
            BrowserWebviewActivity activity = open(ArticleUrlConstants.MAIN_JCMALL, true);
            WebView webView = activity.findViewById(R.id.webView);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ArticleUrlConstants.CALLBACK_URL + "?orderId=o7");
            assertEquals("recharge_ok", receiver.result.getStatus());
            assertEquals("o7", receiver.result.getOrderId());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
