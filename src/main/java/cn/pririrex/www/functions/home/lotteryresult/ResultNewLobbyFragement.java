/*
 * Hosts the high-frequency and local result fragments in one container and switches between them
 * with a radio group. Both are added in one transaction, with the local one hidden. Each check
 * change then shows one and hides the other, so both keep their state while hidden.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.BaseFragment;

import com.app.vipc.R;

/**
 * The home pager's results tab: the high-frequency and the local results, one shown at a time.
 */
public class ResultNewLobbyFragement extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.fragment_result_new_lobby);
        // The two child fragments are captured by the listener below, which shows and hides these
        // same instances.
        final Fragment high = new HighFrequencyLotteryFragment();
        final Fragment local = new LocalLotteryResultFragment();
        // Both go into R.id.content, and hiding local in the same commit leaves high visible
        // first. Allowing state loss keeps the commit from throwing if the state has already been
        // saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content, high, "high")
                .add(R.id.content, local, "local")
                .hide(local)
                .commitAllowingStateLoss();
        ((RadioGroup) findView(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // R.id.one selects the high-frequency list; every other checked id selects the
                // local one.
                boolean showHigh = checkedId == R.id.one;
                getChildFragmentManager().beginTransaction()
                        .show(showHigh ? high : local)
                        .hide(showHigh ? local : high)
                        .commitAllowingStateLoss();
            }
        });
    }
}
