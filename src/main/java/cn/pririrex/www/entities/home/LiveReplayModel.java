/*
 * Holds a replay page's response and orders it into adapter rows. The main video comes first, then
 * the playback entries, then the related article. Each part is added only when present. The class
 * has getters only, so its fields are filled from outside.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.ExtraRecommendItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveReplayModel {
    /**
     * LivePlaybackItem returns this constant as its view type, so the adapter needs a layout for
     * it.
     */
    public static final int ITEMENTITY_TYPE_LIVE_PLAY_BACK = 22001;
    private ExtraRecommendItem article;
    private LiveVideoItem video;
    private List<LivePlaybackItem> list;

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (video != null) {
            itemList.add(video);
        }
        if(list != null && list.size() > 0){
            itemList.addAll(list);
        }
        if (article != null) {
            itemList.add(article);
        }

        return itemList;
    }

    public ExtraRecommendItem getArticle() {
        return article;
    }

    public LiveVideoItem getVideo() {
        return video;
    }

    public List<LivePlaybackItem> getList() {
        return list;
    }
}
