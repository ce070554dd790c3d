/*
 * Drives the account page of AccountManageActivity under Robolectric against a backend that is
 * started once for the class and whose state (SMS codes, device records) the tests read directly.
 * Before each test a fresh QQ sign-in is stored as the current user and the activity is built.
 * current() advances the main looper and returns whatever fragment fills the container. Because
 * the page rebuilds its view when the user returns to it, backOnPage() must run before page is
 * read again. The tests share the UserManager singleton, AccountStore and the backend maps, so
 * each one leaves them in the state that its own assertions checked.
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import app.api.ApiManager;
import backend.Account;
import backend.Backend;
import backend.Start;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.AccountManageBinding;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.app.vipc.databinding.ThirdPartyLoginRequest;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account page and the forms its rows open, for a user signed in through QQ (no phone, no password yet). */
@RunWith(RobolectricTestRunner.class)
public class AccountManageFragmentTest {
    /**
     * Built anew for each test by openAccountPage().
     */
    private AccountManageActivity activity;
    /**
     * Binding of the page's current view. It goes stale once a form replaces the page, which is
     * why backOnPage() fetches it again.
     */
    private AccountManageBinding page;

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Before
    public void openAccountPage() {
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", "t" + System.nanoTime());
        // The nanoTime suffix makes each test send an access token it has not sent before. The
        // blocking first answer is saved as the signed-in user before the activity exists, so the
        // page opens already filled for that account.
        LandFragment.saveAuthInfo(ApiManager.getInstance().getAuthService().postAuthThird("qq", token).toBlocking().first());
        activity = Robolectric.setupActivity(AccountManageActivity.class);
        page = DataBindingUtil.getBinding(current().getView());
    }

    private Fragment current() {
        // Advances the main looper's clock by 50 ms so that fragment transactions and short
        // delayed posts run before the container is read. Callers then check the type of the
        // fragment that comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity.getSupportFragmentManager().findFragmentById(R.id.accountManagerLayout);
    }

    /** Back on the page, which builds its view anew. */
    private void backOnPage() throws InterruptedException {
        // Polls until the form has been popped and the account page is back in the container.
        until(() -> current() instanceof AccountManageFragment);
        page = DataBindingUtil.getBinding(current().getView());
        // Lets work posted by the rebuilt view run before the test reads values from the new
        // binding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private FragmentLoginEditBinding form() {
        // The rename, bind-phone and modify-password forms all use the FragmentLoginEditBinding
        // layout, so this one helper reads whichever of them is showing.
        return DataBindingUtil.getBinding(current().getView());
    }

    private static UserAccount user() {
        // Reads the live account from the UserManager singleton, so it reflects any change the
        // page has made.
        return UserManager.getInstance().getUserAccount();
    }

