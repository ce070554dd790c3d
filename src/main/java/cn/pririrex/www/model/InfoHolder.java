package cn.pririrex.www.model;

import cn.pririrex.www.entities.SignalTabInfo;

/**
 * Posted when a match's reminder mark changed, with the match.
 */
public class InfoHolder {
    private SignalTabInfo info;

    public SignalTabInfo getInfo() {
        return info;
    }

    public void setInfo(SignalTabInfo info) {
        this.info = info;
    }
}
