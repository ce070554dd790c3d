package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.pririrex.www.model.ParamsHolder;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchFilterActivityTest {
    private final List<ParamsHolder> posted = new ArrayList<>();

    public void onEvent(ParamsHolder holder) {
        posted.add(holder);
    }

    @Test
    public void invertedChoiceIsPostedUnderTheCallersName() {
        HashMap<String, Boolean> leagues = new HashMap<>();
        leagues.put("英超", true);
        leagues.put("西甲", false);
        Intent intent = new Intent().putExtra("matchList", leagues).putExtra("isSoccer", true).putExtra("actionFrom", "FootballRecommendFragment");
        MatchFilterActivity activity = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.leagueList);
        assertEquals(2, list.getChildCount());
        assertEquals("足球赛事筛选", ((android.widget.TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.selectInverse).performClick();
            assertFalse(((CheckBox) list.getChildAt(0)).isChecked());
            activity.findViewById(R.id.confirm).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posted.size());
        assertEquals("FootballRecommendFragment", posted.get(0).getName());
        assertFalse(posted.get(0).getFlags().get("英超"));
        assertTrue(posted.get(0).getFlags().get("西甲"));
        assertTrue(activity.isFinishing());
    }
}
