/*
 * Shows a digit lottery live room, with a player area above a tab pager of chat, an optional
 * betting tab, two web view tabs and playback. handleIntent fetches the match detail and binds it.
 * Its video state then chooses one of three paths: an ended banner with the result, a one-second
 * countdown that starts playback when it finishes, or immediate playback. startPlayback either
 * posts a LiveSourceEvent, which onEventMainThread(LiveSourceEvent) turns into a playing video, or
 * falls back to a drawing status with a signal button. The fragment list, the tab titles and the
 * adapter's position switch all depend on the same under-check flag and must keep the same order.
 */
package cn.pririrex.www.functions.liveroom;

import app.api.ApiManager;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cai88.common.DateUtils;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.fragments.DigitLotteryPlayBackFragment;
import cn.pririrex.www.fragments.LiveTabWebViewFragment;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.liveroom.bet.LiveBetLotteryFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomLotteryFragment;
import cn.pririrex.www.model.LiveSourceEvent;
import cn.pririrex.www.model.OrderHolder;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.CacheUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.LiveRoomDigitBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observer;
import cn.pririrex.www.utils.BaseSubscriber;
import rx.schedulers.Schedulers;

public class LiveRoomDigitLotteryActivity extends LiveRoomBaseActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * Holds the countdown started for a video state of 0, so that cancelCountdown can stop it on
     * destroy or on a reload.
     */
    private Subscription timerSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        setupPager();
    }

    @Override
    public ViewDataBinding createBinding() {
        // Returns the existing binding on later calls, so the content view is inflated only once.
        if(binding!=null){
            return binding;
        }
        binding = (LiveRoomDigitBinding) DataBindingUtil.setContentView(LiveRoomDigitLotteryActivity.this, R.layout.activity_live_room_digit);
        return binding;
    }


    private void setupPager() {
        // A limit of 10 is above the five possible tabs, so every page stays alive once it has
        // been created.
        binding.viewPager.setOffscreenPageLimit(10);
        boolean isUnderCheck = UnderCheckManager.getInstance().isUnderCheck(getApplicationContext());
        binding.viewPager.setAdapter(new LiveRoomPagerAdapter(getSupportFragmentManager(),createFragments(isUnderCheck),createTabTitles(isUnderCheck),isUnderCheck));
        // Deferred until after the pager is laid out, because the tab strip's child views, which
        // are read by index below, exist only once setViewPager has built them.
        binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                binding.tabLayout.slidingTabs.setTabView(R.layout.item_indicator_tab,R.id.tabText);
                binding.tabLayout.slidingTabs.setShutDownLarge(true);
                binding.tabLayout.slidingTabs.setViewPager(binding.viewPager);
                // Tab 0 is always the chat tab, so its count view is the one that shows chat
                // activity.
                chatCountView=(TextView)binding.tabLayout.slidingTabs.getTabStrip().getChildAt(0).findViewById(R.id.commentCount);
                TextView tabText = (TextView) binding.tabLayout.slidingTabs.getTabStrip().getChildAt(0).findViewById(R.id.tabText);
                tabText.setTextColor(getResources().getColor(R.color.NewRedTheme));
                binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The comment bar and the end banner belong to the chat tab only.
                        // Returning to tab 0 restores them only after the send bar is ready, and
                        // shows the banner only when the room is not live or chat is disabled.
                        if (position > 0) {
                            aq.id(R.id.matchEnd).visibility(View.GONE);
                            aq.id(R.id.commentBar).visibility(View.GONE);
                        } else {
                            if (sendBarReady) {
                                if (!isLive || chatDisabled) {
                                    aq.id(R.id.matchEnd).visibility(View.VISIBLE);
                                }
                                aq.id(R.id.commentBar).visibility(View.VISIBLE);
                            }
                        }
                        //切换至投注tab时刷新投注数据
                        if (position == 1) {
                            // When under check, position 1 is the tools tab. betFragment was never
                            // given to the pager then, so isAdded is false and nothing is
                            // refreshed.
                            if (betFragment != null && betFragment.isAdded()) {
                                betFragment.refreshData();
                            }
                        }
                        try {
                            // Recolours every tab so that only the selected one is red. An
                            // exception from a missing tab view is printed instead of ending the
                            // page change.
                            for (int i = 0; i < binding.tabLayout.slidingTabs.getTabStrip().getChildCount(); i++) {
                                TextView tabText = (TextView) binding.tabLayout.slidingTabs.getTabStrip().getChildAt(i).findViewById(R.id.tabText);
                                if (i == position)
                                    tabText.setTextColor(getResources().getColor(R.color.NewRedTheme));
                                else
                                    tabText.setTextColor(getResources().getColor(R.color.textBlack));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        });

        binding.signalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignalDialog();
            }
        });
    }

    /**
     * Called on the main thread by EventBus for each LiveSourceEvent, including the one
     * startPlayback posts. It swaps the placeholder, toolbar and signal button for the player.
     */
    public void onEventMainThread(final LiveSourceEvent event) {
        if (playerView.getVideoSourceView() != null) {
            playerView.getVideoSourceView().setText(event.getTitle());
        }
        playerRootView.setVisibility(View.VISIBLE);
        binding.placeholderView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        binding.signalButton.setVisibility(View.GONE);
        playerView.setSourceFixed(event.isSourceFixed());
        // A fixed source has the selection arrow removed from the source label, so it no longer
        // suggests that another source can be chosen.
        if(event.isSourceFixed()){
            playerView.getVideoSourceView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }else {
            playerView.getVideoSourceView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.source_select, 0);
        }
        // With a null signal the player is shown but nothing starts playing.
        if (event.getSignal() != null) {
            playerHelper.setSource(event.getSignal());
            playerHelper.play();
        }
    }

    @Override
    protected void handleIntent(final Intent intent) {
        // Requests the match using the "type" and "matchId" extras and handles the result on the
        // main thread. onCheckedChanged calls this again to reload.
        ApiManager.getInstance().getLiveService().getDigitMatchDetail(
                intent.getStringExtra("type"),
                intent.getStringExtra("matchId"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SignalTabInfo>() {
                    @Override
                    public void onNext(final SignalTabInfo signal) {

                        // Room state and bet data are handled 500 ms later, after the binding
                        // below has already received this signal.
                        binding.viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleRoomState(signal);
                                updateBetFragment(signal);
                            }
                        },500);

                        // The match id must be set before the mark check, which compares the
                        // stored preference against it, ignoring case.
                        signal.getModel().setMatchId(intent.getStringExtra("matchId"));
                        boolean mark = PrefsUtils
                                .getString(getApplicationContext(), LiveLobbyTabAdapter.buildMatchKey(signal), "")
                                .equalsIgnoreCase(signal.getModel().getMatchId());
                        signal.getModel().setMark(mark);
                        binding.setMatch(signal);
                        binding.executePendingBindings();

                        // Video states other than -1, 0 and 1 leave the status views unchanged.
                        switch (signal.getModel().getVideoState()) {
                            case -1: //直播结束
                                showStatusText("");
                                binding.placeholderView.setVisibility(View.INVISIBLE);
                                SpannableString styledText = new SpannableString("直播结束 \n" + signal.getModel().getResult());
                                // Only the first five characters, the heading and its trailing
                                // space, get the 18 dip size. The result after the newline keeps
                                // the view's own size.
                                styledText.setSpan(new AbsoluteSizeSpan(18, true), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                binding.resultText.setText(styledText);
                                break;
                            case 0: //直播即将开始
                                showStatusText("");
                                // The match time must follow the "yyyy-MM-dd HH:mm" pattern. The
                                // countdown below uses getTime() on this value.
                                final Date date = DateUtils.parseDate(signal.getModel().getMatchTime(), "yyyy-MM-dd HH:mm");
                                // Ticks once per second, for the whole seconds until match time
                                // plus one, none once that time has passed. Completion then starts
                                // playback, so the countdown hands over to the live state.
                                timerSubscription = Observable
                                        .interval(1, TimeUnit.SECONDS, Schedulers.computation())
                                        .take(Math.max(0, (int) (((date.getTime() - System.currentTimeMillis()) / 1000) + 1)))
                                        .map(new Func1<Long, Long>() {
                                            @Override
                                            public Long call(Long tick) {
                                                return date.getTime() - System.currentTimeMillis();
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onCompleted() {
                                                startPlayback(signal);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }

                                            @Override
                                            public void onNext(Long time) {
                                                updateCountdownView(time);
                                            }

                                            // hours include whole days; minutes and seconds stay within 0-59
                                            void updateCountdownView(Long msecs) {
                                                // Example: 90,061,000 ms is one day plus 3,661,000
                                                // ms. The hour is 1×24 + 1 = 25, the minute is
                                                // 61,000 / 60,000 = 1 and the second is 1, shown as
                                                // "25", "01", "01".
                                                int hour = (int) (msecs / (1000 * 3600 * 24) * 24 + msecs % (1000 * 3600 * 24) / (1000 * 3600));
                                                int min = (int) (msecs % (1000 * 3600 * 24) % (1000 * 3600) / (1000 * 60));
                                                int sec = (int) (msecs % (1000 * 3600 * 24) % (1000 * 3600) % (1000 * 60) / 1000);
                                                binding.hourText.setText(hour < 10 ? "0" + hour : "" + hour);
                                                binding.minuteText.setText(min < 10 ? "0" + min : "" + min);
                                                binding.secondText.setText(sec < 10 ? "0" + sec : "" + sec);
                                            }
                                        });
                                break;
                            case 1: //直播中
                                startPlayback(signal);
                                break;
                        }
                        // Match state 0 shows the bookmark icon, red when the match is marked. Any
                        // other state hides the bookmark item.
                        switch (signal.getModel().getMatchState()) {
                            case 0:
                                if (bookmarkItem != null) {
                                    if (signal.getModel().isMark()) {
                                        bookmarkItem.setIcon(R.drawable.live_bookmark_icon_48_red);
                                    } else {
                                        bookmarkItem.setIcon(R.drawable.live_bookmark_icon_48);
                                    }
                                }
                                break;
                            default:
                                bookmarkItem.setVisible(false);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base subscriber's error handling first, then reports the failed
                        // request to the user.
                        super.onError(e);
                        AppUtils.showRequestError(getApplicationContext());
                    }
                });
    }

    private void startPlayback(SignalTabInfo signal) {
        // Automatic playback happens only on a wifi connection. Any other network type goes
        // straight to the drawing state.
        if ("wifi".equalsIgnoreCase(CacheUtils.getNetworkType(getApplicationContext()))) {
            Log.e("netWork", "wifi");
            try {
                // Posts the first signal as a non-fixed source. An empty or missing signal list
                // throws here, and the catch falls back to the drawing state.
                EventBus.getDefault().post(new LiveSourceEvent(
                        signal.getSignals().get(0).getSignal(),
                        signal.getSignals().get(0).getTitle(),
                        false
                ));
            } catch (Exception e) {
                e.printStackTrace();
                showDrawingState(signal);
            }
        } else {
            showDrawingState(signal);
        }
    }

    /** The status bar with text: the countdown for a state of 0, the spinner while drawing. */
    private void showStatusText(String text) {
        // An empty text hides the progress indicator, as the ended and countdown paths do. A
        // non-empty text shows it.
        binding.statusContainer.setVisibility(View.VISIBLE);
        binding.statusText.setText(text);
        binding.countdownView.setVisibility(binding.getViewModel().getModel().getVideoState() == 0 ? View.VISIBLE : View.INVISIBLE);
        binding.progressIndicator.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the drawing status and the signal button instead of a playing video, then records the
     * video state as 1 on the model.
     */
    private void showDrawingState(SignalTabInfo signal) {
        showStatusText("正在开奖");
        binding.signalButton.setVisibility(View.VISIBLE);
        binding.placeholderView.setVisibility(View.INVISIBLE);
        signal.getModel().setVideoState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its onNext and onCompleted no longer touch the views after
        // destroy.
        cancelCountdown();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Rebuilds the room from scratch. It clears the chat flag, stops any countdown, then
        // re-runs view setup, the pager and the match request in the same order as onCreate.
        chatStarted = false;

        cancelCountdown();
        initViews();
        setupPager();
        handleIntent(getIntent());
    }

    private void cancelCountdown() {
        // The field is set to null afterwards, so a second call does nothing.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private String getMatchIdExtra() {
        // Returns an empty string when there is no intent, so the room URL is still built.
        return getIntent() != null ? getIntent().getStringExtra("matchId") : "";
    }

    /**
     * Under check the list is chat, tools, prediction and playback. Otherwise the betting tab is
     * second. The order must match createTabTitles and the positions used in
     * LiveRoomPagerAdapter.createItem.
     */
    private List<Fragment> createFragments(boolean isUnderCheck) {
        List<Fragment> fragmentList = new ArrayList<>();
        // The betting fragment always gets its arguments, even when it is not added to the pager.
        // betFragment is therefore never null after this runs.
        betFragment = new LiveBetLotteryFragment();
        Bundle args = new Bundle();
        args.putString("matchId", getIntent().getStringExtra("matchId"));
        args.putString("type", getIntent().getStringExtra("type"));
        betFragment.setArguments(args);
        chatRoomFragment = new ChatRoomLotteryFragment();
        // Registered twice through two casts, once for each listener interface, so that both
        // overloads of setChatListener receive this activity.
        chatRoomFragment.setChatListener((LiveChatBaseFragment.OnChatLoadListener)this);
        chatRoomFragment.setChatListener((LiveMessageSelectionView.OnTypeSelectedListener)this);
        fragmentList.add(chatRoomFragment);

        if (!isUnderCheck) {
            fragmentList.add(betFragment);
        }
        fragmentList.add(new LiveTabWebViewFragment());//工具
        fragmentList.add(new LiveTabWebViewFragment());//预测
        fragmentList.add(new DigitLotteryPlayBackFragment());//回放
        return fragmentList;
    }

    /**
     * Titles are added in the same order as createFragments, so index i names fragment i.
     */
    private List<String> createTabTitles(boolean isUnderCheck) {
        List<String> stringList = new ArrayList<>();
        stringList.add("聊天");
        if (!isUnderCheck) {
            stringList.add("竞猜");
        }
        stringList.add("工具");
        stringList.add("预测");
        stringList.add("回放");
        return stringList;
    }

    private void handleRoomState(final SignalTabInfo signal) {
        // Runs only for the first response after isInitialized is cleared. Later responses leave
        // chat and live state untouched.
        if (!isInitialized) {
            if (signal.getRoom() != null && signal.getRoom().get_id() != null) {
                // A room counts as live while it has no end time.
                isLive = signal.getRoom().getEndTime() == null;
                if (isLive && chatRoomFragment.isAdded()) {
                    chatRoomFragment.showMessageSelection();
                }
                if (!sendBarReady) {
                    initChat(signal.getRoom().get_id());
                    setupCommentInput(signal.getRoom().get_id());
                }
                if (!chatStarted) {
                    initChat(signal.getRoom().get_id());
                }
            } else {
                // A response without a room id leaves chat uninitialised and only calls
                // showNotOpenMessage().
                if (chatRoomFragment.isAdded()) {
                    chatRoomFragment.showNotOpenMessage();
                }
            }
            isInitialized = true;
        }
    }

    private void updateBetFragment(SignalTabInfo signal) {
        // Loads only when the fragment holds no bets yet, so an existing list is not reloaded.
        if (betFragment != null && betFragment.isAdded()
                && betFragment.getBetData() == null) {
            betFragment.refreshData();
        }
    }

    public void onEventMainThread(OrderHolder event) {
        // Jumps to position 1, which is the betting tab unless it is hidden under check.
        if (binding.viewPager.getCurrentItem() != 1) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onChatMessageCreated() {

    }

    /**
     * Builds each page from the fragments given to it, adding per-position arguments just before
     * the pager first uses each one.
     */
    private class LiveRoomPagerAdapter extends CacheFragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        /**
         * When true, the betting tab is absent and every later tab sits one position earlier.
         */
        private boolean betTabHidden;

        private LiveRoomPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, boolean betTabHidden) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.betTabHidden = betTabHidden;
        }

        @Override
        protected Fragment createItem(int position) {
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            // The room URL is the nested base URL plus the type, a slash and the match id. Each
            // web view tab appends its own fragment to it.
            String roomUrl = ArticleUrlConstants.LIVE_ROOM_NESTED_URL + getType() + "/" + getMatchIdExtra();
            // Example: with the betting tab hidden, position 1 is the tools tab and gets roomUrl +
            // "#/gj". With it shown, the same tab is at position 2. Chat and betting fragments are
            // returned without added arguments.
            if (betTabHidden) {
                switch (position) {
                    case 1:
                        bundle.putString("webview_params", roomUrl + "#/gj");
                        fragment.setArguments(bundle);
                        break;
                    case 2:
                        bundle.putString("webview_params", roomUrl + "#/yc");
                        fragment.setArguments(bundle);
                        break;
                    case 3:
                        bundle.putString("type", getIntent().getStringExtra("type"));
                        fragment.setArguments(bundle);
                        break;
                }
            } else {
                switch (position) {
                    case 2:
                        bundle.putString("webview_params", roomUrl + "#/gj");
                        fragment.setArguments(bundle);
                        break;
                    case 3:
                        bundle.putString("webview_params", roomUrl + "#/yc");
                        fragment.setArguments(bundle);
                        break;
                    case 4:
                        bundle.putString("type", getIntent().getStringExtra("type"));
                        fragment.setArguments(bundle);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the pager shows no pages instead of failing.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when the title list is null or empty.
            return titles != null && titles.size() > 0 ? titles.get(position) : "";
        }
    }
}
