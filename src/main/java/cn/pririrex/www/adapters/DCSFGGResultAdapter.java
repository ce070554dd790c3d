/*
 * Shows a result list as one header row followed by item rows. Each view type is drawn by its own
 * registered delegate, and both delegates share the same data list. Position 0 maps to HEADER and
 * every other position to DCSFGG. getEnumFromOrdinal turns a view-type number back into an enum
 * through Type.values(), so the order of the constants decides that mapping.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.delegates.DcsfggHeaderDelegate;
import cn.pririrex.www.delegates.DcsfggItemDelegate;
import cn.pririrex.www.entities.DcsfggResultItem;

import java.util.List;

public class DCSFGGResultAdapter extends RecyclerViewBaseAdapter{
    public DCSFGGResultAdapter(List<DcsfggResultItem> dataList) {
        //注册不同viewtype的delegate
        registerDelegate(Type.HEADER, new DcsfggHeaderDelegate(this,dataList));
        registerDelegate(Type.DCSFGG, new DcsfggItemDelegate(this,dataList));
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        switch (position){
            case 0:
                return Type.HEADER;
            default:
                return Type.DCSFGG;
        }
    }

    @Override
    public Enum getEnumFromOrdinal(int position) {
        // An ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
        return Type.values()[position];
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    public enum Type{
        HEADER,DCSFGG
    }
}
