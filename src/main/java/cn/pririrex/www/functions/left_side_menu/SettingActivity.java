/*
 * Settings screen. It shows whether a new version is known and lets the user start an update
 * check. It turns push notifications on or off through the push API, and shows an app-recommend
 * entry when that is enabled. It registers with EventBus in onCreate and unregisters in onDestroy,
 * so an UpdateAvailableEvent that arrives while the screen is open turns the update hint on.
 */
package cn.pririrex.www.functions.left_side_menu;

import app.api.ApiManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.AppRecommendActivity;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.helper.AppUpdateChecker;
import cn.pririrex.www.manager.AppUpdateManager;
import cn.pririrex.www.model.UpdateAvailableEvent;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar("设置", null, 0, true, R.id.root);

        // The hint reflects what AppUpdateManager already knows when the screen is created; a
        // later detection comes in through onEventMainThread.
        if(AppUpdateManager.getInstance().hasNewVersion(getApplicationContext())){
            aq.id(R.id.redPoint).visibility(View.VISIBLE);
            aq.id(R.id.updateHint).text("发现新版本");
        }else {
            aq.id(R.id.redPoint).visibility(View.GONE);
            aq.id(R.id.updateHint).text("已是最新版本");
        }

        aq.id(R.id.updateCheck).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateChecker.checkForUpdate(SettingActivity.this, true);
            }
        });

        Switch switchView = (Switch) aq.id(R.id.switchView).getView();
        // The initial state comes from the stored account flag. It is set before the listener is
        // attached, so this setChecked call sends no request.
        switchView.setChecked(UserManager.getInstance().getAccount().isPushSwitch());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The push request carries 1 for on and 0 for off, along with the device IMEI.
                int on = isChecked ? 1 : 0;
                String imei = AppUtils.getImei(getApplicationContext());
                ApiManager.getInstance().getPushService().configPush(imei, on)
                        .enqueue(new ResponseCallback<BaseResponse>() {

                            @Override
                            protected void onSuccess(Response<BaseResponse> response) {
                                super.onSuccess(response);
                                // The account flag changes only when the request succeeds.
                                // isChecked is declared final so this callback can read it.
                                UserManager.getInstance().getAccount().setPushSwitch(isChecked);
                            }
                        });
            }
        });

        // App推荐
        if (AppUtils.isAppRecommendShown(getApplicationContext())) {
            aq.id(R.id.appRecommend).visibility(View.VISIBLE).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), AppRecommendActivity.class));
                }
            });
        } else {
            // When the entry is hidden, its click listener is cleared as well.
            aq.id(R.id.appRecommend).visibility(View.GONE).clicked(null);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, and it only ever turns the hint on.
     */
    public void onEventMainThread(UpdateAvailableEvent newVersionDetected) {
        aq.id(R.id.redPoint).visibility(View.VISIBLE);
        aq.id(R.id.updateHint).text("发现新版本");
    }

}
