/*
 * Turns lists of article, recommendation and extra-recommendation entities into adapter-ready item
 * lists, copying each entity's unread flag from its stored read record along the way. All three
 * methods run the same loop: pick an id, look up the record, update the flag, and append the same
 * entity object.
 */
package cn.pririrex.www.functions.home;

import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.entities.ExtraRecommendItem;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.greendao.ReadRecord;
import cn.pririrex.www.greendao.dao.ReadRecordDao;
import cn.pririrex.www.utils.StringUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CoinListConverter {

    public static List<MultiItemEntity> toArticleItems(List<ArticleItem> entities) {
        List<MultiItemEntity> items = new ArrayList<>();

        // Entities are changed in place and added as they are, so the returned list holds the
        // caller's objects. An empty input gives an empty list, and a null input throws when the
        // loop starts.
        for (ArticleItem entity : entities) {
            // The _id wins when it is non-empty; for example, an _id of "" with an articleId of
            // "a1" looks up "a1".
            String id = StringUtils.isNotEmpty(entity.get_id()) ? entity.get_id() : entity.getArticleId();
            ReadRecord readRecord = ReadRecordDao.findById(id);

            // With no stored record, the entity keeps whatever unread value it already had.
            if (readRecord != null) {
                entity.setUnread(readRecord.isUnread());
            }

            items.add(entity);
        }

        return items;
    }

    public static List<MultiItemEntity> toCoinItems(List<RecommendItem> entities) {
        List<MultiItemEntity> items = new ArrayList<>();

        for (RecommendItem entity : entities) {
            String id = StringUtils.isNotEmpty(entity.get_id()) ? entity.get_id() : entity.getArticleId();
            ReadRecord readRecord = ReadRecordDao.findById(id);

            if (readRecord != null) {
                entity.setUnread(readRecord.isUnread());
            }

            items.add(entity);
        }

        return items;
    }

    public static List<MultiItemEntity> toFeedItems(List<ExtraRecommendItem> entities) {
        List<MultiItemEntity> items = new ArrayList<>();

        for (ExtraRecommendItem entity : entities) {
            String id = StringUtils.isNotEmpty(entity.get_id()) ? entity.get_id() : entity.getArticleId();
            ReadRecord readRecord = ReadRecordDao.findById(id);

            if (readRecord != null) {
                entity.setUnread(readRecord.isUnread());
            }

            items.add(entity);
        }

        return items;
    }
}
