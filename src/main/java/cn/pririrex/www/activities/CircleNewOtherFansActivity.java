package cn.pririrex.www.activities;

/**
 * The users who follow a user (extra "targetUid").
 */
public class CircleNewOtherFansActivity extends CircleNewOtherFocusActivity {
    @Override
    protected String getTitleText() {
        return "TA的粉丝";
    }

    @Override
    protected String getType() {
        return "fans";
    }
}
