package cn.pririrex.www.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.functions.home.RecommendBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The basketball matches of a day's recommendation list, bound by RecommendBinder.
 */
public class BasketballRecommendRecyclerViewAdapter extends RecyclerViewBaseAdapter {
    private final List<BasketballRecommendInfo> matches;

    public BasketballRecommendRecyclerViewAdapter(final List<BasketballRecommendInfo> matches) {
        this.matches = matches;
        registerDelegate(Type.MATCH, new Delegate<BaseViewHolder>() {
            @Override
            public int getItemCount() {
                return matches.size();
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_recommend_forecast, parent, false));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                RecommendBinder.bindBasketballRecommend(holder, matches.get(position));
            }
        });
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return Type.MATCH;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        return Type.values()[ordinal];
    }

    @Override
    public int getDataCount() {
        return matches.size();
    }

    public enum Type {
        MATCH
    }
}
