/*
 * Checks that ChatActionDispatcher turns an action type and up to two items into an activity
 * intent. The type and items are either passed straight to dispatch(type, item0, item1) or parsed
 * from a JSON bridge command given to the constructor and run by dispatch(). The dispatcher gets
 * the application as its context, so started intents are read off the application's shadow; no
 * backend is involved.
 */
package cn.pririrex.www.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatActionDispatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String type, String item0, String item1) {
        // An empty command string is enough when the type and items go straight to dispatch.
        new ChatActionDispatcher("", app, null, 0).dispatch(type, item0, item1);
        // getNextStartedActivity consumes the intent, so each call sees only what its own dispatch
        // started, or null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachActionTypeOpensItsScreen() {
        Intent article = open("article", "a1", null);
        assertEquals("cn.pririrex.www.activities.ArticleWebviewActivity", article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("webview_params"));

        Intent browser = open("browser", "http://127.0.0.1/page", null);
        assertEquals("cn.pririrex.www.activities.BrowserWebviewActivity", browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", browser.getStringExtra("webview_params"));

        // For "live" the second item picks the room: "football" gives the match live room with
        // matchId and type, "fucai" the digit-lottery room.
        Intent match = open("live", "m1", "football");
        assertEquals("cn.pririrex.www.functions.liveroom.LiveRoomActivity", match.getComponent().getClassName());
        assertEquals("m1", match.getStringExtra("matchId"));
        assertEquals("football", match.getStringExtra("type"));
        assertEquals("cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity",
                open("live", "d1", "fucai").getComponent().getClassName());

        Intent column = open("column", "c1", null);
        assertEquals("cn.pririrex.www.functions.home.columns.ColumnsDetailActivity", column.getComponent().getClassName());
        assertEquals("c1", column.getStringExtra("id"));

        // An unknown type starts nothing.
        assertNull(open("unknown", "x", null));
    }

    @Test
    public void bridgeCommandIsReadAndDispatched() {
        ChatActionDispatcher dispatcher = new ChatActionDispatcher(
                "{\"type\":\"article\",\"name\":\"open\",\"callback\":\"cb\",\"arguments\":{\"item0\":\"a2\"}}", app, null, 1);
        assertEquals("open", dispatcher.getName());
        assertEquals("cb", dispatcher.getCallback());
        dispatcher.dispatch();
        assertEquals("a2", shadowOf(app).getNextStartedActivity().getStringExtra("webview_params"));

        // A "get" command (here networkType) answers without opening any screen.
        new ChatActionDispatcher("{\"type\":\"get\",\"name\":\"networkType\",\"callback\":\"cb\"}", app, null, 1).dispatch();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
