package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.entities.CardModel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the home news response into one adapter list. The banner carousel comes first, then
 * recommended articles, then each card group with its match and articles, then the regular list.
 * CardModel rows act as spacers between these blocks. CardItemModel is an inner, non-static class
 * that holds one card's type, match and articles.
 */
public class MainNewsListModel {
    private List<HomeArticleItem> banners;
    private List<CardItemModel>cards;
    private List<HomeArticleItem> list;
    private List<HomeArticleItem> recommend;

    /**
     * LastReadItem returns this value as its view type.
     */
    public final static int LAST_READ_POSITION = -4;

    public List<HomeArticleItem> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeArticleItem> banners) {
        this.banners = banners;
    }

    public List<CardItemModel> getCards() {
        return cards;
    }

    public void setCards(List<CardItemModel> cards) {
        this.cards = cards;
    }

    public List<HomeArticleItem> getList() {
        return list;
    }

    public void setList(List<HomeArticleItem> list) {
        this.list = list;
    }

    public List<HomeArticleItem> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<HomeArticleItem> recommend) {
        this.recommend = recommend;
    }

    /**
     * Example: two banners, two cards with one article each, no recommend, and three list items
     * give [Banner, Card, match1, art, Card, match2, art, Card, list×3]. With cards null, a spacer
     * follows the banner instead. With cards set but empty, no spacer is added at all.
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if(banners != null && banners.size() > 0){
            BannerItem bannerItem = new BannerItem();
            bannerItem.setBanners(banners);
            itemList.add(bannerItem);
            // Only when there are no cards does a spacer follow the banner, because the card loop
            // adds its own leading spacer.
            if(cards == null) {
                itemList.add(new CardModel());
            }
        }
        if(recommend!=null && recommend.size()>0) {
            itemList.addAll(recommend);
        }
        if (cards != null) {
            int i = 0;
            for(CardItemModel item:cards) {
                if (i == 0) {
                    itemList.add(new CardModel());
                }
                // Each card needs a non-null model, because it is read without a check. The card's
                // type is copied onto the match item so the row knows which kind of card it is in.
                // This changes the shared match object.
                item.getModel().setType(item.getType());
                itemList.add(item.getModel());
                if(item.getArticles()!=null) {
                    itemList.addAll(item.getArticles());
                }

                itemList.add(new CardModel());
                i++;
            }
        }
        if(list != null && list.size() > 0){
            itemList.addAll(list);
        }
        return itemList;
    }

    /**
     * Because this inner class is non-static, each instance is tied to an enclosing
     * MainNewsListModel.
     */
    public class CardItemModel{
        private String type;
        private LiveMatchItem model;
        private List<HomeArticleItem>articles;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public LiveMatchItem getModel() {
            return model;
        }

        public void setModel(LiveMatchItem model) {
            this.model = model;
        }

        public List<HomeArticleItem> getArticles() {
            return articles;
        }

        public void setArticles(List<HomeArticleItem> articles) {
            this.articles = articles;
        }
    }
}
