/*
 * Checks the per-day draw lists for high-frequency games. draws builds the Intent with a game
 * code, a display name and today's date. The tests wait for six rows, idle the main looper so the
 * rows are laid out, and then read the row views. An unknown game code is expected to end with the
 * load-failed text in the empty hint.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.app.vipc.R;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighFrequencyListActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    private static Intent draws(String game) {
        // LocalDate.toString gives yyyy-MM-dd, the same day the issue check below builds by
        // removing the dashes.
        return new Intent().putExtra("game", game).putExtra("real_name", "江苏快3").putExtra("date", LocalDate.now().toString());
    }

    @Test
    public void aDaysDrawsAreListedNewestFirstAndK3AsDice() throws Exception {
        HighFrequencyListActivity activity = Robolectric.buildActivity(HighFrequencyListActivity.class, draws("gd11x5")).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == 6);
        // getChildAt reads laid-out rows, not adapter data, so the main looper has to run the
        // pending layout first.
        shadowOf(Looper.getMainLooper()).idle();
        String today = LocalDate.now().toString().replace("-", "");
        // An issue is the date without dashes plus a two-digit index; with six draws the newest,
        // 06期, comes first.
        assertEquals(today + "06期", ((TextView) list.getChildAt(0).findViewById(R.id.tvIssue)).getText().toString());
        assertEquals(5, ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.rvRedballView)).getChildCount());

        Kuai3ResultListActivity k3 = Robolectric.buildActivity(Kuai3ResultListActivity.class, draws("jsk3")).setup().get();
        final RecyclerView dice = (RecyclerView) k3.findViewById(R.id.recyclerView);
        until(() -> dice.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        // For jsk3 each row draws the dice as images, so ivThree must hold a drawable.
        assertTrue(((ImageView) dice.getChildAt(0).findViewById(R.id.ivThree)).getDrawable() != null);
        assertEquals("江苏快3", ((TextView) k3.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void anUnknownGameShowsTheFailure() throws Exception {
        final HighFrequencyListActivity activity = Robolectric.buildActivity(HighFrequencyListActivity.class, draws("nogame")).setup().get();
        final TextView hint = (TextView) activity.findViewById(R.id.EmptyHint);
        // contentEquals compares the CharSequence itself, so the hint matches even if its text is
        // not a plain String.
        until(() -> activity.getString(R.string.load_failed).contentEquals(hint.getText()));
    }
}
