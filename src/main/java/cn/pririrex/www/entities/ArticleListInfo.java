package cn.pririrex.www.entities;

import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.functions.home.CoinListConverter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of lottery articles, with the count left after it, and the tabs: lottery kinds (games) and
 * columns (poetries), or the icon tabs of the number-lottery home.
 */
public class ArticleListInfo {
    private List<RecommendItem> list;
    private int residue;
    private List<NewsItem> tabs;
    private List<LotteryItem> games;
    private List<PoetryItem> poetries;

    public List<RecommendItem> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }

    /**
     * The tab strip: the recommend tab, then the lottery kinds and the columns.
     */
    public List<Object> getIndicatorNames() {
        List<Object> names = new ArrayList<>();
        names.add(new HintInfo("推荐", "", ""));
        if (games != null) names.addAll(games);
        if (poetries != null) names.addAll(poetries);
        return names;
    }

    public List<MultiItemEntity> getNewIndicatorNames() {
        List<MultiItemEntity> names = new ArrayList<>();
        if (tabs != null) names.addAll(tabs);
        return names;
    }

    /**
     * The articles of the requested kind; the request already chose them.
     */
    public List<MultiItemEntity> getItemList(String type) {
        return getArticleItems();
    }

    /**
     * The number-lottery home's rows: the tools row (type 3), a divider, then the articles.
     */
    public List<MultiItemEntity> getNewItemList() {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(new SectionItem(3));
        items.add(new CardModel());
        items.addAll(getArticleItems());
        return items;
    }

    public List<MultiItemEntity> getArticleItems() {
        return list == null ? new ArrayList<MultiItemEntity>() : CoinListConverter.toCoinItems(list);
    }
}
