/*
 * A SwipeRefreshFragment page that loads the wallet item list for its payType and shows it in a
 * RechargeAdapter. Choosing an amount stores it in a field and opens a payment dialog, which is
 * built on the first call and reused afterward. Each time the dialog is shown, it updates its
 * price label and fetches the allowed payment methods, keeping only alipay and wechatpay. Tapping
 * a method posts a recharge order with the stored amount and wallet type. A "url" answer opens the
 * payment webview for a result, and the host activity's onActivityResult then refreshes the
 * balances. Only refresh is used: the load-more call is null and isLastPage returns true.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.AdditionResponse;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.wallet.RechargeOrderModel;
import cn.pririrex.www.entities.wallet.WalletItemModel;
import cn.pririrex.www.entities.wallet.WalletPageModel;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.listener.OnIndexChangedListener;
import cn.pririrex.www.listener.OnAmountChosenListener;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LoadingDialog;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeFragment extends SwipeRefreshFragment {
    /**
     * Request code passed to startActivityForResult for the payment webview.
     */
    private static final int REQUEST_PAY = 1;
    /**
     * Written by the amount listener before the dialog is shown. The dialog's label and the order
     * request read it.
     */
    private float amount = 0;
    /**
     * Read from the arguments in onCreate, with 0 as the default. It selects the item list and is
     * passed as the dialog's wallet type.
     */
    private int payType = 0;
    private LoadingDialog payDialog = null;
    private RechargeConfigAdapter configAdapter = null;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createRechargeAdapter();
    }

    public static RechargeFragment newInstance(int type) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("payType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            payType = getArguments().getInt("payType", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        swipeLayout.setBackgroundResource(R.color.Transparent);
    }


    public RechargeAdapter createRechargeAdapter() {
        // Starts with a null list, and onDataLoaded adds rows later.
        RechargeAdapter adapter = new RechargeAdapter(null);
        adapter.setListener(new OnAmountChosenListener() {
            @Override
            public void onAmountChosen(float chosenAmount) {
                amount = chosenAmount;
                // Passes this page's payType as the dialog's walletType.
                showPayDialog(getActivity(), payType);
            }
        });

        return adapter;
    }

    @Override
    public Call<WalletItemModel> createRefreshCall() {
        return ApiManager.getInstance().getWalletService().getOrderList();
    }

    @Override
    public Call<WalletItemModel> createLoadMoreCall() {
        return null;
    }

    @Override
    public void onDataLoaded(Response response, boolean refresh) {
        ((RechargeAdapter) adapter).addData(((WalletItemModel) response.body()).getItemList(payType));
    }

    @Override
    public boolean checkResponse(Response response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected boolean isLastPage() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window does not outlive the fragment. It is set to null so a
        // later showPayDialog builds a new one.
        if (payDialog != null) payDialog.dismiss();
        payDialog = null;
    }

    public void showPayDialog(final Context context, final int walletType) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Built only once. Later calls reuse the dialog, its adapter and its listeners, so the
        // context and walletType captured by the first call stay in effect.
        if (payDialog == null) {
            payDialog = new LoadingDialog(context, R.layout.dialog_recharge, android.R.style.Theme_Translucent_NoTitleBar);
            // Back presses do not close the dialog. The close icon is the way to dismiss it.
            payDialog.setCancelable(false);
            RecyclerView recyclerView = (RecyclerView) payDialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            configAdapter = new RechargeConfigAdapter();
            recyclerView.setAdapter(configAdapter);
            payDialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();
                }
            });

            configAdapter.setOnItemClickListener(new OnIndexChangedListener() {
                @Override
                public void onIndexChanged(Object o, int index) {
                    payDialog.dismiss();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", o.toString());
                    // Read when the method is tapped, so the order uses the most recently chosen
                    // amount.
                    map.put("money", amount);
                    map.put("appName", "vipc");
                    map.put("subject", "购买钻石");
                    map.put("platform", "android");
                    map.put("clientVer", AppUtils.getVersionName(context));
                    map.put("clientChannel", AppUtils.getChannel(context));
                    map.put("callbackUrl", ArticleUrlConstants.CALLBACK_URL);
                    // Sends 1 only when walletType is 1, and 0 for every other value.
                    map.put("forIntegration", 1 == walletType ? 1 : 0);
                    ApiManager.getInstance().getWalletService().recharge(map).enqueue(new ResponseCallback<AdditionResponse<RechargeOrderModel>>() {
                        @Override
                        protected void onSuccess(Response<AdditionResponse<RechargeOrderModel>> response) {
                            super.onSuccess(response);
                            if (response.body().getStatusCode() == 0) {
                                String type = response.body().getModel().getType();
                                String state = response.body().getModel().getState();
                                // Only type "url" opens the webview, with state as its params.
                                // Other types do nothing. The result returns through the host
                                // activity's onActivityResult, which refreshes balances.
                                // A page left before the answer arrives opens nothing.
                                if ("url".equals(type) && isAdded()) {
                                    startActivityForResult(new Intent(context, BrowserWebviewActivity.class).putExtra
                                            ("webview_params", state).putExtra("webview_vipcapp_pay", true), REQUEST_PAY);
                                }
                            } else {
                                ToastUtils.show(context, response.body().getStatus());
                            }
                        }
                    });
                }
            });
        }

        ((TextView) payDialog.findViewById(R.id.infoTv1)).setText(StringUtils.formatNumber(amount));
        ApiManager.getInstance().getWalletService().getRechargeConfig().enqueue(new ResponseCallback<WalletPageModel>() {
            @Override
            protected void onSuccess(Response<WalletPageModel> response) {
                super.onSuccess(response);
                // A missing or empty list leaves the previously shown pay types unchanged.
                if (response.body().getModel() != null && response.body().getModel().getList() != null && response.body().getModel().getList().size() > 0) {
                    List<String> types = new ArrayList<>();
                    for (String s : response.body().getModel().getList()) {
                        // Only these two keys are kept, even if the server also returns others.
                        if ("alipay".equals(s) || "wechatpay".equals(s))
                            types.add(s);
                    }

                    configAdapter.setPayTypes(types);
                }
            }
        });
        payDialog.show();
    }

    /**
     * Used by the host activity to push balance updates into this page.
     */
    public RechargeAdapter getRechargeAdapter() {
        return ((RechargeAdapter) adapter);
    }
}
