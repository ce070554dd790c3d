/*
 * Holds a residue count and raw recommendation items; getItemList converts those items into list
 * rows through CoinListConverter.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.functions.home.CoinListConverter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendResidueInfo{
    private int residue;
    private List<RecommendItem> list;

    public List<MultiItemEntity> getItemList(){
        List<MultiItemEntity> list=new ArrayList<>();
        // A null or empty list yields a new empty list, never null; the local list shadows the
        // field, hence this.list.
        if(this.list!=null&&this.list.size()>0){
            list.addAll(CoinListConverter.toCoinItems(this.list));
        }
        return list;
    }

    public int getResidue(){
        return residue;
    }

    public void setResidue(int residue){
        this.residue=residue;
    }

    public List<RecommendItem> getList(){
        return list;
    }

    public void setList(List<RecommendItem> list){
        this.list=list;
    }
}
