package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * residue defaults to "0" and list to an empty list, so neither getter returns null unless a
 * setter is given null.
 */
public class RecommendFeed extends RecommendListBase {
    private String residue = "0";
    private List<RecommendInfo> list = new ArrayList<>();

    public String getResidue() {
        return residue;
    }

    public List<RecommendInfo> getList() {
        return list;
    }

    /**
     * Counts pos, so the total is 0 until getRecommendInfos has run.
     */
    public int getTotalSize(){
        return getPos().size();
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    @Override
    public List<RecommendInfo> getRecommendInfos() {
        // Each call refills pos with one IMAGE_ITEM per entry, so repeated calls keep it at the
        // list's size.
        pos.clear();
        for(RecommendInfo recommendInfo:list){
            pos.add(MainFragmentRecyclerViewAdapter.Type.IMAGE_ITEM);
        }
        return list;
    }
}
