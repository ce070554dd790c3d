/*
 * Turns a columns tab response into a short strip of column tabs and a list of article rows.
 * getColumnTabs caps the strip and adds a fixed "more" entry with a local icon. getItemList
 * optionally starts the rows with a card spacer, then recommended articles, then the regular list.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.CardModel;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ColumnsTabModel {
    public final static int ITEMENTITY_TYPE_COLUMNS_NEWS_CATEGORY = -17;
    private List<AvatarItem> parts;
    private List<HomeArticleItem> list;
    private List<HomeArticleItem>recommend;

    private int residue;

    /**
     * Takes at most the first 7 parts and then adds one "more" entry. So 10 parts give 8 items,
     * and 3 parts give 4. With parts null or empty, the result is empty and has no "more" entry
     * either.
     */
    public List<AvatarItem> getColumnTabs() {
        List<AvatarItem> itemList = new ArrayList<>();
        if(parts != null && parts.size() > 0){
            for(int i = 0;i < ( parts.size() > 7 ? 7 : parts.size());i++) {
                itemList.add(parts.get(i));
            }
            AvatarItem item = new AvatarItem();
            item.setName("更多");
            item.setDefaultResId(R.drawable.coin_more);
            itemList.add(item);

        }
        return itemList;
    }

    /**
     * hasCard only controls the leading CardModel spacer. Recommended items always come before the
     * regular list.
     */
    public List<MultiItemEntity> getItemList(boolean hasCard) {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if(hasCard){
            itemList.add(new CardModel()) ;
        }
        if(recommend != null && recommend.size() > 0){
            itemList.addAll(recommend);
        }
        if (list != null && list.size() > 0) {
            itemList.addAll(list);
        }
        return itemList;
    }

    public List<AvatarItem> getParts() {
        return parts;
    }

    public void setParts(List<AvatarItem> parts) {
        this.parts = parts;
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

    public int getResidue() {
        return residue;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }
}
