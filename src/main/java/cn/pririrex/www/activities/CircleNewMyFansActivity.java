package cn.pririrex.www.activities;

import cn.pririrex.www.utils.ActivityUtils;

/**
 * The users who follow the signed-in user.
 */
public class CircleNewMyFansActivity extends CircleNewOtherFansActivity {
    @Override
    protected String getTitleText() {
        return "我的粉丝";
    }

    @Override
    protected String getUid() {
        return ActivityUtils.getUid();
    }
}
