package cn.pririrex.www.functions.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.entities.UserAccount;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tests' shared steps: signing in, hosting screens and fragments, waiting for the stand-in server, list rows. */
public final class HomeTesting {
    public static final String U1 = "u1001", U2 = "u1002";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen, to be ended by closeAll. */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Ends what open started, so that its screens and fragments leave the event bus. */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Hosts fragment in an activity, as MainActivity hosts its tab fragments; it ends in closeAll. */
    public static <F extends Fragment> F host(F fragment) {
        open(AppCompatActivity.class, null).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Signs u1001 (or u1002) in on the stand-in server and in the app. */
    public static void login(String uid) throws Exception {
        String body = U1.equals(uid) ? "{\"mobile\":\"13800000001\",\"password\":\"abc123\"}" : "{\"mobile\":\"13800000002\",\"password\":\"qwe456\"}";
        String json = new OkHttpClient().newCall(new Request.Builder().url(Backend.start() + "/auth/api/auth/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        UserAccount account = new Gson().fromJson(json, UserAccount.class);
        account.setToken(new JsonParser().parse(json).getAsJsonObject().get("utk").getAsString());
        UserManager.getInstance().setAccount(account);
    }

    public static void logout() {
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    /** The app's channel (UMENG_CHANNEL), which selects the server's app settings. */
    public static void channel(String name) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("UMENG_CHANNEL", name);
    }

    /** Runs the main looper, where the server's answers are delivered, until condition holds (at most ~10 s). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The row at position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the view out at its size (480 x 800 before it has one). */
    public static void layout(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : 480, height = view.getHeight() > 0 ? view.getHeight() : 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    public static RecyclerView list(View root) {
        return root.findViewById(com.app.vipc.R.id.recyclerView);
    }

    /** The next screen started: its simple class name, then " name=value" for each extra asked for. */
    public static String started(String... extras) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        StringBuilder s = new StringBuilder(intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        for (String extra : extras) {
            s.append(' ').append(extra).append('=').append(intent.getStringExtra(extra));
        }
        return s.toString();
    }
}
