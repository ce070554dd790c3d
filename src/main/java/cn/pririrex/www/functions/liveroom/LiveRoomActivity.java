/*
 * Builds a match room's tabs, then loads the match detail and drives the room from it. onCreate
 * adds the chat and live tabs, adds the bet tab only when the app is not under check, and adds
 * situation last; it then asks for the detail through handleIntent. The answer goes through
 * LiveRoomMatchDetailAction to bindMatch, which fills the header and schedules updateSignalTab 500
 * ms later. updateSignalTab runs once: it starts the chat when a room exists and gives the teams
 * to the bet tab. Message and status callbacks from the base class then go to the chat and live
 * fragments.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.api.ApiManager;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.functions.liveroom.live.LiveRoomFragment;
import cn.pririrex.www.functions.liveroom.situation.LiveSituationFragment;
import cn.pririrex.www.model.LiveSourceEvent;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.LiveRoomDigitBinding;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The room of a sports match (extras matchId, type, mark): the match header, and the chat, live, bet (not under
 * check) and situation tabs.
 */
public class LiveRoomActivity extends LiveRoomBaseActivity {
    protected LiveRoomFragment liveFragment;
    /**
     * Parallel lists: fragments.get(i) is titled titles.get(i), and both are filled only through
     * addTab.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the bet and situation tabs get these arguments; chat and live are added with null
        // arguments.
        Bundle args = new Bundle();
        args.putString(MATCH_ID_KEY, getIntent().getStringExtra(MATCH_ID_KEY));
        args.putString(TYPE_KEY, getType());
        chatRoomFragment = new ChatRoomFragment();
        // The same activity is set twice, once under each listener interface, and the casts pick
        // which setChatListener overload takes it.
        chatRoomFragment.setChatListener((LiveChatBaseFragment.OnChatLoadListener) this);
        chatRoomFragment.setChatListener((LiveMessageSelectionView.OnTypeSelectedListener) this);
        liveFragment = new LiveRoomFragment();
        liveFragment.setChatListener(this);
        // Tab order matters: the chat must stay at position 0, because the comment bar and
        // chatCountView both assume it.
        addTab("聊天", chatRoomFragment, null);
        addTab("直播", liveFragment, null);
        if (!UnderCheckManager.getInstance().isUnderCheck(getApplicationContext())) {
            betFragment = new LiveBetFragment();
            addTab("竞猜", betFragment, args);
        }
        addTab("赛况", new LiveSituationFragment(), args);
        // The limit equals the tab count, so all pages stay alive and live messages can reach an
        // off-screen live tab.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The comment bar shows only on the chat tab, and only once sendBarReady is set.
                aq.id(R.id.commentBar).visibility(position == 0 && sendBarReady ? View.VISIBLE : View.GONE);
                // Pages that refresh are reloaded on each selection, but only after they have been
                // attached.
                if (fragments.get(position) instanceof SwipeRefreshFragment && fragments.get(position).isAdded()) {
                    ((SwipeRefreshFragment) fragments.get(position)).refreshData();
                }
            }
        });
        binding.tabLayout.slidingTabs.setTabView(R.layout.item_indicator_tab, R.id.tabText);
        binding.tabLayout.slidingTabs.setViewPager(binding.viewPager);
        // Child 0 of the tab strip is the chat tab, and its commentCount view holds the chat
        // count.
        chatCountView = (android.widget.TextView) binding.tabLayout.slidingTabs.getTabStrip().getChildAt(0).findViewById(R.id.commentCount);
        binding.signalButton.setOnClickListener(v -> showSignalDialog());
        // The detail is requested last, after the tabs and pager exist, so its answer finds them
        // ready.
        handleIntent(getIntent());
    }

    private void addTab(String title, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public ViewDataBinding createBinding() {
        // Reuses an existing binding, so setContentView runs at most once.
        if (binding == null) {
            binding = (LiveRoomDigitBinding) DataBindingUtil.setContentView(this, R.layout.activity_live_room_digit);
        }
        return binding;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The answer is handled on the main thread; a failed request only shows the request-error
        // message.
        ApiManager.getInstance().getLiveService().getMatchDetail(getType(), intent.getStringExtra(MATCH_ID_KEY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveRoomMatchDetailAction.of(this), e -> AppUtils.showRequestError(getApplicationContext()));
    }

    /** The match detail's answer: the header, the bookmark and the video state; the room and the bets follow once the tabs are attached. */
    static void onMatchDetail(LiveRoomActivity activity, Object info) {
        activity.bindMatch((SignalTabInfo) info);
    }

