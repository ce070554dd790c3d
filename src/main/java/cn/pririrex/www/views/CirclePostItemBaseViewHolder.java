/*
 * Keeps a circle post row's data binding next to the RecyclerView holder, so adapters and
 * subclasses reach the row's bound views through it rather than by looking them up.
 */
package cn.pririrex.www.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.vipc.databinding.CirclePostItemBinding;

/**
 * A row holding one circle post, bound through its CirclePostItemBinding.
 */
public class CirclePostItemBaseViewHolder extends RecyclerView.ViewHolder {
    protected CirclePostItemBinding binding;

    public CirclePostItemBaseViewHolder(View itemView, CirclePostItemBinding binding) {
        super(itemView);
        this.binding = binding;
    }

    public CirclePostItemBinding getBaseBinding() {
        return binding;
    }
}
