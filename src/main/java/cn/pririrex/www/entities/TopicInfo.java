package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * An article's comments: the hottest, and a page of the newest with the count left after it.
 */
public class TopicInfo {
    private List<CommentInfo> hottest;
    private List<CommentInfo> list;
    private int residue;

    public List<CommentInfo> getHottest() {
        return hottest;
    }

    public List<CommentInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }

    /**
     * The first page (more false) opens each part with its header; a later page holds only the
     * newest comments.
     */
    public List<MultiItemEntity> getItemList(boolean more) {
        List<MultiItemEntity> items = new ArrayList<>();
        if (!more && hottest != null && hottest.size() > 0) {
            items.add(new HintInfo("最热评论", "", "1"));
            items.addAll(hottest);
        }
        if (list != null && list.size() > 0) {
            if (!more) items.add(new HintInfo("最新评论", "", "2"));
            items.addAll(list);
        }
        return items;
    }
}
