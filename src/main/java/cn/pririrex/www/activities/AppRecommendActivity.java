package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.entities.ServerUrls;

/**
 * The recommended apps: their web page, in the app's browser.
 */
public class AppRecommendActivity extends BrowserWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("webview_params", ServerUrls.WEB + "/apps");
        super.onCreate(savedInstanceState);
    }
}