    @Test
    public void renameReachesTheUserAndThePage() throws Exception {
        // Starting state for this user: the nickname row matches the account, the phone row shows
        // the unbound text, and the password row is GONE until a phone is bound.
        assertEquals(user().getNickname(), page.nicknameItem.valueText.getText().toString());
        assertEquals("未绑定", page.mobileItem.valueText.getText().toString());
        assertEquals(View.GONE, page.passwordItem.getRoot().getVisibility());
        List<String> heard = new ArrayList<>();
        // Records the nickname of each UserAccount the manager announces, and null for other
        // account types, so the test can show that the rename was broadcast and not only stored.
        UserManager.UserStateListener listener = account -> heard.add(account instanceof UserAccount ? ((UserAccount) account).getNickname() : null);
        UserManager.getInstance().addUserStateListener(listener);

        page.nicknameItem.getRoot().performClick();
        assertTrue(current() instanceof RenameFragment);
        // nanoTime % 100000 keeps a suffix of up to five digits. For example, 987654321 gives
        // 54321, so names differ from run to run.
        String name = "新名" + System.nanoTime() % 100000;
        form().renameEdit.setText(name);
        form().includeBtnRed1.button.performClick();
        backOnPage();
        assertEquals(name, user().getNickname());
        assertTrue(heard.contains(name));
        // Removed from the singleton before the rest of the assertions, so the listener does not
        // carry over into other tests.
        UserManager.getInstance().removeUserStateListener(listener);
        assertEquals(name, page.nicknameItem.valueText.getText().toString());
        // After one rename the row's arrow is hidden, and clicking the row again raises the
        // asserted toast.
        assertEquals(View.INVISIBLE, page.nicknameItem.arrow.getVisibility());
        page.nicknameItem.getRoot().performClick();
        assertEquals("昵称只能修改一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindPhoneThenChangePassword() throws Exception {
        page.mobileItem.getRoot().performClick();
        assertTrue(current() instanceof BindPhoneNumberFragment);
        FragmentLoginEditBinding form = form();
        // Builds an 11-digit number from "136" and the last eight digits of nanoTime, zero-padded.
        // For example, a remainder of 4567 gives "13600004567".
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        form.phoneNumEdit.setText(phone);
        form.getVerifiCodeBtn.performClick();
        // The form has no way to show the code, so the test waits until the backend has recorded
        // the code for this number.
        until(() -> Account.smsCode(phone) != null);
        String code = Account.smsCode(phone);
        // Picks whichever of the two fixed codes differs from the real one, so this submission is
        // certain to be wrong.
        form.verificationCodeEdit.setText(code.equals("0000") ? "1111" : "0000");
        form.includeBtnRed1.button.performClick();
        // The sleep gives the network answer time to arrive, and idle() runs its main-thread
        // callback. The password field staying GONE shows that the wrong code was refused.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, form.passwordEditLayout.getVisibility());
        form.verificationCodeEdit.setText(code);
        form.includeBtnRed1.button.performClick();
        // Only the correct code reveals the password field, which finishes the binding.
        until(() -> form.passwordEditLayout.getVisibility() == View.VISIBLE);
        form.passwordEdit.setText("bind1234");
        form.includeBtnRed1.button.performClick();
        backOnPage();
        assertEquals(phone, user().getMobile());
        // The page masks the middle digits by keeping characters 0-2 and 7 onward. For example,
        // "13600004567" is shown as "136****4567".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), page.mobileItem.valueText.getText().toString());
        // Binding a phone gives the account a password, so the password row now appears.
        assertEquals(View.VISIBLE, page.passwordItem.getRoot().getVisibility());

        page.passwordItem.getRoot().performClick();
        assertTrue(current() instanceof ModifyPasswordFragment);
        FragmentLoginEditBinding change = form();
        change.passwordEdit.setText("wrong12");
        change.newPasswordEdit.setText("changed99");
        change.includeBtnRed1.button.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong old password leaves the change form in place.
        assertTrue(current() instanceof ModifyPasswordFragment);
        change.passwordEdit.setText("bind1234");
        change.includeBtnRed1.button.performClick();
        backOnPage();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject login = LandFragment.buildLoginParams(phone, "changed99");
        // Logging in with the new password proves that the backend itself changed it.
        assertEquals(phone, ApiManager.getInstance().getAuthService().postAuthLogin(login).toBlocking().first().getMobile());

        // Left before the answer comes: the change is still confirmed.
        page.passwordItem.getRoot().performClick();
        change = form();
        change.passwordEdit.setText("changed99");
        change.newPasswordEdit.setText("changed77");
        // Clears earlier toasts so the wait below can only be met by the toast that this change
        // raises.
        ShadowToast.reset();
        change.includeBtnRed1.button.performClick();
        // Pressed right after submitting, while the request is still pending.
        activity.onBackPressed();
        until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thirdPartyPageShowsBindingsAndReportsThePlatformUnavailable() throws Exception {
        // The row counts bound platforms, and only QQ is bound for this user.
        assertEquals("绑定1个", page.thirdPartyItem.valueText.getText().toString());
        page.thirdPartyItem.getRoot().performClick();
        ThirdPartyLoginRequest third = DataBindingUtil.getBinding(current().getView());
        assertEquals("已绑定", third.qqButton.valueText.getText().toString());
        assertEquals("未绑定", third.wechatButton.valueText.getText().toString());
        // Tapping the unbound WeChat row ends in a toast with the asserted prefix, not in a
        // binding.
        third.wechatButton.getRoot().performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSet() throws Exception {
        // Writes a real 8×8 RGB PNG to a temp file, so the upload has a decodable image to send.
        File png = File.createTempFile("avatar", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        page.avatarItem.getRoot().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tvTwo is the popup option used here to pick from the gallery. Choosing it closes the
        // popup.
        popup.getContentView().findViewById(R.id.tvTwo).performClick();
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick intent as the gallery would, with the file's URI as the data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The avatar URL takes the upload path only after the upload finishes and the account has
        // been updated.
        until(() -> user().getAvatar().contains("/qiniu/avatar/"));
        // The progress view is hidden again once the upload has ended.
        assertEquals(View.GONE, page.progress.getVisibility());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        // Stores the phone and password so the test can check which of them logout keeps.
        AccountStore.save(MyApplication.appContext, "13800000001", "abc123");
        String imei = AppUtils.getImei(MyApplication.appContext);
        // Links this device's IMEI to the current member on the backend, so that logout can be
        // seen unlinking it.
        Start.devices.put(imei, Backend.obj("memberId", user().get_id()));
        // Follows user u2002 and confirms the follow, so that its loss after logout can be
        // observed.
        ApiManager.getInstance().getChatService().addInterest("u2002").execute();
        assertTrue(ApiManager.getInstance().getCommunityService().getUserInfo("u2002").toBlocking().first().isInterest());
        page.logoutLayout.logoutButton.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Logout keeps the phone number but stores the password as an empty string.
        assertEquals("13800000001", AccountStore.getAuthInfo(MyApplication.appContext)[0]);
        assertEquals("", AccountStore.getAuthInfo(MyApplication.appContext)[1]);
        // The device unlink reaches the backend asynchronously, so the test polls until memberId
        // is gone.
        until(() -> !Start.devices.get(imei).has("memberId"));
        // Once signed out, the same profile request no longer reports the follow.
        assertFalse(ApiManager.getInstance().getCommunityService().getUserInfo("u2002").toBlocking().first().isInterest());
    }
}
