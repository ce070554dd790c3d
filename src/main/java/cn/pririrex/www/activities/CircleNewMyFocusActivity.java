/*
 * Keeps the following list of the parent class and changes only the title and the user. The uid
 * comes from ActivityUtils instead of the targetUid extra.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.utils.ActivityUtils;

/**
 * The users the signed-in user follows.
 */
public class CircleNewMyFocusActivity extends CircleNewOtherFocusActivity {
    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected String getUid() {
        return ActivityUtils.getUid();
    }
}
