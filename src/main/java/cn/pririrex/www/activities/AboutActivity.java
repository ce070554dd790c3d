/*
 * Lays out the about screen with a back-button toolbar. It fills the version view with the app
 * name, " v", and the version name read through AppUtils.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupToolbar("关于我们", null, 0, true, R.id.root);
        aq.id(R.id.version).text(getString(R.string.newAppName) + " v" + AppUtils.getVersionName(this));
    }
}
