/*
 * Sets up a plain list screen: onCreateView inflates the layout, wraps its UltimateRecyclerView in
 * a RecyclerViewLoadingManager that uses this fragment as its callback, and starts a GET load
 * straight away. The overrides fix the callback policy: no paging, no auto refresh, and a reload
 * issues a GET refresh through the same manager. Subclasses supply the rest of the callback.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.RecommendListBase;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class MainBaseFragment extends Fragment implements RecyclerViewLoadingManager.LoadingCallback<RecommendListBase> {

    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_base, container, false);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.RecyclerView);

        // The manager exists only from here on, so reloadData and getRecyclerView need
        // onCreateView to have run first.
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, getActivity());
        loadingManager.load(RecyclerViewLoadingManager.RequestType.GET);

        return view;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public String getEmptyText(String message) {
        return null;
    }

    @Override
    public String getErrorText(int errorCode, int position) {
        return null;
    }

    @Override
    public void reloadData() {

        loadingManager.refresh(RecyclerViewLoadingManager.RequestType.GET);
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    /**
     * Returns the plain RecyclerView held inside the UltimateRecyclerView wrapper.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView.mRecyclerView;
    }

}
