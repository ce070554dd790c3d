/*
 * Shows the signed-in user's account settings screen and handles changing the avatar. onCreateView
 * inflates the binding and loads the stored avatar, and onResume rebinds every row and its click
 * handler from the current UserAccount. Row clicks either swap another fragment into
 * accountManagerLayout or log out. An avatar change runs through a chain of steps: the popup, the
 * TakePhoto capture or gallery pick with crop and compression, then takeSuccess, an upload-token
 * request, the Qiniu upload, the profile update, and finally an AvatarChangedEvent. Every UI
 * update in that chain goes through the shared binding field.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.AvatarTokenBody;
import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.entities.UploadToken;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.model.AvatarChangedEvent;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import app.api.ApiManager;

import com.app.vipc.R;
import com.app.vipc.databinding.AccountManageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class AccountManageFragment extends TakePhotoFragment {

    /**
     * Passed to setMaxPixel in showPopupWindow as the pixel cap for compressed photos.
     */
    private static final int COMPRESS_HEIGHT_WIDTH = 1000;
    /**
     * 100 * 576 = 57600; this is passed to setMaxSize in showPopupWindow as the size cap for
     * compressed photos.
     */
    final private static int COMPRESS_SIZE = 100 * 576;

    /**
     * Set in onCreateView, which the lifecycle runs before onResume and before any picker or
     * upload callback. Every view change below goes through this field.
     */
    private AccountManageBinding binding;

    public AccountManageFragment() {
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getCurrentUser may already finish the activity when no full account is signed in; in
        // that case the avatar is skipped, but the inflated view is still returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account_manage, container, false);
        UserAccount userAccount = getCurrentUser();
        if (userAccount != null && !StringUtils.isEmpty(userAccount.getAvatar())) {
            showAvatar(userAccount.getAvatar());
        }
        return binding.getRoot();
    }

    /**
     * Re-applies every row from the given account and re-installs the click handlers, which
     * capture this account object, so the rows reflect the account as of each resume.
     */
    private void refreshUserInfo(UserAccount userAccount) {
        // A renamed user cannot rename again (see openRename), so the arrow hint is hidden.
        if (userAccount.isRenamed()) {
            binding.nicknameItem.arrow.setVisibility(View.INVISIBLE);
        } else {
            binding.nicknameItem.arrow.setVisibility(View.VISIBLE);
        }
        binding.nicknameItem.setValue(userAccount.getNickname());
        if (!userAccount.isHasPassword()) {
            binding.passwordItem.getRoot().setVisibility(View.GONE);
        } else {
            binding.passwordItem.getRoot().setVisibility(View.VISIBLE);
        }
        // getThird() is dereferenced and must not be null. A count of 2 shows 绑定2个, and a count of
        // zero or less shows 未绑定.
        String third = (userAccount.getThird().getCnt() > 0) ? "绑定" + userAccount.getThird().getCnt() + "个" : "未绑定";
        binding.thirdPartyItem.setValue(third);
        // Masks the middle four digits of an 11-digit run in 3-4-4 groups, so 12345678901 becomes
        // 123****8901. A value with no such run is shown unchanged.
        String mobile = AppUtils.isNotEmpty(userAccount.getMobile()) ? userAccount.getMobile().replaceAll( // 隐藏手机中间四位
                "(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "未绑定";
        AppUtils.setClickListener(binding.mobileItem.getRoot(), event -> openBindPhone(userAccount, event));
        binding.mobileItem.setValue(mobile);
        AppUtils.setClickListener(binding.thirdPartyItem.getRoot(), event -> openThirdPartyLogin(event));
        AppUtils.setClickListener(binding.passwordItem.getRoot(), event -> openModifyPassword(userAccount, event));
        if (!userAccount.isHasPassword()) {
            binding.passwordItem.getRoot().setVisibility(View.GONE);
        } else {
            binding.passwordItem.getRoot().setVisibility(View.VISIBLE);
        }
        AppUtils.setClickListener(binding.logoutLayout.logoutButton, event -> logout(event));

        AppUtils.setClickListener(binding.nicknameItem.getRoot(), event -> openRename(userAccount, event));
        AppUtils.setClickListener(binding.avatarItem.getRoot(), event -> onAvatarClick(event));
    }

    /**
     * Opens the binding screen only for an account without a mobile number; otherwise a toast
     * reports that the number is already bound.
     */
    final void openBindPhone(UserAccount userAccount, Object event) {
        if (!AppUtils.isNotEmpty(userAccount.getMobile())) {
            // Replaces the content of accountManagerLayout in the host activity, so that container
            // id must exist there.
            AppUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new BindPhoneNumberFragment());
        } else {
            ToastUtils.show(MyApplication.appContext, "手机号码已经绑定");
        }
    }

    /*
     * 第三方绑定
     */
    final void openThirdPartyLogin(Object event) {
        AppUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new ThirdPartyLoginFragment());
    }

    /*
     * 修改密码
     */
    private void openModifyPassword(UserAccount userAccount, Object event) {
        // Repeats the row's visibility rule: an account without a password gets no screen even if
        // the row is clicked.
        if (userAccount.isHasPassword()) {
            AppUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new ModifyPasswordFragment());
        }
    }

    /*
     * 退出登陆
     */
    void logout(Object event) {
        // Resets the in-memory account and local user data first. It then asks the server to
        // unbind this device from push without waiting for the answer.
        clearSession();
        unbindPushDevice();
        // Index 0 of the stored pair is the username. The last username is kept and the password
        // is always saved as an empty string, so only the name survives logout.
        String[] usernameAndPassword = AccountStore.getAuthInfo(MyApplication.appContext);
        String usernameToSave = "", passwordToSave = "";
        String lastUsername = usernameAndPassword[0];
        if (AppUtils.isNotEmpty(lastUsername)) {
            usernameToSave = lastUsername;
        }
        AccountStore.save(MyApplication.appContext, usernameToSave, passwordToSave);
        // Closing the activity ends the account screen; no login screen is opened here.
        getActivity().finish();
    }

    /*
     * 重命名
     */
    void openRename(UserAccount userAccount, Object event) {
        // A nickname can be changed only once: after isRenamed becomes true, a toast is shown
        // instead of the rename screen.
        if (!userAccount.isRenamed()) {
            AppUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.accountManagerLayout, new RenameFragment());
        } else {
            ToastUtils.show(MyApplication.appContext, "昵称只能修改一次");
        }
    }

    /*
     * 点击头像
     */
    private void onAvatarClick(Object event) {
        showPopupWindow();
    }

    private void showAvatar(String avatar) {
        // The default head icon is passed to loadImage together with the avatar address.
        Drawable defaultPortrait = MyApplication.appContext.getResources().getDrawable(R.drawable.default_head_icon);
        AppUtils.loadImage(binding.avatarItem.avatar, avatar, defaultPortrait);
    }

    /**
     * Being static, it needs no fragment instance. Swapping in a SimpleUserAccount makes the
     * instanceof UserAccount checks in getCurrentUser and updateAvatar fail from then on.
     */
    static public void clearSession() {
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        AppUtils.clearUserData(MyApplication.appContext);
        MessageCenterManager.getInstance().clearUnread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSupportBar casts the host to AppCompatActivity, so this fragment must be hosted by
        // one that has an action bar.
        getSupportBar().setTitle(getString(R.string.AccountManager));
        // With no full account, getCurrentUser finishes the activity and returns null, so the rows
        // are left untouched.
        UserAccount user = getCurrentUser();
        if (user != null) {
            refreshUserInfo(user);
        }
    }

    /**
     * Returns the account only when it is a full UserAccount. Any other account type, including
     * the SimpleUserAccount left after logout, finishes the host activity as a side effect and
     * yields null.
     */
    public UserAccount getCurrentUser() {
        AccountBase account = UserManager.getInstance().getAccount();
        if (!(account instanceof UserAccount)) {
            finishActivity(); // 未登录用户无法进入此页面，直接finish
            return null;
        }
        return (UserAccount) account;
    }

    public void finishActivity() {
        // getActivity() is null once the fragment is detached, so finishing is skipped then.
        if (getActivity() != null) getActivity().finish();
    }

    protected ActionBar getSupportBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void takeSuccess(TResult result) {
        // TakePhoto calls this after capture or pick, crop and compression. Glide decodes the
        // compressed file into a Bitmap, which is shown at once, then re-encoded and uploaded.
        super.takeSuccess(result);
        Glide.with(this).load(new File(result.getImage().getCompressPath())).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                binding.avatarItem.avatar.setImageBitmap(bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encodes at JPEG quality 100, so the uploaded bytes come from this encoding
                // and not from the compressed file on disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                uploadAvatar(bytes);
            }
        });
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    public void showPopupWindow() {
        // Compression is configured before either picker runs, so takeSuccess receives a
        // compressed path; each opening of the popup applies the config again.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(COMPRESS_SIZE).setMaxPixel(COMPRESS_HEIGHT_WIDTH).create();
        getTakePhoto().onEnableCompress(config, false);
        RelativeLayout parent = (RelativeLayout) View.inflate(getActivity(), R.layout.view_pop_up_window, null);
        // A focusable popup (last argument true) that spans the full screen width.
        PopupWindow window = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // Starts as opaque black, then alpha 125 of 255 makes the background roughly
        // half-transparent.
        ColorDrawable dw = new ColorDrawable(Color.argb(255, 0, 0, 0));
        dw.setAlpha(125);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.popwin_anim_style);
        // Anchored to the bottom and raised by the navigation bar height so that bar does not
        // cover the options.
        window.showAtLocation(binding.rootLayout, Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight(getActivity()));

        // Dims the whole activity window to 0.7 while the popup is open. The dismiss listener
        // restores 1.0 for every way the popup closes, because the outside tap, the third option
        // and both picker choices all dismiss the window.
        final WindowManager.LayoutParams windowLP = getActivity().getWindow().getAttributes();
        windowLP.alpha = 0.7f;
        windowLP.windowAnimations = R.style.alphaAnimation;
        getActivity().getWindow().setAttributes(windowLP);
        window.setOnDismissListener(() -> resetWindowAlpha());
        TextView tvOne = (TextView) parent.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) parent.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) parent.findViewById(R.id.tvThree);
        AppUtils.setClickListener(tvOne, event -> onCameraClick(window, event));
        AppUtils.setClickListener(tvTwo, event -> onGalleryClick(window, event));
        // One listener serves both the background and the third option, so tapping either closes
        // the popup without picking anything.
        View.OnClickListener dismissListener = view -> dismissPopup(window, view);
        parent.setOnClickListener(dismissListener);
        tvThree.setOnClickListener(dismissListener);
    }

    /**
     * Uses getActivity(), so the popup has to be dismissed while the fragment is still attached.
     */
    final void resetWindowAlpha() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        lp.windowAnimations = R.style.alphaAnimation;
        getActivity().getWindow().setAttributes(lp);
    }

    void onCameraClick(PopupWindow popupWindow, Object event) {
        // Dismissing first also runs resetWindowAlpha through the dismiss listener before the
        // camera opens.
        popupWindow.dismiss();
        // Both pickers get a fresh file URI and the same square crop; the result arrives in
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onPickFromCaptureWithCrop(createImageUri(), createCropOptions());
    }

    void onGalleryClick(PopupWindow popupWindow, Object event) {
        popupWindow.dismiss();
        getTakePhoto().onPickFromGalleryWithCrop(createImageUri(), createCropOptions());
    }

    static void dismissPopup(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
    }

    private Uri createImageUri() {
        // Each call names a new file after the current time in milliseconds, as temp/<millis>.jpg
        // under external storage, and creates the temp folder when it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    private CropOptions createCropOptions() {
        // Uses a 1:1 aspect ratio and TakePhoto's own cropper.
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }

    /**
     * Builds a new UploadManager on each call, pointed at the fixed ServerUrls.QINIU_UP host, and
     * puts the bytes under the key and token the server issued. Only ResponseInfo.isOK leads to
     * updateAvatar with that same key; every other outcome, including network errors, hides the
     * spinner and shows the failure toast.
     */
    public void uploadToQiniu(byte[] bytes, final String key, String token) {
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{ServerUrls.QINIU_UP})).build());
        uploadManager.put(bytes, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String uploadedKey, ResponseInfo info, JSONObject response) {
                Log.i("qiniu", info.toString());
                if (info.isOK()) { // 向服务器提交成功的key，作为头像的url
                    updateAvatar(key);
                } else {
                    showUploadFailed();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("qiniu", key + ": " + percent);
            }
        }, null));
    }

    /**
     * Does nothing, and shows no spinner, when the user is not logged in. Otherwise it requests
     * upload tokens for one file (count 1) with the stored uid and utk, and each returned token
     * starts its own upload of the same bytes.
     */
    public void uploadAvatar(final byte[] bytes) {
        if (UserManager.getInstance().isLoggedIn()) {
            binding.progress.setVisibility(View.VISIBLE);
            AvatarTokenBody body = new AvatarTokenBody();
            body.setCount(1);
            body.setUid(ActivityUtils.getUid());
            body.setUtk(ActivityUtils.getUtk());
            Call<List<UploadToken>> call = ApiManager.getInstance().getCommunityService().uploadAvatarToken(body);
            call.enqueue(new ResponseCallback<List<UploadToken>>() {

                @Override
                protected void onError(Response<List<UploadToken>> response) {
                    super.onError(response);
                    showUploadFailed();
                }

                @Override
                public void onFailure(Call<List<UploadToken>> call, Throwable t) {
                    super.onFailure(call, t);
                    showUploadFailed();
                }

                @Override
                protected void onSuccess(Response<List<UploadToken>> response) {
                    super.onSuccess(response);
                    // Every token in the response triggers uploadToQiniu with the same bytes;
                    // count 1 asks the server for a single token.
                    for (int i = 0; i < response.body().size(); i++) {
                        UploadToken uploadToken = response.body().get(i);
                        String tempToken = uploadToken.getToken();
                        String tempKey = uploadToken.getKey();
                        uploadToQiniu(bytes, tempKey, tempToken);
                    }
                }
            });
        }
    }

    /**
     * Shared failure path for the token request, the Qiniu upload and the profile update: it hides
     * the spinner and asks the user to retry.
     */
    private void showUploadFailed() {
        binding.progress.setVisibility(View.GONE);
        ToastUtils.show(getContext(), "上传失败，请重试");
    }

    /**
     * Checks login again because the upload finishes asynchronously. Only a full UserAccount
     * supplies the nutk value that the request body needs.
     */
    private void updateAvatar(final String key) {
        if (UserManager.getInstance().isLoggedIn()) {
            AccountBase accountBase = UserManager.getInstance().getAccount();
            if (accountBase instanceof UserAccount) {
                UserAccount user = (UserAccount) accountBase;
                JsonObject body = new JsonObject();
                body.addProperty("nutk", user.getNutk());
                body.addProperty("avatar", key);
                // Results are observed on the main thread because handleAuthInfo changes views.
                ApiManager.getInstance().getAuthService().putUser(body)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onNext(Object result) {
                                handleAuthInfo((AuthInfo) result);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                showUploadFailed();
                            }

                            // A null result leaves the spinner visible and posts nothing.
                            // Otherwise the auth info is saved via LandFragment.saveAuthInfo, and
                            // an AvatarChangedEvent carrying the server's avatar value is posted
                            // to subscribers of the default EventBus.
                            public void handleAuthInfo(AuthInfo authInfo) {
                                if (authInfo != null) {
                                    binding.progress.setVisibility(View.GONE);
                                    LandFragment.saveAuthInfo(authInfo);
                                    AvatarChangedEvent event = new AvatarChangedEvent();
                                    event.setAvatar(authInfo.getAvatar());
                                    EventBus.getDefault().post(event);
                                }
                            }
                        });
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void unbindPushDevice() {
        // Identifies the device by the IMEI from AppUtils. Both callbacks are empty, so nothing
        // happens on either success or failure.
        String deviceId = AppUtils.getImei(MyApplication.appContext);
        Call<BaseResponse> call = ApiManager.getInstance().getPushService().unbindPush(deviceId);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

}
