package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of a post's comments and how many are left after it.
 */
public class CommentListInfo {
    private List<CirclePostItemCommentInfo> list;
    private int residue;

    public List<CirclePostItemCommentInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
