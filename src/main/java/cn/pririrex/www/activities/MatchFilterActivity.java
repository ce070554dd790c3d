/*
 * Shows leagues as check boxes and returns the user's choice through EventBus. onCreate builds one
 * box per league, sorted by name, from the matchList extra. selectAll and selectInverse change the
 * boxes. confirm collects every box into a league-to-checked map and posts it in a ParamsHolder
 * tagged with the actionFrom extra, then finishes.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.pririrex.www.model.ParamsHolder;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * League filter: the leagues of extra matchList (league to shown) as check boxes; 确定 posts a
 * ParamsHolder named by extra actionFrom with the choice, and closes.
 */
public class MatchFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the boxes in the same sorted order they were added to the layout. onClick reads the
     * state back from them.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_filter);
        // When isSoccer is missing, the football title is used.
        setupToolbar(getIntent().getBooleanExtra("isSoccer", true) ? "足球赛事筛选" : "篮球赛事筛选", null, 0, true, R.id.root);
        HashMap<String, Boolean> matches = (HashMap<String, Boolean>) getIntent().getSerializableExtra("matchList");
        // A missing extra gives an empty league list, so no boxes are made and confirm posts an
        // empty map.
        List<String> leagues = new ArrayList<>(matches == null ? new ArrayList<String>() : matches.keySet());
        Collections.sort(leagues);
        LinearLayout list = (LinearLayout) findViewById(R.id.leagueList);
        for (String league : leagues) {
            CheckBox box = new CheckBox(this);
            box.setText(league);
            // Uses Boolean.TRUE.equals, so a null value leaves the box unchecked.
            box.setChecked(Boolean.TRUE.equals(matches.get(league)));
            list.addView(box);
            boxes.add(box);
        }
        aq.id(R.id.selectAll).clicked(this);
        aq.id(R.id.selectInverse).clicked(this);
        aq.id(R.id.confirm).clicked(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Each league in the list gets an entry, keyed by the box label, so unchecked leagues
            // are posted as false rather than left out.
            HashMap<String, Boolean> flags = new HashMap<>();
            for (CheckBox box : boxes) {
                flags.put(box.getText().toString(), box.isChecked());
            }
            EventBus.getDefault().post(new ParamsHolder(getIntent().getStringExtra("actionFrom"), flags));
            finish();
            return;
        }
        // Reached only for selectAll and selectInverse. selectAll checks every box; selectInverse
        // flips each one.
        for (CheckBox box : boxes) {
            box.setChecked(v.getId() == R.id.selectAll || !box.isChecked());
        }
    }
}
