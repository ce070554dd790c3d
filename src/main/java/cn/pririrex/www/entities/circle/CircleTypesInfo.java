package cn.pririrex.www.entities.circle;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

/**
 * A post of one circle. The list's first row is the circle's header (id "header", type 8) with its
 * name, icon, type and post count.
 */
public class CircleTypesInfo extends CircleBasePostItemInfo {
    private int total;
    private int chatType;
    private String name;
    private String circleTypeString;
    private String imageIcon;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCircleTypeString() {
        return circleTypeString;
    }

    public void setCircleTypeString(String circleTypeString) {
        this.circleTypeString = circleTypeString;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    @Override
    public int getItemType() {
        return "header".equals(get_id()) ? 8 : super.getItemType();
    }
}
