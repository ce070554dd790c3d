/*
 * Read-only holder of one redpoint flag, false unless set reflectively.
 */
package cn.pririrex.www.entities;

public class RedPointInfo{
    private boolean redpoint;

    public boolean isRedpoint(){
        return redpoint;
    }
}
