/*
 * Extends match odds with one float per play type from the key list above, plus an int match
 * number and a half array.
 */
package cn.pririrex.www.entities;

public class SoccerOddsInfo extends MatchOddsBase{
    /**
     * no : 赛事编号
     * rqspf : 让球胜平负
     * bf : 比分
     * jq : 总进球
     * bqc : 半场全场
     * sxds : 单双
     */

    private float rqspf;
    private float bf;
    private float jq;
    private float bqc;
    private int no;
    private float sxds;
    /**
     * The array is stored and returned by reference, so callers share it; it is null until set.
     */
    private int[] half;

    public int[] getHalf(){
        return half;
    }

    public void setHalf(int[] half){
        this.half=half;
    }

    public float getRqspf(){
        return rqspf;
    }

    public void setRqspf(float rqspf){
        this.rqspf=rqspf;
    }

    public float getBf(){
        return bf;
    }

    public void setBf(float bf){
        this.bf=bf;
    }

    public float getJq(){
        return jq;
    }

    public void setJq(float jq){
        this.jq=jq;
    }

    public float getBqc(){
        return bqc;
    }

    public void setBqc(float bqc){
        this.bqc=bqc;
    }

    /**
     * no and sxds have getters but no setters, so they stay 0 unless filled reflectively.
     */
    public int getNo(){
        return no;
    }

    public float getSxds(){
        return sxds;
    }
}
