package cn.pririrex.www.model;

import java.util.HashMap;

/**
 * The league filter chosen for the list named name: league to whether it is shown.
 */
public class ParamsHolder {
    private final String name;
    private final HashMap<String, Boolean> flags;

    public ParamsHolder(String name, HashMap<String, Boolean> flags) {
        this.name = name;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Boolean> getFlags() {
        return flags;
    }
}
