package cn.pririrex.www.entities;

/**
 * A lottery kind (tab of the number-lottery page).
 */
public class LotteryItem {
    private String _id;
    private String name;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }
}
