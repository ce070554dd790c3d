/*
 * Mutable model for one tab, combining a type string, a live lobby match model, a room, a list of
 * signals, a tab tag, a has-signal flag and a date description, each with a getter and setter.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class SignalTabInfo {
    private String type;
    /**
     * Object fields start null and their getters return them unchanged, with no lazy creation.
     */
    private LiveLobbyMatchInfo model;
    private RoomInfo room;
    private List<SignalInfo> signals;
    private String tabTag;
    /**
     * Stored apart from signals, so nothing here keeps it in step with whether that list is empty;
     * when changing one, set the other to match.
     */
    private boolean hasSignal;
    private String dateDesc;
     public String getDateDesc(){
        return dateDesc;
    }

    public void setDateDesc(String dateDesc){
        this.dateDesc = dateDesc;
    }
    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    public LiveLobbyMatchInfo getModel(){
        return model;
    }

    public void setModel(LiveLobbyMatchInfo model){
        this.model = model;
    }

    public RoomInfo getRoom(){
        return room;
    }

    public void setRoom(RoomInfo room){
        this.room = room;
    }

    public List<SignalInfo> getSignals(){
        return signals;
    }

    public void setSignals(List<SignalInfo> signals){
        this.signals = signals;
    }

    public String getTabTag(){
        return tabTag;
    }

    public void setTabTag(String tabTag){
        this.tabTag = tabTag;
    }

    public boolean isHasSignal(){
        return hasSignal;
    }

    public void setHasSignal(boolean hasSignal){
        this.hasSignal=hasSignal;
    }
}
