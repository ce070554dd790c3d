/*
 * Binds basketball recommendation rows. It reuses the soccer adapter's single delegate and layout
 * and overrides only bind.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.functions.home.RecommendBinder;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The basketball matches of a day's recommendation list, bound by RecommendBinder.
 */
public class BasketballRecommendRecyclerViewAdapter extends SoccerRecommendRecyclerViewAdapter {

    public BasketballRecommendRecyclerViewAdapter(List<BasketballRecommendInfo> matches) {
        super(matches);
    }

    @Override
    protected void bind(BaseViewHolder holder, MatchLiveInfo match) {
        // The cast requires every entry of the list to be a BasketballRecommendInfo.
        RecommendBinder.bindBasketballRecommend(holder, (BasketballRecommendInfo) match);
    }
}
