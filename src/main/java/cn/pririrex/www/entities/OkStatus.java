/*
 * Holds one int ok field with no accessors, so it is only read or set reflectively.
 */
package cn.pririrex.www.entities;

public class OkStatus{
    private int ok;
}
