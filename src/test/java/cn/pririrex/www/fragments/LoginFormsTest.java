/*
 * Drives LoginActivity's forms under Robolectric against the backend. Before each test the user is
 * reset to an empty account and a fresh activity is built. current() idles the main looper and
 * returns the fragment in the login container, and form() reads its shared
 * FragmentLoginEditBinding. SMS codes are read from the backend's Account records, and each test
 * submits a code that is certain to be wrong before the real one. Results are judged by the
 * activity finishing, by UserManager, by the stored credentials and by the backend's device map.
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import backend.Account;
import backend.Backend;
import backend.Start;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.app.vipc.databinding.LoginBinding;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen's forms against the stand-in server: password login, register, password reset, third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormsTest {
    /**
     * Rebuilt for each test by openLoginScreen().
     */
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Before
    public void openLoginScreen() {
        // Replaces any signed-in user left by another test, so each test starts signed out.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private Fragment current() {
        // Runs pending main-thread work, such as fragment transactions and network callbacks,
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_layout_id);
    }

    private FragmentLoginEditBinding form() {
        return DataBindingUtil.getBinding(current().getView());
    }

    private FragmentLoginEditBinding openLand() {
        LoginBinding chooser = DataBindingUtil.getBinding(current().getView());
        // The chooser's password-login row opens LandFragment.
        chooser.landLayout.button.performClick();
        assertTrue(current() instanceof LandFragment);
        return form();
    }

    private String requestCode(FragmentLoginEditBinding form, String phone) throws InterruptedException {
        form.phoneNumEdit.setText(phone);
        form.getVerifiCodeBtn.performClick();
        // The code button is disabled once the request has been sent. Only then is the backend's
        // code for the number read.
        until(() -> !form.getVerifiCodeBtn.isEnabled());
        return Account.smsCode(phone);
    }

    @Test
    public void passwordLoginSignsInAndKeepsTheCredentials() throws Exception {
        FragmentLoginEditBinding form = openLand();
        form.phoneNumEdit.setText("13800000001");
        form.passwordEdit.setText("abc123");
        form.includeBtnRed1.button.performClick();
        // A successful login finishes the activity.
        until(activity::isFinishing);
        // The nickname comes from the backend account for this number.
        assertEquals("绿茵老张", UserManager.getInstance().getUserAccount().getNickname());
        // A successful login stores both the phone and the password.
        String[] stored = AccountStore.getAuthInfo(MyApplication.appContext);
        assertEquals("13800000001", stored[0]);
        assertEquals("abc123", stored[1]);
        String imei = AppUtils.getImei(MyApplication.appContext);
        // The device link to member u1001 arrives asynchronously, so the test polls for it.
        until(() -> Start.devices.containsKey(imei) && "u1001".equals(Backend.str(Start.devices.get(imei), "memberId")));
    }

    @Test
    public void loginAnsweredAfterTheScreenIsRebuiltStillTurnsOnAutoLogin() throws Exception {
        // Starts with auto-login off, so that turning it on can be observed.
        PrefsUtils.putBoolean(MyApplication.appContext, LandFragment.AUTO_LOGIN_KEY, false);
        FragmentLoginEditBinding form = openLand();
        form.phoneNumEdit.setText("13800000001");
        form.passwordEdit.setText("abc123");
        form.includeBtnRed1.button.performClick();
        // Recreates the screen while the login request is still pending. The answer still has to
        // sign in and set the flag.
        activity.recreate();
        until(() -> UserManager.getInstance().isLoggedIn());
        until(() -> PrefsUtils.getBoolean(MyApplication.appContext, LandFragment.AUTO_LOGIN_KEY, false));
    }

    @Test
    public void loginRefusesBadInputAndReportsTheServersAnswer() throws Exception {
        FragmentLoginEditBinding form = openLand();
        form.phoneNumEdit.setText("");
        form.passwordEdit.setText("abc123");
        form.includeBtnRed1.button.performClick();
        // Empty and seven-digit numbers are refused locally. The toast is asserted at once, with
        // no wait for a request.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        form.phoneNumEdit.setText("1380000");
        form.includeBtnRed1.button.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        form.phoneNumEdit.setText("13800000001");
        form.passwordEdit.setText("wrong99");
        form.includeBtnRed1.button.performClick();
        // A wrong password for a known number is reported by the server and leaves the user signed
        // out.
        until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        form.phoneNumEdit.setText("13912345678");
        form.includeBtnRed1.button.performClick();
        // An unknown number brings up a dialog. Its positive button opens registration with the
        // number already filled in.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(current() instanceof RegFragment);
        assertEquals("13912345678", form().phoneNumEdit.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerWithTheTextedCodeSignsIn() throws Exception {
        LoginBinding chooser = DataBindingUtil.getBinding(current().getView());
        // The action bar title follows the chosen form: one title for the chooser, another after
        // registration opens.
        assertEquals("登录", activity.getSupportActionBar().getTitle());
        chooser.regLayout.button.performClick();
        FragmentLoginEditBinding form = form();
        assertEquals("注册", activity.getSupportActionBar().getTitle());
        form.passwordEdit.setText("pass1234");
        String code = requestCode(form, "13700000011");

        // Picks whichever fixed code differs from the real one, so the first attempt is refused.
        form.verificationCodeEdit.setText(code.equals("0000") ? "1111" : "0000");
        form.includeBtnRed1.button.performClick();
        // The sleep lets the refusal arrive, and idle() runs it. The activity stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        form.verificationCodeEdit.setText(code);
        form.includeBtnRed1.button.performClick();
        until(activity::isFinishing);
        // Registration signs in with the new number.
        assertEquals("13700000011", UserManager.getInstance().getUserAccount().getMobile());
    }

    @Test
    public void resetPasswordChecksTheCodeAndOffersTheNewPassword() throws Exception {
        openLand().findPasswordBtn.performClick();
        assertTrue(current() instanceof RetrievePasswordFragment);
        FragmentLoginEditBinding form = form();
        // The new-password field is hidden until the code has been checked.
        assertEquals(View.GONE, form.passwordEditLayout.getVisibility());
        String code = requestCode(form, "13800000002");

        form.verificationCodeEdit.setText(code.equals("0000") ? "1111" : "0000");
        form.includeBtnRed1.button.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A wrong code keeps the field hidden.
        assertEquals(View.GONE, form.passwordEditLayout.getVisibility());

        form.verificationCodeEdit.setText(code);
        form.includeBtnRed1.button.performClick();
        // The correct code reveals the new-password field.
        until(() -> form.passwordEditLayout.getVisibility() == View.VISIBLE);
        form.passwordEdit.setText("qwe456");
        form.includeBtnRed1.button.performClick();
        // After the reset the login form returns with the phone and the new password filled in.
        until(() -> current() instanceof LandFragment);
        assertEquals("13800000002", form().phoneNumEdit.getText().toString());
        assertEquals("qwe456", form().passwordEdit.getText().toString());
    }

    @Test
    public void thirdPartyLoginReportsThePlatformUnavailable() throws Exception {
        openLand().btnLoginWx.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // WeChat login ends in a toast with the asserted prefix, leaving the user signed out and
        // the screen open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
