/*
 * Shows one row per live or finished match through a single MATCH delegate. The delegate reads the
 * matches field each time, so updateData can replace the list in place. bindMatch orders the two
 * team names by isFootball, writes the score for that order, and colours it by match state.
 */
package cn.pririrex.www.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The matches of a live or finished football list: league and time, the two teams and the score,
 * red while the match is played. A refresh takes the new list in place.
 */
public class SoccerLiveRecyclerViewAdapter extends RecyclerViewBaseAdapter
        implements RecyclerViewLoadingManager.LoadingAdapter {
    /**
     * Replaced by updateData, so the delegate always reads this field and never a captured copy.
     */
    private List<? extends MatchLiveBaseInfo> matches;

    public SoccerLiveRecyclerViewAdapter(List<? extends MatchLiveBaseInfo> matches) {
        this.matches = matches;
        registerDelegate(Type.MATCH, new Delegate<BaseViewHolder>() {
            @Override
            public int getItemCount() {
                // Goes through the outer field so the count follows a list swapped in by
                // updateData.
                return SoccerLiveRecyclerViewAdapter.this.matches.size();
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_live, parent, false));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                bindMatch(holder, SoccerLiveRecyclerViewAdapter.this.matches.get(position));
            }
        });
    }

    /**
     * Football lists home first; basketball lists the guest first.
     */
    protected boolean isFootball() {
        return true;
    }

    private void bindMatch(BaseViewHolder holder, MatchLiveBaseInfo match) {
        boolean football = isFootball();
        holder.setText(R.id.leagueTv, match.getLeagueStr());
        // In football the home side is in hc_name; in basketball the guest is there instead.
        holder.setText(R.id.hc_name, football ? match.getHome() : match.getGuest());
        holder.setText(R.id.vc_name, football ? match.getGuest() : match.getHome());
        // isFootball is passed so the score is formatted in the same team order as the names.
        holder.setText(R.id.scoreTv, match.getScoreStr(football));
        // A match state above 0 turns the score red; 0 or below keeps it black.
        holder.setTextColor(R.id.scoreTv, holder.itemView.getResources()
                .getColor(match.getMatchState() > 0 ? R.color.textNewRed : R.color.textBlack));
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // This list has no load-more paging; updateData replaces the whole list.
        return false;
    }

    @Override
    public void updateData(Object data) {
        // data must be a list of MatchLiveBaseInfo. No notify call is made here.
        matches = (List<? extends MatchLiveBaseInfo>) data;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        // Every position is a match row.
        return Type.MATCH;
    }

    @Override
    public Enum getEnumFromOrdinal(int ordinal) {
        // The view type is the ordinal of Type, and MATCH is 0.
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
