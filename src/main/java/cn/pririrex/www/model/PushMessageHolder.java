package cn.pririrex.www.model;

import cn.pririrex.www.entities.PushMessageInfo;

/**
 * A push message the user opened, and how many messages were waiting (only a single one is
 * opened directly).
 */
public class PushMessageHolder {
    private final PushMessageInfo pushMessage;
    private final int count;

    public PushMessageInfo getPushMessage() {
        return pushMessage;
    }

    public int getCount() {
        return count;
    }

    public PushMessageHolder(PushMessageInfo pushMessage, int count) {
        this.pushMessage = pushMessage;
        this.count = count;
    }
}
