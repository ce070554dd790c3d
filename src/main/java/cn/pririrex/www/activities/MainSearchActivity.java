package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.fragments.SearchFragment;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search: a search box over the hot tags and the last searches (SearchFragment). A search puts its
 * key first in the history and opens the articles found for it.
 */
public class MainSearchActivity extends BaseActivity {
    /** The prefs keys of the last five searches, newest first. */
    public static final String[] HISTORY_KEYS = {"searchKey0", "searchKey1", "searchKey2", "searchKey3", "searchKey4"};

    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        setupToolbar("", null, 0, true, R.id.root);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(searchEdit.getText().toString());
                return true;
            }
        });
        aq.id(R.id.searchBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEdit.getText().toString());
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new SearchFragment()).commit();
        }
    }

    /** Searches for key, a typed text or a tapped tag; a blank key does nothing. */
    public void search(String key) {
        key = key.trim();
        if (key.isEmpty()) {
            return;
        }
        List<String> keys = new ArrayList<>();
        keys.add(key);
        for (String historyKey : HISTORY_KEYS) {
            String old = PrefsUtils.getString(this, historyKey);
            if (old != null && !old.equals(key)) {
                keys.add(old);
            }
        }
        for (int i = 0; i < HISTORY_KEYS.length; i++) {
            PrefsUtils.putString(this, HISTORY_KEYS[i], i < keys.size() ? keys.get(i) : null);
        }
        ((SearchFragment) getSupportFragmentManager().findFragmentById(R.id.content)).refreshKeys();
        startActivity(new Intent(this, CommonNewsListActivity.class).putExtra("game_name", key).putExtra("game", key));
    }
}
