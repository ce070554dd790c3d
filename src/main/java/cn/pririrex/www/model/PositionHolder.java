package cn.pririrex.www.model;

/**
 * The page selected on a user's sheet.
 */
public class PositionHolder {
    private final int position;

    public PositionHolder(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
