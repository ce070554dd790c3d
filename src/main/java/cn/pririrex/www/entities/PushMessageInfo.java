package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * A push message: the app action it opens.
 */
public class PushMessageInfo implements Serializable {
    private AppEntity data;

    public AppEntity getData() {
        return data;
    }
}
