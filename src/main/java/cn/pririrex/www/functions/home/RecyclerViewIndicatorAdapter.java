/*
 * Shows a row of text tabs in a RecyclerView and keeps one of them highlighted as the selection.
 * onBindViewHolder picks a label based on the entity's class and attaches a click handler that
 * moves the selection, notifies the listener and redraws all rows. It then styles the row red or
 * gray by comparing the row's position with the selected index.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.LotteryItem;
import cn.pririrex.www.entities.PoetryItem;
import cn.pririrex.www.listener.OnIndexChangedListener;

import com.app.vipc.R;

import java.util.List;

public class RecyclerViewIndicatorAdapter extends RecyclerView.Adapter {

    /**
     * The selection starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedPosition = 0;

    private List items;

    private OnIndexChangedListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_recyclerview_indicator, parent, false);

        return new IndicatorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IndicatorViewHolder viewHolder = (IndicatorViewHolder) holder;
        Context context = viewHolder.itemView.getContext();

        // An entity that is none of the three handled classes is shown with an empty label.
        String text = "";

        Object entity = items.get(position);

        if (entity instanceof LotteryItem) {
            LotteryItem lotteryItem = (LotteryItem) entity;
            text = lotteryItem.getName();
        } else if (entity instanceof PoetryItem) {
            PoetryItem poetryItem = (PoetryItem) entity;
            text = poetryItem.getTitle();
        }else if (entity instanceof HintInfo) {
            HintInfo hintInfo = (HintInfo) entity;
            text = hintInfo.getName();
        }

        viewHolder.titleView.setText(text);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. For example, with the
                // selection at 0, tapping row 2 sets the selection to 2, reports items.get(2), and
                // redraws so that row 0 turns gray.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onIndexChanged(items.get(selectedPosition), position);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Both branches set the text color and the background, so a recycled row never keeps the
        // other state's style.
        if (selectedPosition == position) {
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_rectangular_box_red);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.textNewRed));
        } else {
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.textBlack));
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_rectangular_box_gray);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so the adapter can be attached before setItems is called.
        return items != null ? items.size() : 0;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems, this method does not notify, so rows change style only on their next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    private class IndicatorViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textView);
        }
    }
}
