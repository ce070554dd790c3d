/*
 * Opens the money or bean history list chosen by payType, with the title to match.
 */
package cn.pririrex.www.functions.recharge;

import android.os.Bundle;

import cn.pririrex.www.activities.BaseActivity;

import com.app.vipc.R;

/**
 * The user's records: money (extra payType 0) or beans (1), page by page.
 */
public class RechargeHistoryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        // A missing extra reads as 0, the money records.
        int payType = getIntent().getIntExtra("payType", 0);
        setupToolbar(payType == 1 ? "金豆记录" : "充值记录", null, 0, true, R.id.root);
        // On recreation the fragment manager restores the list itself, so it is only added on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, RechargeHistoryListFragment.newInstance(payType)).commit();
        }
    }
}
