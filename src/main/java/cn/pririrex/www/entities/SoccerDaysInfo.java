/*
 * Pairs a list of per-day soccer odds records with a remaining count, both plain getter and setter
 * fields.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class SoccerDaysInfo{
    private List<SoccerBetOddsInfo> days;
    /**
     * Reads 0 until set.
     */
    private int remainTimes;

    public int getRemainTimes(){
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes){
        this.remainTimes=remainTimes;
    }

    public List<SoccerBetOddsInfo> getDays(){
        return days;
    }

    public void setDays(List<SoccerBetOddsInfo> days){
        this.days=days;
    }
}
