/*
 * Turns the discovery page's response into one ordered list of adapter rows in getItemList, and
 * keeps the raw parts behind plain accessors. The rows appear in a fixed order when present: the
 * more hint, one placeholder row for the match list, one exchange chosen at random, and the active
 * hint. The banners are not part of that list and are reached only through getBanners.
 */
package cn.pririrex.www.entities.discovery;

import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.HomeNewsItem;
import cn.pririrex.www.functions.discovery.DiscoveryFragmentAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DiscoveryContentModel {
    private List<HomeNewsItem> banners;
    private List<DiscoveryMatchItem> matches;
    private HintInfo more;
    private List<DiscoveryAvatarItem> exchanges;
    private HintInfo active;

    /**
     * Builds a new list on each call but changes the shared more and active objects in place,
     * which has the same effect on every call. For example, with more set, three matches, two
     * exchanges and no active, the result is [more, match-list placeholder, one of the two
     * exchanges].
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
            if(more != null) {
                more.setName("天天竞猜");
                itemList.add(more);
            }
            // The matches themselves are never added. One empty HintInfo typed TYPE_MATCH_LIST
            // stands for the whole list, so the adapter must read getMatches separately.
            if(matches != null && matches.size() > 0){
                HintInfo single = new HintInfo();
                single.setItemType(DiscoveryFragmentAdapter.TYPE_MATCH_LIST);
                itemList.add(single);
            }
            if(exchanges != null && exchanges.size() > 0){
                // A new Random is drawn on every call, so two calls on the same model can show
                // different exchanges. An empty list is skipped, so nextInt never gets zero.
                itemList.add(exchanges.get(new Random().nextInt(exchanges.size())));
            }
            if(active != null){
                active.setItemType(DiscoveryFragmentAdapter.TYPE_ITEM_SIMPLE);
                itemList.add(active);
            }
        return itemList;
    }

    public List<HomeNewsItem> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeNewsItem> banners) {
        this.banners = banners;
    }

    public List<DiscoveryMatchItem> getMatches() {
        return matches;
    }

    public void setMatches(List<DiscoveryMatchItem> matches) {
        this.matches = matches;
    }

    public HintInfo getMore() {
        return more;
    }

    public void setMore(HintInfo more) {
        this.more = more;
    }

    public List<DiscoveryAvatarItem> getExchanges() {
        return exchanges;
    }

    public void setExchanges(List<DiscoveryAvatarItem> exchanges) {
        this.exchanges = exchanges;
    }

    public HintInfo getActive() {
        return active;
    }

    public void setActive(HintInfo active) {
        this.active = active;
    }
}
