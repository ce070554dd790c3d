package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RecyclerView adapter whose rows are made by delegates, one per row type: the subclass registers
 * a delegate for each constant of its type enum and maps positions to constants. The row count is
 * the sum of the delegates' counts; with a header, data rows start at position 1.
 */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Makes and binds the rows of one type. position is the adapter position.
     */
    public interface Delegate<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        VH onCreateViewHolder(ViewGroup parent);

        void onBindViewHolder(VH holder, int position);
    }

    private final Map<Enum, Delegate> delegates = new LinkedHashMap<>();

    public void registerDelegate(Enum type, Delegate delegate) {
        delegates.put(type, delegate);
    }

    public Delegate getDelegate(Enum type) {
        return delegates.get(type);
    }

    public boolean hasHeader() {
        return false;
    }

    public abstract Enum getEnumFromPosition(int position);

    /**
     * The type whose ordinal is the view type.
     */
    public abstract Enum getEnumFromOrdinal(int ordinal);

    public abstract int getDataCount();

    @Override
    public int getItemCount() {
        int count = 0;
        for (Delegate delegate : delegates.values()) {
            count += delegate.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDelegate(getEnumFromOrdinal(viewType)).onCreateViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDelegate(getEnumFromPosition(position)).onBindViewHolder(holder, position);
    }
}
