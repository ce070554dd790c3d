/*
 * Search landing list. initView removes the base divider, turns off swipe refresh and paging, and
 * loads keyword tags once. The adapter gets the tag list together with history keys read from
 * preferences. getKeys also copies those keys into the activity intent as a bundle under "keys",
 * and refreshKeys gives fresh history to the adapter already in place.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import api.ApiClient;
import cn.pririrex.www.activities.MainSearchActivity;
import cn.pririrex.www.adapters.SearchRecyclerViewAdapter;
import cn.pririrex.www.entities.TagListInfo;
import cn.pririrex.www.utils.ErrorUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFragment extends RecyclerViewBaseFragment {


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // itemDecoration was added by the base initView, so removing it leaves the list without
        // dividers.
        recyclerView.removeItemDecoration(itemDecoration);
        swipeRefreshLayout.setEnabled(false);
        setLoadMoreEnabled(false);
        // Loads at once because swipe refresh and paging are both off, leaving this as the only
        // load.
        loadData(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }


    @Override
    public void loadData(boolean isPost) {
        // The request subscribes on the io scheduler and results arrive on the main thread.
        ApiClient.getInstance().getCommonService().getKeywords()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorUtils.handleError(e);
                    }

                    @Override
                    public void onNext(Object tagList) {
                        showTags((TagListInfo) tagList);
                    }

                    public void showTags(TagListInfo tagList) {
                        // Each load creates a new adapter that replaces the previous one.
                        recyclerView.setAdapter(new SearchRecyclerViewAdapter(tagList.getList(), getKeys()));
                    }

                });
    }

    public void refreshKeys() {
        // Does nothing before the first load, when no search adapter is set.
        if (recyclerView.getAdapter() instanceof SearchRecyclerViewAdapter) {
            ((SearchRecyclerViewAdapter) recyclerView.getAdapter()).setKeys(getKeys());
        }
    }

    /**
     * Left empty because paging is disabled in initView.
     */
    @Override
    public void loadMore(boolean isPost) {

    }


    List<String> getKeys() {
        // 5 is only the starting capacity; the list holds one entry per stored history slot.
        List<String> keys = new ArrayList<>(5);
        for (int i = 0; i < MainSearchActivity.HISTORY_KEYS.length; i ++) {
            String key = PrefsUtils.getString(getAppContext(), MainSearchActivity.HISTORY_KEYS[i]);
            // Missing preferences are skipped; for example, with slots 0 and 2 stored, keys holds
            // those two values in slot order.
            if (key != null) {
                keys.add(key);
            }
        }
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            // The cast holds because keys was created as an ArrayList.
            bundle.putStringArrayList("keys", (ArrayList<String>) keys);
            getActivity().getIntent().putExtra("keys", bundle);
        }
        return keys;
    }

}
