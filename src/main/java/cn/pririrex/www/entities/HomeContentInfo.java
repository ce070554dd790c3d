/*
 * Flattens a home response into typed rows for a multi-type list: getItemList adds a banner row,
 * then converted recommendation rows, then panel sections, then extract sections. The other
 * members just hold the four lists.
 */
package cn.pririrex.www.entities;

import com.app.vipc.R;
import cn.pririrex.www.functions.home.CoinListConverter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeContentInfo{
    private List<HomeNewsItem> banners;
    private List<RecommendItem> recommend;
    private List<PoetryItem> extract;
    private List<PoetryItem> panel;

    public List<MultiItemEntity> getItemList(){
        List<MultiItemEntity> list=new ArrayList<>();
        // The banner row is added unconditionally, even for null banners, so with all four lists
        // null the result is one row.
        BannerListItem bannerListItem=new BannerListItem();
        bannerListItem.setList(banners);
        list.add(bannerListItem);
        // Null or empty recommendations add nothing.
        if(recommend!=null&&recommend.size()>0){
            list.addAll(CoinListConverter.toCoinItems(recommend));
        }
        if(panel!=null&&panel.size()>0){
            for(PoetryItem poetryItem : panel){
                // Only a non-null section with at least one article emits rows: a CardModel, a
                // HomeMenuItem header with the more icon, then its converted articles.
                if(poetryItem!=null&&poetryItem.getArticles()!=null&&poetryItem.getArticles().size()>0){
                    list.add(new CardModel());
                    list.add(new HomeMenuItem(poetryItem.getQueryId(),poetryItem.getTitle(), R.drawable.more));
                    list.addAll(CoinListConverter.toArticleItems(poetryItem.getArticles()));
                }
            }
        }
        // Extract sections follow the same rule and layout, after all panel sections.
        if(extract!=null&&extract.size()>0){
            for(PoetryItem poetryItem : extract){
                if(poetryItem!=null&&poetryItem.getArticles()!=null&&poetryItem.getArticles().size()>0){
                    list.add(new CardModel());
                    list.add(new HomeMenuItem(poetryItem.getQueryId(),poetryItem.getTitle(), R.drawable.more));
                    list.addAll(CoinListConverter.toArticleItems(poetryItem.getArticles()));
                }
            }
        }
        return list;
    }

    public List<HomeNewsItem> getBanners(){
        return banners;
    }

    public void setBanners(List<HomeNewsItem> banners){
        this.banners=banners;
    }

    public List<RecommendItem> getRecommend(){
        return recommend;
    }

    public void setRecommend(List<RecommendItem> recommend){
        this.recommend=recommend;
    }

    public List<PoetryItem> getExtract(){
        return extract;
    }

    public void setExtract(List<PoetryItem> extract){
        this.extract=extract;
    }

    public List<PoetryItem> getPanel(){
        return panel;
    }

    public void setPanel(List<PoetryItem> panel){
        this.panel=panel;
    }
}
