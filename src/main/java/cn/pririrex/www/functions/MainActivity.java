/*
 * Hosts the four main tabs, which are fragments declared in the layout, and switches between them
 * by showing one and hiding the rest when the radio group changes; the same activity opens or
 * closes the left drawer when a fragment's header is clicked. onCreate sets up push first, then
 * starts a background thread that waits one second before running, in order: auto login, visitor
 * id loading, push-launch dispatch, domain config, update checks, statistics and the push-switch
 * request. EventBus delivers push messages and new-message notices to the main thread; the
 * registration made in onCreate is undone in onDestroy. onUserLeaveHint and onResume together
 * decide when to post a content refresh after the user comes back.
 */
package cn.pririrex.www.functions;

import app.api.ApiManager;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.application.AppExitHelper;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.listener.OnTriggerListener;
import cn.pririrex.www.model.NewMessageModel;
import cn.pririrex.www.model.RefreshModel;
import cn.pririrex.www.model.PushMessageHolder;
import cn.pririrex.www.helper.AppUpdateChecker;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.entities.StatisticsInfo;
import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.entities.FlagsInfo;
import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.VidInfo;
import cn.pririrex.www.fragments.LandFragment;
import cn.pririrex.www.fragments.LiveLobbyFragment;
import cn.pririrex.www.functions.circle.hot.CircleHotFragment;
import cn.pririrex.www.functions.discovery.DiscoveryFragment;
import cn.pririrex.www.functions.home.MainFragment;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.left_side_menu.LeftSideMenu;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.helper.ChatActionDispatcher;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.manager.WebConfigManager;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.service.GeTuiIntentService;
import cn.pririrex.www.service.GeTuiPushService;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cn.pririrex.www.utils.BaseSubscriber;

