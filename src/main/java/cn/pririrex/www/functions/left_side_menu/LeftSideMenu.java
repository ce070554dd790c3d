/*
 * Drives the app's side drawer. It binds one click handler to the drawer's views through AQuery,
 * fills the header from the logged-in account, and shows unread badges, circle counts and
 * balances. It hides the money-related rows while the app is under check. The constructor paints
 * the initial state, then subscribes to the user, message-center and under-check managers and to
 * EventBus, and those callbacks redraw the same views later. The subscriptions stay until
 * release() is called, so the drawer's owner must call it when it goes away.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.AboutActivity;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleNewMyFansActivity;
import cn.pririrex.www.activities.CircleNewMyFocusActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.CircleMessageManagerInfo;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.functions.AdditionFetcher;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.message_center.MessageCenterActivity;
import cn.pririrex.www.functions.recharge.RechargeActivity;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.model.RechargeResult;
import cn.pririrex.www.utils.PrefsUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class LeftSideMenu implements View.OnClickListener, UnderCheckManager.UnderCheckListener, UserManager
        .UserStateListener, MessageCenterManager.UnreadListener, MessageCenterManager.MessageCenterListener {
    /**
     * Preference key for the guessing-game prompt. A missing value reads as true, so the prompt
     * shows until the entry is first tapped and the key is written false.
     */
    private static final String guessingKey = "jcGame";
    private DrawerLayout drawerLayout;
    /**
     * AQuery rooted at the drawer. Every view lookup in this class goes through it, so each id
     * used here must exist inside the drawer layout.
     */
    private AQuery query;

    public LeftSideMenu(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            // 菜单打开时 请求额外信息
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            // Each time the drawer fully opens, extra account data is requested again, but only
            // for a logged-in user; opening the drawer while logged out makes no request.
            @Override
            public void onDrawerOpened(View drawerView) {
                if (UserManager.getInstance().isLoggedIn()) {
                    AdditionFetcher.fetchAddition();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        query = new AQuery(drawerLayout);

        // 初始化点击事件

        query.id(R.id.aboutTv).clicked(this);
        // Every id bound here shares this object as its listener, and onClick tells them apart by
        // view id, so an id added here needs a matching case there or taps on it do nothing.
        query.id(R.id.feedbackTv).clicked(this);

        query.id(R.id.loginTv).clicked(this);
        query.id(R.id.messageRoot).clicked(this);
        query.id(R.id.personalHeadPnl).clicked(this);

        query.id(R.id.guessingPnl).clicked(this);
        query.id(R.id.darenTv).clicked(this);

        query.id(R.id.settingRoot).clicked(this);

        query.id(R.id.moneyTv).clicked(this);
        query.id(R.id.beanTv).clicked(this);

        query.id(R.id.infoTv5).clicked(this);
        query.id(R.id.publishTv).clicked(this);
        query.id(R.id.focusTv).clicked(this);
        query.id(R.id.fansTv).clicked(this);
        query.id(R.id.focusRoot).clicked(this);
        query.id(R.id.fansRoot).clicked(this);

        query.id(R.id.beansExchangeTv).clicked(this);

        // 初始化数据
        refreshUserState();

        // The initial paint happens before the listeners below are added, so the drawer shows the
        // current login, prompt and check state even if no callback ever fires.
        updateGuessingPrompt();

        // The under-check flag is read once here; later changes arrive through
        // onUnderCheckChanged.
        setContentVisible(UnderCheckManager.getInstance().isUnderCheck(drawerLayout.getContext()));

        // 监听事件改变
        UserManager.getInstance().addUserStateListener(this);
        // Registered under the LEFT_MENU key, and release() removes it by that same key rather
        // than by instance.
        MessageCenterManager.getInstance().addUnreadListener(MessageCenterManager.Map.LEFT_MENU, this);
        MessageCenterManager.getInstance().addListener(this);
        UnderCheckManager.getInstance().addListener(this);

        // Lets onEventMainThread(RechargeResult) receive balance updates after a recharge.
        EventBus.getDefault().register(this);
    }

    /**
     * Switches between the logged-in panel (avatar and nickname) and the logged-out panel. Only
     * the logged-in branch reads the account, so getUserAccount is never called while logged out.
     * Glide shows the placeholder until the avatar loads.
     */
    private void refreshUserState() {
        if (UserManager.getInstance().isLoggedIn()) {
            UserAccount account = UserManager.getInstance().getUserAccount();
            query.id(R.id.loginPnl).visibility(View.VISIBLE);
            query.id(R.id.logoutPnl).visibility(View.GONE);
            Glide.with(query.getContext()).load(account.getAvatar()).centerCrop().placeholder
                    (R.drawable.new_avatar_place_holder).centerCrop()
                    .into(query.id(R.id.personal_head_portrait).getImageView());
            query.id(R.id.personal_user_name).text(account.getNickname());
        } else {
            query.id(R.id.loginPnl).visibility(View.GONE);
            query.id(R.id.logoutPnl).visibility(View.VISIBLE);
        }
    }

    /**
     * Concatenating with an empty string turns each count into its decimal text, so 7 fans shows
     * "7".
     */
    private void updateCounts(CircleMessageManagerInfo.NewEntity data) {
        query.id(R.id.focusTv).text("" + data.getInterestCount());
        query.id(R.id.fansTv).text("" + data.getFansCount());
        query.id(R.id.publishTv).text("" + data.getPostCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedbackTv:
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra
                        ("webview_params", "http://community.example/member/PushList.html?tid=92"));
                break;
            case R.id.settingRoot:
                v.getContext().startActivity(new Intent(v.getContext(), SettingActivity.class));
                break;
            case R.id.aboutTv:
                v.getContext().startActivity(new Intent(v.getContext(), AboutActivity.class));
                break;
            case R.id.loginTv:
                v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                break;
            // The message center needs an account, so a logged-out tap opens login instead.
            case R.id.messageRoot:
                if (UserManager.getInstance().isLoggedIn()) {
                    Intent i = new Intent(v.getContext(), MessageCenterActivity.class);
                    v.getContext().startActivity(i);
                } else {
                    v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                }
                break;
            case R.id.darenTv:
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra
                        ("webview_params", "https://experts.example/ent.html?tid=2"));
                break;
            // Logs an analytics event and opens the game page. It then clears the first-visit
            // flag, but only writes it while it is still true. updateGuessingPrompt runs either
            // way, which hides the prompt from then on.
            case R.id.guessingPnl:
                MobclickAgent.onEvent(v.getContext(), "onPersonalMyGameClicked");
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra
                        ("webview_params", ArticleUrlConstants.VIPCBETGAME));
                if (PrefsUtils.getBoolean(v.getContext(), guessingKey, true)) {
                    PrefsUtils.putBoolean(v.getContext(), guessingKey, false);
                }
                updateGuessingPrompt();
                break;
            case R.id.beansExchangeTv:
                v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra
                        ("webview_params", ArticleUrlConstants.MAIN_JCMALL));
                break;
            // The focus and fans screens open without a login check, unlike the entries that
            // follow.
            case R.id.focusRoot:
            case R.id.focusTv:
                v.getContext().startActivity(new Intent(v.getContext(), CircleNewMyFocusActivity.class));
                break;
            case R.id.fansTv:
            case R.id.fansRoot:
                v.getContext().startActivity(new Intent(v.getContext(), CircleNewMyFansActivity.class));
                break;
            case R.id.infoTv5:
            case R.id.publishTv:
                // The intent needs the user's id and nickname, so a logged-out user is sent to
                // login and the method returns before getUserAccount is read.
                if (!UserManager.getInstance().isLoggedIn()) {
                    v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(v.getContext(), CircleMySheetActivity.class);
                UserAccount user = UserManager.getInstance().getUserAccount();
                intent.putExtra("uid", user.get_id());
                intent.putExtra("nickName", user.getNickname());
                v.getContext().startActivity(intent);
                break;
            case R.id.beanTv:
            case R.id.moneyTv:
                if (UserManager.getInstance().isLoggedIn()) {
                    // payType tells the recharge screen which balance to top up: a beans tap sends
                    // 1 and a money tap sends 0.
                    v.getContext().startActivity(new Intent(v.getContext(), RechargeActivity.class).putExtra
                            ("payType", v.getId() == R.id.beanTv ? 1 : 0));
                } else {
                    v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                }
                break;
            case R.id.personalHeadPnl:
                if (UserManager.getInstance().isLoggedIn()) {
                    v.getContext().startActivity(new Intent(v.getContext(), AccountManageActivity.class));
                } else {
                    v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                }

                break;
        }
    }

    /**
     * Undoes each subscription made in the constructor. After it, manager callbacks and recharge
     * events no longer reach this menu.
     */
    public void release() {
        UserManager.getInstance().removeUserStateListener(this);
        MessageCenterManager.getInstance().removeListener(MessageCenterManager.Map.LEFT_MENU);
        MessageCenterManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        UnderCheckManager.getInstance().removeListener(this);
    }

    /**
     * Beans show as a whole number with the fraction dropped, so 12.7 shows "12". Money keeps
     * Float's text form, so 5.0 shows "5.0".
     */
    private void updateBalances(float money, float beans) {
        query.id(R.id.beanTv).getTextView().setText("" + Float.valueOf(beans).intValue());
        query.id(R.id.moneyTv).getTextView().setText("" + money);
    }

    @Override
    public void onUserStateChanged(AccountBase accountBase) {
        refreshUserState();

        if (UserManager.getInstance().isLoggedIn()) {
            AdditionFetcher.fetchAddition();

            MessageCenterManager.getInstance().refreshUnread();
        } else {
            updateBalances(0f, 0f);
            MessageCenterManager.getInstance().clearUnread();
        }
    }

    /**
     * Drives two badges. The fans red point shows for any count above zero. The message badge
     * shows the number itself, so 3 unread shows "3"; at zero it is hidden and its text emptied.
     */
    @Override
    public void onUnreadChanged() {
        int fansCount = MessageCenterManager.getInstance().getFansUnreadCount();
        int messageCount = MessageCenterManager.getInstance().getUnreadCount();
        if (fansCount > 0) {
            query.id(R.id.fansRedPoint).visibility(View.VISIBLE);
        } else {
            query.id(R.id.fansRedPoint).visibility(View.GONE);
        }
        if (messageCount > 0) {
            query.id(R.id.messageUnreadCount).visibility(View.VISIBLE).text("" + messageCount);
        } else {
            query.id(R.id.messageUnreadCount).visibility(View.GONE).text("");
        }
    }

    /**
     * EventBus calls this on the main thread after a recharge, so the view updates run on the UI
     * thread.
     */
    public void onEventMainThread(RechargeResult result) {
        updateBalances(result.getMoney(), result.getBeans());
    }

    /**
     * Reads the same key that the guessing click writes, so calling it again after that click
     * hides the prompt.
     */
    public void updateGuessingPrompt() {
        if (PrefsUtils.getBoolean(query.getContext(), guessingKey, true)) {
            query.id(R.id.guessingPromptTv).visibility(View.VISIBLE);
        } else {
            query.id(R.id.guessingPromptTv).visibility(View.GONE);
        }
    }

    @Override
    public void onCountsChanged(CircleMessageManagerInfo.NewEntity data) {
        updateCounts(data);
    }

    @Override
    public void onUnderCheckChanged(boolean isUnderCheck) {
        setContentVisible(isUnderCheck);
    }

    /**
     * A true argument means under check, and that hides the content. INVISIBLE rather than GONE
     * keeps each row's space, so the layout does not shift when the state flips.
     */
    private void setContentVisible(boolean underCheck) {
        int visibility = underCheck ? View.INVISIBLE : View.VISIBLE;
        query.id(R.id.infoTv1).visibility(visibility);
        query.id(R.id.infoTv2).visibility(visibility);

        query.id(R.id.moneyTv).visibility(visibility);
        query.id(R.id.beanTv).visibility(visibility);
        query.id(R.id.guessingPnl).visibility(visibility);
        query.id(R.id.beansExchangeTv).visibility(visibility);
        query.id(R.id.darenTv).visibility(visibility);

        query.id(R.id.divider2).visibility(visibility);
        query.id(R.id.divider3).visibility(visibility);
    }

    /**
     * Only shows the point; nothing in this class hides it again.
     */
    public void showRedPoint() {
        query.id(R.id.redPoint).visibility(View.VISIBLE);
    }
}
