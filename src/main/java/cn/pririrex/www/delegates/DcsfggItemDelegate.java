/*
 * Supplies rows of single-match win/lose results to RecyclerViewBaseAdapter. Each row inflates
 * item_dcsfgg and fills eight fields of a DcsfggResultItem through bind, which
 * DcsfggHeaderDelegate also uses for its title row.
 */
package cn.pririrex.www.delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.DcsfggResultItem;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A row of single-match win/lose results.
 */
public class DcsfggItemDelegate implements RecyclerViewBaseAdapter.Delegate<BaseViewHolder> {
    protected final RecyclerViewBaseAdapter adapter;
    protected final List<DcsfggResultItem> list;

    public DcsfggItemDelegate(RecyclerViewBaseAdapter adapter, List<DcsfggResultItem> list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dcsfgg, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // When the adapter has a header, position 1 is the first result, so the index drops by
        // one.
        DcsfggResultItem item = list.get(adapter.hasHeader() ? position - 1 : position);
        bind(holder, item.getNum(), item.getLeague(), item.getHome(), item.getLetPoint(), item.getGuest(), item.getScore(),
                item.getResult(), item.getSp());
    }

    /**
     * Texts pair with ids by order: num, league, home, letPoint, guest, score, result, sp. A
     * caller passing fewer than eight texts makes the loop throw ArrayIndexOutOfBoundsException.
     */
    static void bind(BaseViewHolder holder, String... texts) {
        int[] ids = {R.id.num, R.id.league, R.id.home, R.id.letPoint, R.id.guest, R.id.score, R.id.result, R.id.sp};
        for (int i = 0; i < ids.length; i++) {
            holder.setText(ids[i], texts[i]);
        }
    }
}
