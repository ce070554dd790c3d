package cn.pririrex.www.entities;

/**
 * The visitor id the server gives a device.
 */
public class VidInfo {
    private String vid;

    public String getVid() {
        return vid;
    }
}
