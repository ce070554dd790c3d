/*
 * A paged history list for payType 0, which calls the money history, or payType 1, which calls the
 * integration history. Any other payType makes both calls null. Refresh always asks for page 1,
 * load-more asks for the nextPage taken from the latest response, and checkResponse is true only
 * while that response names a non-zero next page.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.wallet.WalletRecordModel;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeHistoryListFragment extends SwipeRefreshFragment {
    private int payType = 0;
    /**
     * Updated from every loaded response and used by the next load-more call.
     */
    private int nextPage = 1;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createHistoryAdapter();
    }

    public static RechargeHistoryListFragment newInstance(int type) {
        RechargeHistoryListFragment fragment = new RechargeHistoryListFragment();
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
    }


    public RechargeHistoryListAdapter createHistoryAdapter() {
        return new RechargeHistoryListAdapter(null, payType);
    }

    @Override
    public Call<WalletRecordModel> createRefreshCall() {
        if (payType == 0) {
            return ApiManager.getInstance().getWalletService().getMoneyHistory(1);
        } else {
            if (payType == 1)
                return ApiManager.getInstance().getWalletService().getIntegrationHistory(1);
        }
        return null;
    }

    @Override
    public Call<WalletRecordModel> createLoadMoreCall() {
        if (payType == 0) {
            return ApiManager.getInstance().getWalletService().getMoneyHistory(nextPage);
        } else {
            if (payType == 1)
                return ApiManager.getInstance().getWalletService().getIntegrationHistory(nextPage);
        }
        return null;
    }

    @Override
    public void onDataLoaded(Response response, boolean refresh) {
        // Takes the next page number from the model. If the model is missing, it falls back to 1.
        this.nextPage = ((WalletRecordModel) response.body()).getModel() != null ? ((WalletRecordModel) response.body()).getModel().getNextPage() :1;
        ((RechargeHistoryListAdapter) adapter).addData(((WalletRecordModel) response.body()).getItemList());
    }

    @Override
    public boolean checkResponse(Response response) {
        // A next page of 3 gives true, while 0 or a missing model gives false.
        return ((WalletRecordModel) response.body()).getModel() != null ?
                ((WalletRecordModel) response.body()).getModel().getNextPage() != 0 : false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

}
