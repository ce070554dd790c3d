/*
 * Wraps one list of signal records, stored by reference, with a getter and setter.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class SignalListInfo{
    private List<SignalInfo> list;

    public List<SignalInfo> getList(){
        return list;
    }

    public void setList(List<SignalInfo> list){
        this.list=list;
    }
}
