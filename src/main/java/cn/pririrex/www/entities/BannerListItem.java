package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * View type 1. HomeContentInfo adds this row without calling setList, so getList can be null.
 */
public class BannerListItem implements MultiItemEntity{
    private List<HomeNewsItem> list;

    public List<HomeNewsItem> getList(){
        return list;
    }

    public void setList(List<HomeNewsItem> list){
        this.list=list;
    }

    @Override
    public int getItemType(){
        return 1;
    }
}
