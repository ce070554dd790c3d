/*
 * Abstract base for recommendation lists holding recommendations, banners and a pos list of
 * adapter row types that starts empty and is handed out by reference through getPos. Subclasses
 * supply getRecommendInfos and getTotalSize; banners has a getter but no setter here.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.adapters.MainFragmentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendListBase{
    protected List<RecommendInfo> recommendInfos;
    protected List<HomeNewsItem> banners;
    protected List<MainFragmentRecyclerViewAdapter.Type> pos = new ArrayList<>();

    public void setRecommendInfos(List<RecommendInfo> recommendInfos){
        this.recommendInfos=recommendInfos;
    }

    public List<HomeNewsItem> getBanners(){
        return banners;
    }

    /**
     * Subclasses decide how reading the list fills pos. RecommendFeed refills it on each call.
     */
    public abstract List<RecommendInfo> getRecommendInfos();

    public abstract int getTotalSize();

    public List<MainFragmentRecyclerViewAdapter.Type> getPos(){
        return pos;
    }

}
