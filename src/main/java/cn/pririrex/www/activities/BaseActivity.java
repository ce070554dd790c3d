package cn.pririrex.www.activities;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Base of the app's screens: an AQuery on the activity, the status bar tint and the toolbar.
 */
public class BaseActivity extends AppCompatActivity {
    protected AQuery aq;
    protected SystemBarTintManager tintManager;
    /** The toolbar's title view, set by setupToolbar. */
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aq = new AQuery(this);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * Keeps the content of the view rootId below the status bar.
     */
    protected void initRootView(int rootId) {
        View root = findViewById(rootId);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    /**
     * Sets up the layout's R.id.toolbar: the title in R.id.toolbar_title, the menu (0 for none)
     * with its listener, and a back button that finishes the screen when back is true.
     */
    public Toolbar setupToolbar(String title, Toolbar.OnMenuItemClickListener listener, int menu, boolean back, int rootId) {
        initRootView(rootId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (toolbar != null) {
            toolbar.setTitle("");
            if (menu > 0) {
                toolbar.inflateMenu(menu);
            }
            toolbar.setOnMenuItemClickListener(listener);
            if (back) {
                toolbar.setNavigationIcon(R.drawable.back_btn);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        return toolbar;
    }

    /**
     * Asks for the storage and phone permissions that push and downloads need.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, 1);
    }
}
