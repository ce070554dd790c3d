package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A header, link or prompt row (type 7 unless set): its name and text, the link it opens, and the
 * category that picks its icon. The server sends title and url for activity prompts.
 */
public class HintInfo implements MultiItemEntity {
    private String name;
    private String text;
    private String link;
    private String category;
    private String title;
    private String url;
    private int itemType = 7;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public HintInfo() {
    }

    public HintInfo(String name, String text, String category) {
        this.name = name;
        this.text = text;
        this.category = category;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
