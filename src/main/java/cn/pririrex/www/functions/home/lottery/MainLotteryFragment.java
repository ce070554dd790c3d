package cn.pririrex.www.functions.home.lottery;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.greendao.KeyValue;
import cn.pririrex.www.greendao.dao.KeyValueDao;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the football, basketball and number lottery fragments in one container and switches among
 * them with a radio group by showing one and hiding the others. The last tab chosen is saved in
 * KeyValueDao under LAST_OPEN_KEY and selected again on the next start. After layout, each child's
 * swipe-to-refresh is wired to its own refreshData.
 */
public class MainLotteryFragment extends BaseFragment {

    /**
     * The stored values are "jc_jz" for football, "jc_jl" for basketball and "sz" for number
     * lottery.
     */
    public final static String LAST_OPEN_KEY = "main_lottery_last_open";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.fragment_main_lottery_new);

        final FootballRecommendFragment football = new FootballRecommendFragment();
        final BasketballRecommendFragment basketball = new BasketballRecommendFragment();
        final MainNumberLotteryFragment numberLottery = new MainNumberLotteryFragment();

        // The list feeds the swipe-refresh wiring posted at the end of initView. Its field
        // initializer runs at construction, so the list exists before initView.
        fragments.add(football);
        fragments.add(basketball);
        fragments.add(numberLottery);


        // All three children are added once to the same container, and only visibility changes
        // after that. Each child therefore keeps its list and filter state across tab switches.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content, football, "one")
                .add(R.id.content, basketball, "three")
                .add(R.id.content, numberLottery, "two")
                .commitAllowingStateLoss();


        // A missing record or any value other than "sz" and "jc_jl", including "jc_jz", falls to
        // the football branch.
        KeyValue keyValue = KeyValueDao.get(LAST_OPEN_KEY);
        String value = "";
        if (keyValue != null) {
            value = keyValue.getValue();
        }

        if ("sz".equals(value)) {
            ((RadioButton) aq.id(R.id.radioGroup).id(R.id.two).getView()).setChecked(true);
            getChildFragmentManager().beginTransaction()
                    .show(numberLottery)
                    .hide(football)
                    .hide(basketball)
                    .commitAllowingStateLoss();

            // At start the remembered tab is refreshed without checking hasData, unlike on a tab
            // switch.
            refreshFragment(numberLottery);
        } else if ("jc_jl".equals(value)) {
            ((RadioButton) aq.id(R.id.radioGroup).id(R.id.three).getView()).setChecked(true);
            getChildFragmentManager().beginTransaction()
                    .show(basketball)
                    .hide(football)
                    .hide(numberLottery)
                    .commitAllowingStateLoss();
            refreshFragment(basketball);

        } else {
            ((RadioButton) aq.id(R.id.radioGroup).id(R.id.one).getView()).setChecked(true);
            getChildFragmentManager().beginTransaction()
                    .show(football)
                    .hide(numberLottery)
                    .hide(basketball)
                    .commitAllowingStateLoss();
            refreshFragment(football);

        }


        ((RadioGroup) aq.id(R.id.radioGroup).getView()).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


                // On a switch, the tab is refreshed only when its list is still empty. It is then
                // shown, and its value is saved so the next start opens it.
                switch (checkedId) {
                    case R.id.one:
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab1");
                        if (!football.hasData()) {
                            refreshFragment(football);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(football)
                                .hide(numberLottery)
                                .hide(basketball)
                                .commitAllowingStateLoss();


                        KeyValueDao.save(LAST_OPEN_KEY, "jc_jz");


                        break;
                    case R.id.two:
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab3");
                        if (!numberLottery.hasData()) {
                            refreshFragment(numberLottery);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(numberLottery)
                                .hide(football)
                                .hide(basketball)
                                .commitAllowingStateLoss();
                        KeyValueDao.save(LAST_OPEN_KEY, "sz");

                        break;
                    case R.id.three:
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab2");
                        if (!basketball.hasData()) {
                            refreshFragment(basketball);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(basketball)
                                .hide(football)
                                .hide(numberLottery)
                                .commitAllowingStateLoss();
                        KeyValueDao.save(LAST_OPEN_KEY,"jc_jl");
                        break;

                    default:
                        break;
                }

            }

        });


        // Deferred with post so it runs after initView returns. From then on, each child's swipe
        // gesture reloads only that child.
        aq.id(R.id.radioGroup).getView().post(new Runnable() {
            @Override
            public void run() {
                for (final SwipeRefreshFragment fragment : fragments) {

                    fragment.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            fragment.refreshData();
                        }
                    });
                }
            }
        });

    }


    /**
     * A fragment that is not yet added is skipped, with no retry here. Otherwise refreshData runs
     * 500 ms later on the content view's message queue.
     */
    private void refreshFragment(final SwipeRefreshFragment fragment) {

        if (fragment.isAdded()) {
            aq.id(R.id.content).getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.refreshData();
                }
            }, 500);
        }

    }


    private List<SwipeRefreshFragment> fragments = new ArrayList<>();
}
