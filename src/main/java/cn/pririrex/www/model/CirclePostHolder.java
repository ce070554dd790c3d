package cn.pririrex.www.model;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

/**
 * Posted when a post was liked or disliked, with the post.
 */
public class CirclePostHolder {
    private final CircleBasePostItemInfo post;

    public CircleBasePostItemInfo getPost() {
        return post;
    }

    public CirclePostHolder(CircleBasePostItemInfo post) {
        this.post = post;
    }
}
