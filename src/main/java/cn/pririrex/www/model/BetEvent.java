/*
 * Plain holder of one checked bet: strings describing the bet and its issue, the chosen selection,
 * and the RadioGroup it was checked in. Setters fill it one field at a time and getters read it
 * back; it holds no logic of its own.
 */
package cn.pririrex.www.model;

import android.widget.RadioGroup;
import cn.pririrex.www.entities.LiveBetInfo;

/**
 * A bet selection the user checked: the bet, the chosen selection and the radio group that holds
 * it, so that cancelling clears the check.
 */
public class BetEvent {
    private String id;
    private String matchId;
    private String title;
    private String teams;
    private String betType;
    private String issueDesc;
    /**
     * The checked selection, in the bet list's own entity type, so a handler gets every field of
     * it and not only the strings above.
     */
    private LiveBetInfo.ListEntity.SelectionsEntity selection;
    /**
     * Holds the live view itself, so a handler can change that group's checked state directly; the
     * event keeps the view reachable for as long as it is held.
     */
    private RadioGroup radioGroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeams() {
        return teams;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getIssueDesc() {
        return issueDesc;
    }

    public void setIssueDesc(String issueDesc) {
        this.issueDesc = issueDesc;
    }

    public LiveBetInfo.ListEntity.SelectionsEntity getSelection() {
        return selection;
    }

    public void setSelection(LiveBetInfo.ListEntity.SelectionsEntity selection) {
        this.selection = selection;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }
}
