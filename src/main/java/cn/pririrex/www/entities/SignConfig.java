/*
 * Holds two nullable Boolean flags, third and signNeedCode, each with a getter and setter.
 */
package cn.pririrex.www.entities;

public class SignConfig{
    /**
     * Boxed Booleans start null, so unboxing an unset flag in a condition throws
     * NullPointerException.
     */
    private Boolean third;
    private Boolean signNeedCode;

    public Boolean getSignNeedCode(){
        return signNeedCode;
    }

    public void setSignNeedCode(Boolean signNeedCode){
        this.signNeedCode = signNeedCode;
    }

    public Boolean getThird(){
        return third;
    }

    public void setThird(Boolean third){
        this.third = third;
    }
}
