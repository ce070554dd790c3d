/*
 * Lists recorded draws as plain text rows over the list held by a SignalListInfo. Each row shows a
 * signal's title. A tap posts a LiveSourceEvent with that signal's source and title for whoever
 * listens on EventBus.
 */
package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.SignalInfo;
import cn.pririrex.www.entities.SignalListInfo;
import cn.pririrex.www.model.LiveSourceEvent;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

/**
 * The recordings of past draws by title; a tap posts a LiveSourceEvent, so the room's player plays
 * it.
 */
public class PlayBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Its list is read on every count and bind, so changes made to it show after the adapter is
     * notified.
     */
    private final SignalListInfo info;

    public PlayBackAdapter(SignalListInfo info) {
        this.info = info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_back, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SignalInfo signal = info.getList().get(position);
        ((TextView) holder.itemView).setText(signal.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signal is final and captured, so each row posts the signal it was bound to when
                // it was tapped.
                EventBus.getDefault().post(new LiveSourceEvent(signal.getSignal(), signal.getTitle()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows rather than failing.
        return info.getList() == null ? 0 : info.getList().size();
    }
}
