/*
 * Shows a popup of share buttons and, when one is tapped, shares the current ShareInfo to that
 * button's platform through Umeng. The buttons map to platforms by position in two parallel
 * arrays. A toast reports the result. setShareInfo must be called before a button is tapped,
 * because share reads its title, text, URL and image without a null check.
 */
package cn.pririrex.www.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The share sheet: one button per platform, sharing the current ShareInfo through Umeng.
 */
public class ShareDialog {
    /**
     * Must line up index for index with PLATFORMS: BUTTONS[i] shares to PLATFORMS[i].
     */
    private static final int[] BUTTONS = {R.id.shareWeixin, R.id.shareWeixinCircle, R.id.shareQq, R.id.shareQzone, R.id.shareSina};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private final Activity activity;
    private ShareInfo shareInfo;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /** Shows the sheet at the bottom of the activity's view rootId. */
    public void show(int rootId) {
        View view = View.inflate(activity, R.layout.view_share_dialog, null);
        // Passing true makes the popup focusable, so it takes key events and touches outside it
        // can dismiss it.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setAnimationStyle(R.style.popwin_anim_style);
        for (int i = 0; i < BUTTONS.length; i++) {
            // A final copy per loop pass, so each listener keeps its own platform.
            final SHARE_MEDIA platform = PLATFORMS[i];
            view.findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before sharing starts, so it does not stay over the
                    // platform's screen.
                    window.dismiss();
                    share(platform);
                }
            });
        }
        view.findViewById(R.id.shareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // rootId must name a view in the activity's layout; the popup's position on screen comes
        // from that view's window.
        window.showAtLocation((View) activity.findViewById(rootId), Gravity.BOTTOM, 0, 0);
    }

    private void share(SHARE_MEDIA platform) {
        // An empty image path falls back to the bundled drawable; otherwise the path is resolved
        // through getImageUrl.
        UMImage image = StringUtils.isEmpty(shareInfo.getImage()) ? new UMImage(activity, R.drawable.vipc_top)
                : new UMImage(activity, AppUtils.getImageUrl(shareInfo.getImage()));
        new ShareAction(activity).setPlatform(platform).withTitle(shareInfo.getmTitle()).withText(shareInfo.getmDescription())
                .withTargetUrl(shareInfo.getPutUrl()).withMedia(image).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.show(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.show(activity, "分享已取消");
                    }
                }).share();
    }
}
