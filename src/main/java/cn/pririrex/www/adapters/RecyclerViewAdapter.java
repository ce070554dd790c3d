/*
 * Generic base for lists of typed rows. Each ListItem's item type becomes the view type.
 * getLayoutRes maps that type to a layout, which is inflated through data binding into a
 * RecyclerViewHolder. bindItem receives the holder, the type, the layout and the item. The insert,
 * append and footer methods change the shared list and notify the exact range they changed.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.holders.RecyclerViewHolder;

import java.util.List;

/**
 * A list of ListItem rows, each inflated through data binding from the layout getLayoutRes gives
 * for its item type and filled by bindItem.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, changed in place; edits made outside these methods need their own notify
     * call.
     */
    protected final List<ListItem<T>> items;

    public RecyclerViewAdapter(List<ListItem<T>> items) {
        this.items = items;
    }

    public abstract int getLayoutRes(int viewType);

    public abstract void bindItem(RecyclerViewHolder holder, int viewType, int layoutId, ListItem<T> item);

    public List<ListItem<T>> getItems() {
        return items;
    }

    public void insertItems(int index, List<ListItem<T>> rows) {
        // index must be from 0 to size. The new rows shift later rows down by rows.size().
        items.addAll(index, rows);
        notifyItemRangeInserted(index, rows.size());
    }

    public void appendItems(List<ListItem<T>> rows) {
        // For example, 10 rows plus 3 new ones inserts at 10 and notifies positions 10 to 12.
        insertItems(items.size(), rows);
    }

    public void addFooter(ListItem<T> footer) {
        items.add(footer);
        // The footer is added last, so its position is the new size minus one.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Runs when a row is attached; subclasses pin their section headers here.
     */
    public void attachSticky(RecyclerViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout chosen for this view type; for example, a type whose layout is
        // item_x gets an item_x binding.
        return new RecyclerViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutRes(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem<T> item = items.get(position);
        // The layout id is worked out again from the item's type, so bindItem can tell layouts
        // apart without reading the binding.
        bindItem((RecyclerViewHolder) holder, item.getItemType(), getLayoutRes(item.getItemType()), item);
    }
}
