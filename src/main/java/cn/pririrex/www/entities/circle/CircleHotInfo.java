package cn.pririrex.www.entities.circle;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import java.util.List;

/**
 * A post of the hot feed. The feed's first row is a header (id "header") with the circles' icons
 * and the pinned topic, shown as type 6, or 7 without a topic.
 */
public class CircleHotInfo extends CircleBasePostItemInfo {
    private String roofTopic;
    private boolean hasRoofTopic;
    private List<ChatTypesBean> chatTypes;

    public String getRoofTopic() {
        return roofTopic;
    }

    public void setRoofTopic(String roofTopic) {
        this.roofTopic = roofTopic;
    }

    public void setHasRoofTopic(boolean hasRoofTopic) {
        this.hasRoofTopic = hasRoofTopic;
    }

    public List<ChatTypesBean> getChatTypes() {
        return chatTypes;
    }

    public void setChatTypes(List<ChatTypesBean> chatTypes) {
        this.chatTypes = chatTypes;
    }

    @Override
    public int getItemType() {
        if (!"header".equals(get_id())) return super.getItemType();
        return hasRoofTopic ? 6 : 7;
    }
}
