/*
 * Read-only holder of one int flags value; with no setter it stays 0 unless set reflectively.
 */
package cn.pririrex.www.entities;

public class FlagsInfo {
    private int flags;

    public int getFlags(){
        return flags;
    }
}
