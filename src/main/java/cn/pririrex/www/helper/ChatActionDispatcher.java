package cn.pririrex.www.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Opens the screen for an action: a type and its two arguments, as push messages, chat links,
 * AppEntity links and the web pages' site:// bridge give them. A bridge command is the JSON
 * {type, name, callback, arguments: {item0, item1}}; type "get" asks the page's host for a value
 * (name) to hand to the page's callback, and opens nothing.
 */
public class ChatActionDispatcher {
    private static final String SCREENS = "cn.pririrex.www.";

    private final Context context;
    private String type;
    private String name;
    private String callback;
    private String item0;
    private String item1;

    public ChatActionDispatcher(Context context) {
        this.context = context;
    }

    /**
     * text is a bridge command, or "" where only dispatch(type, item0, item1) is used. webView and
     * bridgeType tell which page sent it; the host answers "get" commands itself.
     */
    public ChatActionDispatcher(String text, Context context, WebView webView, int bridgeType) {
        this.context = context;
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            JSONObject command = new JSONObject(text);
            type = command.optString("type", null);
            name = command.optString("name", null);
            callback = command.optString("callback", null);
            JSONObject arguments = command.optJSONObject("arguments");
            if (arguments != null) {
                item0 = arguments.optString("item0", null);
                item1 = arguments.optString("item1", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatch() {
        dispatch(type, item0, item1);
    }

    /**
     * article: item0 the article id; browser: item0 the page's URL; live: item0 the match id,
     * item1 its type (ticai and fucai open the digit lottery room); column: item0 the column id.
     * Other types open nothing. Screens are started by the names the manifest gives them.
     */
    public void dispatch(String type, String item0, String item1) {
        Intent intent = new Intent();
        if ("article".equals(type)) {
            intent.setClassName(context, SCREENS + "activities.ArticleWebviewActivity").putExtra("webview_params", item0);
        } else if ("browser".equals(type)) {
            intent.setClassName(context, SCREENS + "activities.BrowserWebviewActivity").putExtra("webview_params", item0);
        } else if ("live".equals(type)) {
            boolean digit = "ticai".equals(item1) || "fucai".equals(item1);
            intent.setClassName(context, SCREENS + (digit ? "functions.liveroom.LiveRoomDigitLotteryActivity"
                    : "functions.liveroom.LiveRoomActivity")).putExtra("matchId", item0).putExtra("type", item1);
        } else if ("column".equals(type)) {
            intent.setClassName(context, SCREENS + "functions.home.columns.ColumnsDetailActivity").putExtra("id", item0);
        } else {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCallback() {
        return callback;
    }
}
