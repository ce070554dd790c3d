/*
 * Extends the company odds base with current and first rf values, doubles that read 0.0 until set.
 */
package cn.pririrex.www.entities;

public class ReturnRateOdds extends CompanyOddsBase{
    protected double rf;
    protected double firstRf;
    public double getRf(){
        return rf;
    }

    public void setRf(double rf){
        this.rf=rf;
    }

    public double getFirstRf(){
        return firstRf;
    }

    public void setFirstRf(double firstRf){
        this.firstRf=firstRf;
    }
}
