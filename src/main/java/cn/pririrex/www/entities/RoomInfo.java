package cn.pririrex.www.entities;

/**
 * A match's chat room; a room without endTime is still live.
 */
public class RoomInfo {
    private String _id;
    private String endTime;

    public String get_id() {
        return _id;
    }

    public String getEndTime() {
        return endTime;
    }
}
