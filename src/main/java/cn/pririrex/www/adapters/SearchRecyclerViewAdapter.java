/*
 * Builds the search page as one flat list of TextView rows: a "热门搜索" heading, the tags, then a
 * "搜索历史" heading and the saved keys. getText maps each position onto that layout, returning null
 * for headings. Tapping a non-heading row calls MainSearchActivity.search with its text. setKeys
 * swaps the history and redraws the whole list.
 */
package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.MainSearchActivity;
import cn.pririrex.www.utils.AppUtils;

import java.util.List;

/**
 * The search page's list: the hot tags, then the last searches, each under its heading; a tap on
 * one searches for it.
 */
public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> tags;
    /**
     * Not final because setKeys replaces it after each search.
     */
    private List<String> keys;

    public SearchRecyclerViewAdapter(List<String> tags, List<String> keys) {
        this.tags = tags;
        this.keys = keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
        notifyDataSetChanged();
    }

    /** The row's text; null for a heading. */
    private String getText(int position) {
        if (position == 0) {
            return null;
        }
        // For example, with 3 tags and 2 keys: position 0 is a heading, 1–3 are tags (index
        // position − 1), 4 is the history heading, and 5–6 are keys (index position − 5).
        if (position <= tags.size()) {
            return tags.get(position - 1);
        }
        return position == tags.size() + 1 ? null : keys.get(position - tags.size() - 2);
    }

    @Override
    public int getItemCount() {
        // The history heading is counted only when there are keys, so an empty history shows the
        // tags alone.
        return 1 + tags.size() + (keys.isEmpty() ? 0 : 1 + keys.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12 dp on every side, converted to pixels for the parent's display.
        int padding = AppUtils.dpToPx(parent.getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        final String text = getText(position);
        if (text == null) {
            row.setText(position == 0 ? "热门搜索" : "搜索历史");
            // Headings are grey and rows are dark grey.
            row.setTextColor(0xFF999999);
            // The listener is cleared because a recycled holder may still carry a tag's listener.
            row.setOnClickListener(null);
        } else {
            row.setText(text);
            row.setTextColor(0xFF333333);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainSearchActivity) v.getContext()).search(text);
                }
            });
        }
    }
}
