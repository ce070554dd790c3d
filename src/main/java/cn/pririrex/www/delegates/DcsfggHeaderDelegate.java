/*
 * Adds one header row of column titles above the results of DcsfggItemDelegate, reusing its layout
 * and bind so the titles line up with the result columns.
 */
package cn.pririrex.www.delegates;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.DcsfggResultItem;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The column titles over single-match win/lose results, shown while there are results.
 */
public class DcsfggHeaderDelegate extends DcsfggItemDelegate {

    public DcsfggHeaderDelegate(RecyclerViewBaseAdapter adapter, List<DcsfggResultItem> list) {
        super(adapter, list);
    }

    @Override
    public int getItemCount() {
        // One row while the shared list has items, none when it is empty.
        return list.isEmpty() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bind(holder, "场次", "赛事", "主队", "让球", "客队", "比分", "赛果", "SP值");
    }
}
