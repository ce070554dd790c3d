/*
 * Extends the company odds base with current and first dxf values, doubles that read 0.0 until
 * set.
 */
package cn.pririrex.www.entities;

public class OverUnderOdds extends CompanyOddsBase{
    protected double dxf;
    protected double firstDxf;

    public double getDxf(){
        return dxf;
    }

    public void setDxf(double dxf){
        this.dxf=dxf;
    }

    public double getFirstDxf(){
        return firstDxf;
    }

    public void setFirstDxf(double firstDxf){
        this.firstDxf=firstDxf;
    }
}
