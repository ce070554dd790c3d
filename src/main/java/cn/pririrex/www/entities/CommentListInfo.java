package cn.pririrex.www.entities;

/**
 * A page of a post's comments.
 */
public class CommentListInfo {
}
