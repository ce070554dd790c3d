package cn.pririrex.www.entities.circle;

import java.util.List;

/**
 * A page of posts, with the posts left after it (residue), the circle's post count, its pinned
 * topic and the circles.
 */
public class CircleListResult<T> {
    private List<T> list;
    private int residue;
    private int total;
    private String topic;
    private List<ChatTypesBean> chatTypes;

    public List<T> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }

    public int getTotal() {
        return total;
    }

    public String getTopic() {
        return topic;
    }

    public List<ChatTypesBean> getChatTypes() {
        return chatTypes;
    }
}