/**
 * Serves as its own tab listener and as the OnTriggerListener handed to all four fragments, so
 * every header click ends up in onTrigger.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnTriggerListener {

	/**
	 * Intent extra key from which initPushHandler reads a push message that launched the activity.
	 */
	public static final String PUSH_MESSAGE_KEY = "pushMessage";

	private DrawerLayout drawerLayout;

	/**
	 * Ordered as main, live lobby, circle hot, discovery; onCheckedChanged addresses the tabs by
	 * indices 0 to 3, so this order must stay in step with it.
	 */
	private ArrayList<Fragment> fragments;

	/**
	 * Set on the background thread in initPushHandler, or created lazily by the push event handler
	 * if that thread has not set it yet.
	 */
	private ChatActionDispatcher pushHandler;

	private RadioGroup tabGroup;

	private LeftSideMenu leftSideMenu;

	/**
	 * Time of the last back press that showed the exit toast; its starting value of 0 ensures the
	 * first press always shows the toast.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Set by onUserLeaveHint and cleared once onResume has posted a refresh.
	 */
	private boolean userLeftApp = false;

	private long leaveTimeMillis = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		initRootView(R.id.root);
		tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
		tabGroup.setOnCheckedChangeListener(this);
		// A failure in push setup is only printed, so the tabs and drawer are still built.
		try {
			initPush();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		drawerLayout = (DrawerLayout) findViewById(R.id.root);
		leftSideMenu = new LeftSideMenu(drawerLayout);

		// The fragments are looked up from the layout, not created here, so each id must exist in
		// main_layout; otherwise the casts and the listener calls below fail.
		final MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);
		LiveLobbyFragment liveLobbyFragment = (LiveLobbyFragment) getSupportFragmentManager().findFragmentById(R.id.liveLobbyFragment);
		CircleHotFragment circleHotFragment = (CircleHotFragment) getSupportFragmentManager().findFragmentById(R.id.circleHotFragment);
		DiscoveryFragment discoveryFragment = (DiscoveryFragment) getSupportFragmentManager().findFragmentById(R.id.discoveryFragment);
		mainFragment.setLeftIconClickListener(this);
		liveLobbyFragment.setLeftIconClickListener(this);
		circleHotFragment.setAvatarClickListener(this);
		discoveryFragment.addSignListener(this);

		fragments = new ArrayList<Fragment>();
		fragments.add(mainFragment);
		fragments.add(liveLobbyFragment);
		fragments.add(circleHotFragment);
		fragments.add(discoveryFragment);
		// The main tab is visible at start. commitAllowingStateLoss lets the transaction go
		// through even after the activity state has been saved.
		getSupportFragmentManager().beginTransaction().show(mainFragment).hide(liveLobbyFragment).hide(circleHotFragment).hide(discoveryFragment).commitAllowingStateLoss();

		// Network and login work runs off the UI thread. A single try block covers every step, so
		// an exception in one step skips all the steps after it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits one second, then lowers this thread to background priority before
					// starting any work.
					Thread.sleep(1000);
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

					autoLogin();

					// loadVid is posted to the UI thread instead of running inline, so the steps
					// below may start before it finishes.
					runOnUiThread(MainActivity.this::loadVid);
					initPushHandler();

					loadDomainConfig();
					UnderCheckManager.getInstance().checkVersion();

					AppUpdateChecker.checkForUpdate(MainActivity.this, false);
					reportStatistics();

					loadPushSwitch();

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// The discovery tab button is hidden while the app is under check and shown otherwise.
		if (UnderCheckManager.getInstance().isUnderCheck(getApplicationContext())) {
			aq.id(R.id.tab_rb_g).visibility(View.GONE);
		}
		else {
			aq.id(R.id.tab_rb_g).visibility(View.VISIBLE);
		}

		EventBus.getDefault().register(this);
	}

	/**
	 * Two presses within 1000 ms exit the app. A press at 5000 ms shows the toast and records the
	 * time. A second press at 5600 ms (600 ms later) resets the notification click count and
	 * exits. A second press at 6200 ms instead shows the toast again and starts a new window.
	 */
	public void handleBackPress() {
		if (System.currentTimeMillis() - lastBackPressTime > 1000) {
			ToastUtils.show(this, getString(R.string.exit));
			lastBackPressTime = System.currentTimeMillis();
		}
		else {
			NotificationClickReceiver.clickCount = 0;
			AppExitHelper.exit(this);
			finish();
		}
	}

	/**
	 * Gives the account a visitor id. A non-empty id cached in preferences is reused; otherwise
	 * one is requested from the data service and cached under the same key, so later launches skip
	 * the request.
	 */
	private void loadVid() {
		String savedVid = PrefsUtils.getString(this, "vid");
		if (savedVid != null && !"".equals(savedVid)) {
			AccountBase account = UserManager.getInstance().getAccount();
			account.setVId(savedVid);
			UserManager.getInstance().setAccount(account);
		}
		else {
			ApiManager.getInstance().getDataService().postVisitor().enqueue(new ResponseCallback<VidInfo>() {
				@Override
				protected void onSuccess(Response<VidInfo> response) {
					super.onSuccess(response);
					String vid = response.body().getVid();
					AccountBase account = UserManager.getInstance().getAccount();
					account.setVId(vid);
					UserManager.getInstance().setAccount(account);
					PrefsUtils.putString(MainActivity.this, "vid", vid);
				}
			});
		}
	}

	/*
	* auto login process
	* get auth info
	* for each qq/weibo/wechat login state/phone check if has stored access token
	* */
	private void autoLogin() {
		// Entry 0 is the login key (a provider name or a phone number) and entry 1 is its token;
		// if either is missing there is nothing to log in with.
		String[] authInfo = AccountStore.getAuthInfo(MyApplication.appContext);

		String authKey = authInfo[0];
		String authToken = authInfo[1];

		// This guard also keeps the string switch below from receiving a null key, which would
		// throw.
		if (authKey == null || authToken == null) {
			return;
		}

		JsonObject params = new JsonObject();
		switch (authKey) {
			case "weixin":
				params.addProperty("openid", PrefsUtils.getString(getApplicationContext(), "openid"));
				// weixin also needs the access token below
			case "qq":
			case "weibo":
				params.addProperty("accessToken", authToken);
				// The provider name is passed as the auth key. The result is observed on the main
				// thread, where the returned auth info is saved; this subscriber does not override
				// onError.
				ApiManager.getInstance().getAuthService().postAuthThird(authKey, params).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AuthInfo>() {
					@Override
					public void onNext(AuthInfo authInfo) {
						LandFragment.saveAuthInfo(authInfo);
					}
				});
				break;
			default:
				// Any other key is an account login, tried only when the autoLogin pref is true
				// and the key passes isPhoneNumber.
				boolean autoLogin = PrefsUtils.getBoolean(getApplicationContext(), "autoLogin", false);
				// If autoLogin is true but the key is not a phone number, no request is made and
				// the stored token is left as it is.
				if (autoLogin) {
					if (AppUtils.isPhoneNumber(authKey)) {
						ApiManager.getInstance().getAuthService().postAuthLogin(LandFragment.buildLoginParams(new String[]{authKey, authToken}))
								.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AuthInfo>() {
							@Override
							public void onNext(AuthInfo authInfo) {
								LandFragment.saveAuthInfo(authInfo);
								// Sets the flag again so the next launch tries the account login
								// once more.
								PrefsUtils.putBoolean(getApplicationContext(), "autoLogin", true);
							}

							@Override
							public void onError(Throwable e) {
								e.printStackTrace();
							}
						});
					}
				}
				else {
					// With autoLogin off, the stored token is replaced by an empty string and the
					// key is kept.
					String[] info = AccountStore.getAuthInfo(MyApplication.appContext);
					AccountStore.save(MyApplication.appContext, info[0], "");
				}
		}

	}

	/**
	 * Sends the device model, OS release, app version, channel and IMEI each time onCreate's
	 * thread runs. Both callbacks are empty, so success and failure are ignored.
	 */
	private void reportStatistics() {
		HashMap<String, String> params = new HashMap<>();
		params.put("model", Build.MODEL);
		params.put("sys_version", Build.VERSION.RELEASE);
		params.put("soft_version", AppUtils.getVersionName(this));
		params.put("channel", AppUtils.getChannel(this));
		params.put("imei", AppUtils.getImei(this));
		ApiManager.getInstance().getDataService().putStatistics(params).enqueue(new Callback<StatisticsInfo>() {
			@Override
			public void onResponse(Call<StatisticsInfo> call, Response<StatisticsInfo> response) {
			}

			@Override
			public void onFailure(Call<StatisticsInfo> call, Throwable t) {
			}
		});
	}

	/**
	 * Fetches the web config named domain-beta on beta builds and domain otherwise, passing the
	 * current time as a second argument. If the beta check throws, it falls back to domain. Only
	 * successful responses reach WebConfigManager; a failure makes no call to it.
	 */
	private void loadDomainConfig() {
		long timestamp = System.currentTimeMillis();
		boolean beta = false;
		try {
			beta = AppUtils.isBeta(getApplicationContext());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		ApiManager.getInstance().getTestService().getWebConfig(beta ? "domain-beta" : "domain", timestamp).enqueue(new Callback<WebConfig>() {
			@Override
			public void onResponse(Call<WebConfig> call, Response<WebConfig> response) {
				if (response.isSuccessful()) {
					WebConfigManager.getInstance().setWebConfig(response.body());
				}
			}

			@Override
			public void onFailure(Call<WebConfig> call, Throwable t) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		leftSideMenu.release();
		leftSideMenu = null;
	}

	/**
	 * Runs on the background thread. When the activity was opened with extras, the push message
	 * under PUSH_MESSAGE_KEY is dispatched by its type and two arguments. Any exception, including
	 * extras that lack that message, is printed and startup continues.
	 */
	private void initPushHandler() {
		try {
			pushHandler = new ChatActionDispatcher("", getApplicationContext(), null, 0);
			// 推送处理
			if (getIntent().getExtras() != null) {
				PushMessageInfo pushMessage = (PushMessageInfo) getIntent().getSerializableExtra(PUSH_MESSAGE_KEY);
				pushHandler.dispatch(pushMessage.getData().getType(), pushMessage.getData().getArguments().getItem0(), pushMessage.getData().getArguments().getItem1());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the storage-write and phone-state permissions and either requests permission or
	 * initializes the push SDK. Intent service registration and client binding follow in both
	 * cases. Exceptions propagate to onCreate's catch.
	 */
	private void initPush() throws Exception {
		PackageManager pkgManager = getPackageManager();
		// 读写sd卡权限非常重要, android6.0默认禁止的, 建议初始化之前就弹窗让用户赋予该权限
		boolean sdCardWritePermission =
				pkgManager.checkPermission(permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		boolean phoneStatePermission =
				pkgManager.checkPermission(permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

		// Because && binds tighter than ||, permission is requested on API 23+ when storage write
		// is missing, or on any API level when phone state is missing. For example, API 22 with
		// storage denied but phone state granted goes on to initialize.
		if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneStatePermission) {
			requestPermission();
		}
		else {
			// 注册 SDK 广播
			PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
		}

		// Runs whether or not permission was requested above.
		PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

		registerClient();
	}

	/**
	 * A push message that arrives while the activity is running is dispatched only when the
	 * holder's count is exactly 1; any other count is dropped.
	 */
	public void onEventMainThread(PushMessageHolder event) {
		try {
			if (pushHandler == null) {
				pushHandler = new ChatActionDispatcher("", getApplicationContext(), null, 0);
			}
			PushMessageInfo messageInfo = event.getPushMessage();
			if (event.getCount() == 1) {
				pushHandler.dispatch(messageInfo.getData().getType(), messageInfo.getData().getArguments().getItem0(), messageInfo.getData().getArguments().getItem1());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the push client id to this device's IMEI, along with app name, version, channel and
	 * platform android. A failed app-name lookup leaves the name empty, and the response is not
	 * acted on.
	 */
	private void registerClient() {
		String clientId = PushManager.getInstance().getClientid(getApplicationContext());
		String appName = "";
		try {
			appName = AppUtils.getAppName(getApplicationContext());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		String version = AppUtils.getVersionName(getApplicationContext());
		String channel = AppUtils.getChannel(getApplicationContext());
		String imei = AppUtils.getImei(getApplicationContext());

		JsonObject params = new JsonObject();
		params.addProperty("clientId", clientId);
		params.addProperty("appName", appName);
		params.addProperty("appVersion", version);
		params.addProperty("channel", channel);
		params.addProperty("platform", "android");
		ApiManager.getInstance().getPushService().bindPush(imei, params).enqueue(new Callback<BaseResponse>() {
			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				if (response.isSuccessful()) {
				}
			}

			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
			}
		});
	}

	/**
	 * Each tab id shows the fragment at one index of fragments, hides the other three and logs one
	 * analytics event for that tab.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

		switch (checkedId) {
			case R.id.tab_rb_a: {
				MobclickAgent.onEvent(this,"v5_tab1");
				getSupportFragmentManager().beginTransaction().show(fragments.get(0)).hide(fragments.get(1)).hide(fragments.get(2)).hide(fragments.get(3)).commitAllowingStateLoss();
				break;
			}
			case R.id.tab_rb_b: {
				MobclickAgent.onEvent(this,"v5_tab2");
				getSupportFragmentManager().beginTransaction().hide(fragments.get(0)).show(fragments.get(1)).hide(fragments.get(2)).hide(fragments.get(3)).commitAllowingStateLoss();
				// The live lobby rebuilds its pager every time it is shown, but only once the
				// fragment is attached; a failure there is only printed.
				LiveLobbyFragment fragment = (LiveLobbyFragment) fragments.get(1);
				if (fragment.isAdded()) {
					try {
						fragment.setupViewPager();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.tab_rb_e: {
				MobclickAgent.onEvent(this,"v5_tab3");
				getSupportFragmentManager().beginTransaction().hide(fragments.get(0)).hide(fragments.get(1)).show(fragments.get(2)).hide(fragments.get(3)).commitAllowingStateLoss();
				break;
			}
			case R.id.tab_rb_g: {
				MobclickAgent.onEvent(this,"v5_tab4");
				getSupportFragmentManager().beginTransaction().hide(fragments.get(0)).hide(fragments.get(1)).hide(fragments.get(2)).show(fragments.get(3)).commitAllowingStateLoss();
				try {
					// Discovery queries its sign status with true every time it is shown, provided
					// the fragment is attached.
					DiscoveryFragment fragment = (DiscoveryFragment) fragments.get(3);
					if (fragment.isAdded()) {
						fragment.querySignStatus(true);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * An open drawer absorbs the back press. The double-press exit logic runs only when the drawer
	 * is closed.
	 */
	@Override
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}
		else {
			handleBackPress();
		}
	}

	@Override
	public void onTrigger() {
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}
		else {
			drawerLayout.openDrawer(Gravity.START);
		}
	}

	/**
	 * A new message shows the side menu's red dot and marks the message center as unread.
	 */
	public void onEventMainThread(NewMessageModel event) {
		leftSideMenu.showRedPoint();
		MessageCenterManager.getInstance().setHasUnread(true);
	}

	/**
	 * Any flags value above 0 turns the account's push switch on: 0 gives off, while 1 or 2 give
	 * on.
	 */
	private void loadPushSwitch() {
		String imei = AppUtils.getImei(getApplicationContext());
		ApiManager.getInstance().getPushService().getPushConfig(imei).enqueue(new ResponseCallback<FlagsInfo>() {
			@Override
			protected void onSuccess(Response<FlagsInfo> response) {
				super.onSuccess(response);
				boolean switchOn = response.body().getFlags() > 0;
				UserManager.getInstance().getAccount().setPushSwitch(switchOn);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The addition is refreshed on return only when the drawer is open and the user is logged
		// in.
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			if (UserManager.getInstance().isLoggedIn()) {
				AdditionFetcher.fetchAddition();
			}
		}

		// After a voluntary leave, a RefreshModel is posted once if the time away in milliseconds
		// exceeds MainTopNewsFragment.refreshInterval. If that interval were 60000, leaving at 0
		// and returning at 61000 would refresh. Returning at 59000 would not, and the flag would
		// stay set for the next resume.
		if (userLeftApp && System.currentTimeMillis() - leaveTimeMillis > MainTopNewsFragment.refreshInterval) {
			userLeftApp = false;
			EventBus.getDefault().post(new RefreshModel());
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		userLeftApp = true;
		leaveTimeMillis = System.currentTimeMillis();
	}
}
