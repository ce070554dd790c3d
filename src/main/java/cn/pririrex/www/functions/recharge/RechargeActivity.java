/*
 * Runs the recharge screen: a toolbar whose menu opens the recharge history, over a one-page
 * ViewPager holding a RechargeFragment. The activity registers on the default EventBus in onCreate
 * and unregisters in onDestroy. A RechargeResult with status "recharge_ok" triggers an order
 * lookup, a toast for the order status, and a balance push into each page's RechargeAdapter. Every
 * activity result, including the one that comes back from the payment webview a page starts,
 * re-reads the wallet, refreshes the pages, and posts a RechargeResult carrying the new money and
 * integration values.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.AdditionResponse;
import cn.pririrex.www.entities.RechargeAddition;
import cn.pririrex.www.entities.wallet.RechargeOrderModel;
import cn.pririrex.www.model.RechargeResult;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class RechargeActivity extends BaseActivity {
    /**
     * Set in onCreate and read later by the network callbacks to reach each page's adapter.
     */
    private ViewPager viewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recharge);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        setupToolbar("商城", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                if (item.getItemId() == R.id.order_list) {
                    // Opens the history with payType 0, the same type the only page is created
                    // with.
                    startActivity(new Intent(getApplicationContext(), RechargeHistoryListActivity.class).putExtra("payType", 0));
                    handled = true;
                }
                return handled;
            }
        }, R.menu.menu_order_detail, true, R.id.root);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new RechargePagerAdapter(getSupportFragmentManager()));
        // Registration lets onEventMainThread receive RechargeResult posts. It must stay paired
        // with the unregister in onDestroy, or the bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Caches each fragment it creates, so repeated getItem calls return the same instance. The
     * balance loops below call getItem directly and depend on getting that instance back.
     */
    public class RechargePagerAdapter extends FragmentPagerAdapter {
        private RechargeFragment diamondFragment = null;
        private RechargeFragment propFragment = null;

        public RechargePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only position 0 builds a page. Any other position yields null.
            switch (position) {
                case 0:
                    if (diamondFragment == null)
                        diamondFragment = RechargeFragment.newInstance(0);
                    fragment = diamondFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One page, so the balance loops run once, with walletType 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "购买钻石";
                    break;
                case 1:
                    title = "购买道具";
                    break;
            }
            return title;
        }
    }


    @SuppressWarnings(value = "unused")
    public void onEventMainThread(final RechargeResult result) {
        // Any other status is ignored. The lookup uses the order id carried by the event.
        if ("recharge_ok".equals(result.getStatus())) {
            ApiManager.getInstance().getWalletService().getRechargeSearch(result.getOrderId()).enqueue(new ResponseCallback<AdditionResponse<RechargeOrderModel>>() {
                @Override
                public void onSuccess(Response<AdditionResponse<RechargeOrderModel>> response) {
                    super.onSuccess(response);
                    // A statusCode of 0 means the lookup succeeded. Otherwise the server's status
                    // text is shown as a toast.
                    if (response.body().getStatusCode() == 0) {
                        try {
                            if (response.body().getModel() != null) {
                                // Order status 1, 2 and 0 each get their own toast. Any other
                                // value shows nothing but still updates the balance.
                                switch (response.body().getModel().getStatus()) {
                                    case 1:
                                        ToastUtils.show(getApplicationContext(), "充值成功");
                                        break;
                                    case 2:
                                        ToastUtils.show(getApplicationContext(), "充值失败");
                                        break;
                                    case 0:
                                        ToastUtils.show(getApplicationContext(), "充值处理中");
                                        break;
                                    }

                                // Maps page index to wallet type: index 0 gives 0, index 1 gives
                                // 1, and any higher index gives -1, which updateBalance ignores. A
                                // failed cast or a null inside the loop is caught below.
                                for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                                    ((RechargeFragment) ((RechargePagerAdapter) viewPager.getAdapter()).getItem(i))
                                            .getRechargeAdapter().updateBalance(response.body().getAddition(), 0 == i ? 0 : 1 == i ? 1 : -1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(getApplicationContext(), response.body().getStatus());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, so any returning activity triggers a balance
        // refresh.
        ApiManager.getInstance().getWalletService().getBlank().enqueue(new ResponseCallback<AdditionResponse>() {
            @Override
            public void onSuccess(Response<AdditionResponse> response) {
                super.onSuccess(response);
                RechargeAddition addition = response.body().getAddition();
                // Pages are updated and the event is posted only when the call succeeded and
                // returned an addition.
                if (response.body().getStatusCode() == 0 && addition != null) {
                    try {
                        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                            ((RechargeFragment) ((RechargePagerAdapter) viewPager.getAdapter()).getItem(i))
                                    .getRechargeAdapter().updateBalance(addition, 0 == i ? 0 : 1 == i ? 1 : -1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Posted after the pages are updated, so subscribers see the same money and
                    // integration values.
                    EventBus.getDefault().post(new RechargeResult(addition.getMoney(), addition.getIntegration()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
