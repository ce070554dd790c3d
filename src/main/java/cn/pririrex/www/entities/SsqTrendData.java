/*
 * Mutable container of trend table data: a size, red and blue ball strings, redMiss and blueMiss
 * integer lists, red and blue summaries, red and blue combo lists and a winNum string list. Each
 * field sits behind a plain getter and setter.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class SsqTrendData {
    /**
     * Set apart from the lists, so nothing here makes it match any list's length.
     */
    private int size;
    private List<String> redBalls;
    private List<String> blueBalls;
    private List<Integer> redMiss;
    private List<Integer> blueMiss;
    /**
     * Both summaries use TrendSsqInfo's RedEntity type, so blue summaries share the red entry
     * shape.
     */
    private List<TrendSsqInfo.SummaryEntity.RedEntity> redSummary;
    private List<TrendSsqInfo.SummaryEntity.RedEntity> blueSummary;
    /**
     * Boxed Integer lists may hold null entries, and unboxing one throws NullPointerException.
     */
    private List<Integer> redCombo;
    private List<Integer> blueCombo;
    /**
     * Setters store the given list references, so a caller's later edits show through the getters.
     */
    private List<String> winNum;

    public List<String> getWinNum(){
        return winNum;
    }

    public void setWinNum(List<String> winNum){
        this.winNum=winNum;
    }

    public int getSize(){
        return size;
    }

    public void setSize(int size){
        this.size=size;
    }

    public List<String> getRedBalls(){
        return redBalls;
    }

    public void setRedBalls(List<String> redBalls){
        this.redBalls=redBalls;
    }

    public List<String> getBlueBalls(){
        return blueBalls;
    }

    public void setBlueBalls(List<String> blueBalls){
        this.blueBalls=blueBalls;
    }

    public List<Integer> getRedMiss(){
        return redMiss;
    }

    public void setRedMiss(List<Integer> redMiss){
        this.redMiss=redMiss;
    }

    public List<Integer> getBlueMiss(){
        return blueMiss;
    }

    public void setBlueMiss(List<Integer> blueMiss){
        this.blueMiss=blueMiss;
    }

    public List<TrendSsqInfo.SummaryEntity.RedEntity> getRedSummary(){
        return redSummary;
    }

    public void setRedSummary(List<TrendSsqInfo.SummaryEntity.RedEntity> redSummary){
        this.redSummary=redSummary;
    }

    public List<TrendSsqInfo.SummaryEntity.RedEntity> getBlueSummary(){
        return blueSummary;
    }

    public void setBlueSummary(List<TrendSsqInfo.SummaryEntity.RedEntity> blueSummary){
        this.blueSummary=blueSummary;
    }

    public List<Integer> getRedCombo(){
        return redCombo;
    }

    public void setRedCombo(List<Integer> redCombo){
        this.redCombo=redCombo;
    }

    public List<Integer> getBlueCombo(){
        return blueCombo;
    }

    public void setBlueCombo(List<Integer> blueCombo){
        this.blueCombo=blueCombo;
    }
}
