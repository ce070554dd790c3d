package cn.pririrex.www.entities.circle;

import java.io.Serializable;

/**
 * A circle: its id, name, type ("default", "basketball" or "football") and icon.
 */
public class ChatTypesBean implements Serializable {
    private int id;
    private String name;
    private String type;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
