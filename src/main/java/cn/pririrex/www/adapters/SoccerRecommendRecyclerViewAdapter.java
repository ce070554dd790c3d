/*
 * Shows recommended soccer matches through one MATCH delegate over a fixed list. Each row inflates
 * item_live_recommend_forecast and goes through bind, which hands the row to RecommendBinder.
 * Subclasses change only bind, as the basketball adapter does.
 */
package cn.pririrex.www.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.home.RecommendBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The soccer matches of a day's recommendation list, bound by RecommendBinder.
 */
public class SoccerRecommendRecyclerViewAdapter extends RecyclerViewBaseAdapter {
    /**
     * Final; the delegate captured the same list through the constructor parameter, so changes
     * must be made to that list itself.
     */
    private final List<? extends MatchLiveInfo> matches;

    public SoccerRecommendRecyclerViewAdapter(final List<? extends MatchLiveInfo> matches) {
        this.matches = matches;
        registerDelegate(Type.MATCH, new Delegate<BaseViewHolder>() {
            @Override
            public int getItemCount() {
                // Reads the captured constructor parameter, which is the same list as the field.
                return matches.size();
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_recommend_forecast, parent, false));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                bind(holder, matches.get(position));
            }
        });
    }

    /**
     * By default each element must be a SoccerRecommendInfo for this cast to work.
     */
    protected void bind(BaseViewHolder holder, MatchLiveInfo match) {
        RecommendBinder.bindSoccerRecommend(holder, (SoccerRecommendInfo) match);
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        return Type.MATCH;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // With a single constant, the only view type is 0, which maps to MATCH.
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
