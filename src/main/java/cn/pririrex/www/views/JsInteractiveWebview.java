/*
 * Lets the app read comment and share data that the article page pushes through a JavaScript
 * bridge, and tells two listeners about page events. Bridge methods store the page's values in
 * volatile fields and post listener calls to the UI thread. The WebViewClient tracks whether the
 * current load failed, so that a load reports either success or error but not both. The getters
 * return whatever the page sent last, or null before it has sent anything.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.entities.AppEntity;

import com.google.gson.Gson;

/**
 * The article page's WebView. The page talks to the app through its JavaScript object "app": it
 * gives its comment topic and count (setTopic), its share text (setDescription) and what to share
 * (share). The listeners hear of these, and of the end or failure of the page load.
 */
public class JsInteractiveWebview extends WebView {

    public interface JsWebviewListener {
        void onCommentsReady();

        void onPageLoaded();

        void onShare(AppEntity.ArgumentsEntity argumentsEntity);
    }

    public interface JsWebviewErrorListener {
        void onLoadSuccess();

        void onLoadError();
    }

    /**
     * Volatile because Bridge writes these on the JavaScript thread while the getters read them on
     * the UI thread.
     */
    private volatile String topicId;
    private volatile String commentCount;
    private volatile String sdkDescription;
    /**
     * Reset at each page start and set by any load error, so onPageFinished can tell a failed load
     * from a good one.
     */
    private boolean loadFailed;
    private JsWebviewListener listener;
    private JsWebviewErrorListener errorListener;

    public JsInteractiveWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without JavaScript the page could never call the "app" object registered below.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "app");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                if (errorListener != null) {
                    errorListener.onLoadError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView still finishes a page after an error, so this check keeps a failed
                // load from also reporting success.
                if (loadFailed) {
                    return;
                }
                if (errorListener != null) {
                    errorListener.onLoadSuccess();
                }
                if (listener != null) {
                    listener.onPageLoaded();
                }
            }
        });
    }

    /** What the page calls; its calls come on a background thread. */
    public class Bridge {
        @JavascriptInterface
        public void setTopic(String id, String count) {
            // Both fields are stored before posting, so onCommentsReady can read the new topic and
            // count through the getters.
            topicId = id;
            commentCount = count;
            // Moves the callback from the bridge thread onto the UI thread, where listeners may
            // touch views.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCommentsReady();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setDescription(String text) {
            sdkDescription = text;
        }

        /** json: {item0: type, item1: title, item2: description, item3: URL, item4: image}. */
        @JavascriptInterface
        public void share(String json) {
            // Parsed on the bridge thread; malformed JSON makes Gson throw here, so onShare is not
            // called for it.
            final AppEntity.ArgumentsEntity arguments = new Gson().fromJson(json, AppEntity.ArgumentsEntity.class);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShare(arguments);
                    }
                }
            });
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * Replaces the page's count until the page calls setTopic again.
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getSDKDescription() {
        return sdkDescription;
    }

    public void setJsWebviewListeners(JsWebviewListener listener) {
        this.listener = listener;
    }

    public void setJsWebviewErrorListener(JsWebviewErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