    void bindMatch(SignalTabInfo info) {
        // The match id from the intent is put on the model before the bookmark check reads it.
        info.getModel().setMatchId(getIntent().getStringExtra(MATCH_ID_KEY));
        // The match is marked when the value stored under its key equals its id, ignoring case. A
        // missing value reads as an empty string, which leaves it unmarked.
        info.getModel().setMark(info.getModel().getMatchId().equalsIgnoreCase(
                PrefsUtils.getString(getApplicationContext(), LiveLobbyTabAdapter.buildMatchKey(info), "")));
        binding.setMatch(info);
        binding.executePendingBindings();
        // The bookmark shows only when the match state is 0.
        bookmarkItem.setVisible(info.getModel().getMatchState() == 0);
        bookmarkItem.setIcon(info.getModel().isMark() ? R.drawable.live_bookmark_icon_48_red : R.drawable.live_bookmark_icon_48);
        binding.signalButton.setVisibility(info.getModel().getVideoState() > 0 ? View.VISIBLE : View.GONE);
        // Delayed 500 ms on the pager so the room and the bets are handled after the tabs are
        // attached.
        binding.viewPager.postDelayed(LiveRoomSignalTabTask.create(this, info), 500);
    }

    /** Starts the room's chat (a room without endTime is live) and hands the teams to the bet tab. */
    void updateSignalTab(SignalTabInfo info) {
        // Guarded so a repeated or late call does nothing after the first run, or while the
        // activity is finishing.
        if (isInitialized || isFinishing()) {
            return;
        }
        isInitialized = true;
        // Without a room id, both tabs show the not-open message and the chat and comment input
        // are never set up.
        if (info.getRoom() == null || info.getRoom().get_id() == null) {
            chatRoomFragment.showNotOpenMessage();
            liveFragment.showNotOpenMessage();
        } else {
            // A room with no end time counts as live, and only a live room gets the message-type
            // selection.
            isLive = info.getRoom().getEndTime() == null;
            chatRoomFragment.showVoteBar();
            if (isLive) {
                chatRoomFragment.showMessageSelection();
            }
            initChat(info.getRoom().get_id());
            setupCommentInput(info.getRoom().get_id());
        }
        // The teams go to the bet tab whether or not a room exists.
        if (betFragment != null) {
            betFragment.setTeams(info.getModel().getHome(), info.getModel().getGuest());
        }
        // The bets are loaded only when the tab is attached and has no data yet, so existing data
        // is not fetched again.
        if (betFragment != null && betFragment.isAdded() && betFragment.getBetData() == null) {
            betFragment.refreshData();
        }
    }

    public void onEventMainThread(LiveSourceEvent event) {
        // Selecting a source shows the player and hides the signal button. Playback starts only
        // when the event carries a signal.
        playerRootView.setVisibility(View.VISIBLE);
        binding.signalButton.setVisibility(View.GONE);
        if (event.getSignal() != null) {
            playerHelper.setSource(event.getSignal());
            playerHelper.play();
        }
    }

    @Override
    public void onRoomStatus(FirstVisitLiveDataInfo.RoomEntity room) {
        super.onRoomStatus(room);
        // The vote data is applied through runOnUiThread, which runs it on the UI thread from
        // whatever thread called this.
        runOnUiThread(() -> chatRoomFragment.setVoteData(room, true));
    }

    @Override
    public void setLiveMessages(List<LiveMessageItem> items) {
        liveFragment.setMessages(items);
    }

    @Override
    public void appendLiveMessages(List<LiveMessageItem> items) {
        liveFragment.appendMessages(items);
    }

    @Override
    public void onLiveMessage(LiveMessageItem item) {
        // Messages that arrive before the live tab is attached are dropped rather than passed to
        // it.
        if (liveFragment.isAdded()) {
            liveFragment.onNewMessage(item);
        }
    }

    @Override
    public void onLiveMessageRemoved(int id) {
        if (liveFragment.isAdded()) {
            liveFragment.removeMessageById(id);
        }
    }

    @Override
    public void onChatMessageCreated() {
        runOnUiThread(() -> chatRoomFragment.showSendSuccessToast());
    }
}
