package cn.pririrex.www;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The circle tests' common steps: the stand-in server, signing in and out, waiting for answers. */
public final class CircleTesting {
    public static final String U1 = "u1001", U2 = "u1002";

    public static String server() {
        return Backend.start();
    }

    /** Signs u1001 (or u1002) in on the stand-in server and in the app. */
    public static void login(String uid) throws Exception {
        String body = U1.equals(uid) ? "{\"mobile\":\"13800000001\",\"password\":\"abc123\"}" : "{\"mobile\":\"13800000002\",\"password\":\"qwe456\"}";
        String json = new OkHttpClient().newCall(new Request.Builder().url(server() + "/auth/api/auth/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        UserManager.getInstance().setAccount(new Gson().fromJson(json, UserAccount.class));
    }

    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** MainActivity switched to its circle tab (the avatar hint seen before, so it doesn't animate). */
    public static MainActivity circleTab() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = opened.get(opened.size() - 1).get();
        ((RadioButton) activity.findViewById(R.id.tab_rb_e)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Destroys what circleTab opened: a MainActivity listens on the app's bus until then. */
    public static void closeCircleTabs() {
        for (ActivityController<MainActivity> main : opened) {
            main.pause().stop().destroy();
        }
        opened.clear();
    }

    public static void logout() {
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    /** The row at position, laid out on a 1080x1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Runs the main looper until the condition holds (answers come on background threads), at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }
}
