/*
 * Shared mutable base for per-company odds records: an issue, a company id and name, current and
 * first return ratios, current and first odds lists and a trend list. Subclasses add their own
 * current and first values beside these.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CompanyOddsBase{
    protected String issue;
    protected int companyId;
    protected String companyName;
    /**
     * Return ratios are strings, so they keep whatever text was supplied and are not parsed here.
     */
    protected String returnRatio;
    protected String firstReturnRatio;
    /**
     * List setters store the reference given, so the caller's later edits show through the
     * getters.
     */
    protected List<Double> odds;
    protected List<Double> firstOdds;
    /**
     * Entries are boxed Integers, so a null entry throws NullPointerException when unboxed.
     */
    protected List<Integer> oddsTrend;

    public String getIssue(){
        return issue;
    }

    public void setIssue(String issue){
        this.issue=issue;
    }

    public int getCompanyId(){
        return companyId;
    }

    public void setCompanyId(int companyId){
        this.companyId=companyId;
    }

    public String getCompanyName(){
        return companyName;
    }

    public void setCompanyName(String companyName){
        this.companyName=companyName;
    }

    public String getReturnRatio(){
        return returnRatio;
    }

    public void setReturnRatio(String returnRatio){
        this.returnRatio=returnRatio;
    }

    public String getFirstReturnRatio(){
        return firstReturnRatio;
    }

    public void setFirstReturnRatio(String firstReturnRatio){
        this.firstReturnRatio=firstReturnRatio;
    }

    public List<Double> getOdds(){
        return odds;
    }

    public void setOdds(List<Double> odds){
        this.odds=odds;
    }

    public List<Double> getFirstOdds(){
        return firstOdds;
    }

    public void setFirstOdds(List<Double> firstOdds){
        this.firstOdds=firstOdds;
    }

    public List<Integer> getOddsTrend(){
        return oddsTrend;
    }

    public void setOddsTrend(List<Integer> oddsTrend){
        this.oddsTrend=oddsTrend;
    }
}
