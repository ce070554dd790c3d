/*
 * Shows a list of recommended-focus entries below a single header row in a RecyclerView.
 * getItemViewType gives position 0 HEADER_TYPE. onCreateViewHolder then inflates a plain header
 * layout for that type and a data-bound item layout for every other type. getItemCount adds one
 * row for the header. For that reason onBindViewHolder binds only item holders, reading infos at
 * position minus one.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemRecommendAttentionBinding;

import java.util.List;

public class CircleRecommendFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up here once
     * the adapter is notified.
     */
    protected final List<CircleRecommendFocusInfo> infos;
    /**
     * Kept away from 0, the type that super.getItemViewType returns for every item row, so the
     * header never shares a type with an item.
     */
    public static final int HEADER_TYPE = 10000;

    public CircleRecommendFocusAdapter(List<CircleRecommendFocusInfo> infoList){
        infos = infoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch(viewType){
            case HEADER_TYPE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_focus_header, parent,false);
                // The header reuses another adapter's ViewHolder class. It is not this class's
                // ViewHolder, so the instanceof check in onBindViewHolder leaves it unbound.
                vh = new MyCirclePlanRecyclerViewAdapter.ViewHolder(view);
                break;
            default:
                ItemRecommendAttentionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_recommend_attention, parent, false);
                vh = new ViewHolder(binding);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the header, so the data index is shifted by one
        if (holder instanceof ViewHolder){
            ((ViewHolder)holder).getBinding().setInfo(infos.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        return infos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position){
            case 0:
                type = HEADER_TYPE;
                break;
            default:
                // RecyclerView.Adapter's default returns 0 here, so every item row shares one view
                // type and one layout.
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ItemRecommendAttentionBinding binding;
        public ViewHolder(ItemRecommendAttentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ItemRecommendAttentionBinding getBinding() {
            return binding;
        }
    }
}
