/*
 * Builds the expert section's adapter rows from two sections, jingzu for type 0 and shuzi for type
 * 1, plus two lists of active hints. getItemList gives the full page: a card spacer, a fixed
 * header that links to MAIN_DAREN, a tab row, then the part that depends on the type.
 * getItemList4PartRefresh builds only that last part, so a tab switch can swap it without
 * rebuilding the header. It chains getItemList4Master, one active hint and getItemList4Forecase,
 * in that order.
 */
package cn.pririrex.www.entities.discovery;

import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.CardModel;
import cn.pririrex.www.functions.discovery.DiscoveryFragmentAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryExpertModel {
    /**
     * Only ITEMENTITY_TYPE_DAREN_TAB is used in this class. It marks the tab row added by
     * getItemList.
     */
    public static final int ITEMENTITY_TYPE_DAREN_FORECAST = -7001;
    public static final int ITEMENTITY_TYPE_DAREN_USER = -7002;
    public static final int ITEMENTITY_TYPE_DAREN_TAB = -7003;

    private DiscoveryExpertSection jingzu;
    private DiscoveryExpertSection shuzi;
    private List<HintInfo> actives1;
    private List<HintInfo> actives2;


    public List<MultiItemEntity> getItemList(int type) {
        List<MultiItemEntity> itemList = new ArrayList<>();
        itemList.add(new CardModel());
        HintInfo header = new HintInfo();
        header.setName("彩票达人");
        header.setText("共128位专家入驻");
        header.setLink(ArticleUrlConstants.MAIN_DAREN);
        itemList.add(header);
        HintInfo tabRow = new HintInfo();
        tabRow.setItemType(ITEMENTITY_TYPE_DAREN_TAB);
        itemList.add(tabRow);
        itemList.addAll(getItemList4PartRefresh(type));
        return itemList;
    }

    /**
     * Expects jingzu to be set when type is 0 and shuzi when type is 1, because each is read
     * without a null check. Any other type returns an empty list.
     */
    public List<MultiItemEntity> getItemList4Master(int type) {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if(type == 0 && jingzu.getMaster() != null && jingzu.getMaster().size() > 0){
            itemList.addAll(jingzu.getMaster());
        }else if (type == 1 && shuzi.getMaster() != null && shuzi.getMaster().size() > 0) {
            itemList.addAll(shuzi.getMaster());
        }
        return itemList;
    }

    /**
     * Follows the same type-to-section rule as getItemList4Master, but reads each section's list
     * instead of its masters.
     */
    public List<MultiItemEntity> getItemList4Forecase(int type) {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if(type == 0 && jingzu.getList() != null && jingzu.getList().size() > 0){
            itemList.addAll(jingzu.getList());
        }else if (type == 1 && shuzi.getList() != null && shuzi.getList().size() > 0) {
            itemList.addAll(shuzi.getList());
        }
        return itemList;
    }

    /**
     * Order for type 0: jingzu masters, the first actives2 hint, then jingzu's list. Type 1 uses
     * shuzi and actives1. Any type other than 0 takes the actives1 branch, so type 2 gives only
     * the first actives1 hint, since both section lookups return empty.
     */
    public List<MultiItemEntity> getItemList4PartRefresh(int type) {
        List<MultiItemEntity> itemList = new ArrayList<>();
        List<MultiItemEntity> masterList = getItemList4Master(type);
        if(masterList != null && masterList.size() > 0){
            itemList.addAll(masterList);
        }
        if(type == 0) {
            if(actives2 != null && actives2.size() > 0){
                // Only the first hint is shown. Its title and url are copied into text and link,
                // and it is retyped as a simple item, so the adapter's simple-item layout can
                // render it. This changes the stored object, and repeating it on a later call sets
                // the same values again.
                actives2.get(0).setText(actives2.get(0).getTitle());
                actives2.get(0).setLink(actives2.get(0).getUrl());
                actives2.get(0).setItemType(DiscoveryFragmentAdapter.TYPE_ITEM_SIMPLE);
                itemList.add(actives2.get(0));
            }
        }else {
            if(actives1 != null && actives1.size() > 0){
                actives1.get(0).setText(actives1.get(0).getTitle());
                actives1.get(0).setLink(actives1.get(0).getUrl());
                actives1.get(0).setItemType(DiscoveryFragmentAdapter.TYPE_ITEM_SIMPLE);
                itemList.add(actives1.get(0));
            }
        }
        List<MultiItemEntity> forecaseList = getItemList4Forecase(type);
        if(forecaseList != null && forecaseList.size() > 0){
            itemList.addAll(forecaseList);
        }
        return itemList;
    }

    public DiscoveryExpertSection getJingzu() {
        return jingzu;
    }

    public void setJingzu(DiscoveryExpertSection jingzu) {
        this.jingzu = jingzu;
    }

    public DiscoveryExpertSection getShuzi() {
        return shuzi;
    }

    public void setShuzi(DiscoveryExpertSection shuzi) {
        this.shuzi = shuzi;
    }

    public List<HintInfo> getActives1() {
        return actives1;
    }

    public void setActives1(List<HintInfo> actives1) {
        this.actives1 = actives1;
    }

    public List<HintInfo> getActives2() {
        return actives2;
    }

    public void setActives2(List<HintInfo> actives2) {
        this.actives2 = actives2;
    }
}
