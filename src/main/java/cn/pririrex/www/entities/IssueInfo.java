/*
 * Holds an issue number, an end time and a remaining count, with plain getters and setters.
 */
package cn.pririrex.www.entities;

public class IssueInfo{
    private int issue;
    /**
     * Kept as a long; this class sets no unit or range on it.
     */
    private long endTime;
    private int remainTimes;


    public int getIssue(){
        return issue;
    }

    public void setIssue(int issue){
        this.issue=issue;
    }

    public long getEndTime(){
        return endTime;
    }

    public void setEndTime(long endTime){
        this.endTime=endTime;
    }

    public int getRemainTimes(){
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes){
        this.remainTimes=remainTimes;
    }
}
