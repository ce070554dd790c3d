package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * View type 1. HomeContentInfo adds this row with its banners, so getList is null when they are.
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
