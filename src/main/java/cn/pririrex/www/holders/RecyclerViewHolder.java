package cn.pririrex.www.holders;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * Holder of a data-bound row. Item rows read their binding as binding, section header rows as
 * headerBinding; both name the row's one binding.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;
    public final ViewDataBinding headerBinding;

    public RecyclerViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.headerBinding = binding;
    }
}
