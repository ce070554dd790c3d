/*
 * Shows the bets for one match in a swipe-refresh list, with the user's account strip above it. A
 * single refresh request, built from the fragment arguments, fills the list. onDataLoaded drops
 * oversized entries, appends the rest and adds a footer that opens more bets. LiveBetDialog pops
 * up when a BetEvent arrives over EventBus. Its onBet callback, sign-in completion from
 * BetSignWindowView and OrderHolder events all lead into loadSignInfo, which refreshes the balance
 * text and the shared signed flag. EventBus registration in initView is undone in onDestroyView,
 * so the two must stay paired.
 */
package cn.pririrex.www.functions.liveroom.bet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiManager;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.helper.LiveBetDialog;
import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.entities.UserAccountInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.model.BetEvent;
import cn.pririrex.www.model.OrderHolder;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Response;

public class LiveBetFragment extends SwipeRefreshFragment implements View.OnClickListener, LiveBetDialog.BetCallback, BetSignWindowView.SignCompleteListener {

    /**
     * matchId and betType are only held for callers through their getters and setters; the request
     * reads its ids from the arguments Bundle, not from these fields.
     */
    protected String matchId;
    protected String betType;
    protected String homeTeam;
    protected String guestTeam;

    protected View emptyView;
    protected View moreBetsView;
    /**
     * Latest account reply from loadSignInfo; null until the first successful call, so onBet and
     * the bet popup must cope with null.
     */
    protected UserAccountInfo signInfo;
    protected LiveBetDialog presenter;
    protected BetSignWindowView signWindow;
    /**
     * True while a sign-info request is in flight or once the server reports today's sign-in;
     * false after a failure or when not signed. refreshBalance and OrderHolder events pass its
     * negation as showSign.
     */
    protected boolean signed = false;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createBetAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_live_bet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        addItemDivider(10);
        // The popup holds the activity weakly and gets the team names known so far; setTeams
        // forwards later changes only while presenter is non-null.
        presenter = new LiveBetDialog(new WeakReference<>(getActivity()), recyclerView);
        presenter.setBetCallback(this);
        presenter.setHomeTeam(homeTeam);
        presenter.setAwayTeam(guestTeam);
        // Logged-in users get the balance fetched without opening the sign window; logged-out
        // users see a placeholder label in black instead of a number.
        if (UserManager.getInstance().isLoggedIn()) {
            loadSignInfo(false);
            aq.id(R.id.avatar).visibility(View.VISIBLE);
        } else {
            aq
                    .id(R.id.balance)
                    .textColor(getResources().getColor(R.color.textBlack))
                    .text("未登录");
        }
        aq.id(R.id.personal).clicked(this);
        aq.id(R.id.record).clicked(this);
        aq.id(R.id.rank).clicked(this);
        emptyView = aq.id(R.id.emptyView).getView();
        // Inflated against the list's parent for its layout params but not attached; onDataLoaded
        // adds it as the list footer.
        moreBetsView = LayoutInflater.from(getAppContext()).inflate(R.layout.view_more_bets, (ViewGroup) recyclerView.getParent(), false);
        emptyView.findViewById(R.id.moreBets).setOnClickListener(moreBetsClickListener);
        moreBetsView.findViewById(R.id.moreBets).setOnClickListener(moreBetsClickListener);
        signWindow = new BetSignWindowView(getActivity());
        signWindow.setSignListener(this);
        // Subscribes the onEventMainThread handlers below; onDestroyView unregisters, so each view
        // creation registers exactly once.
        EventBus.getDefault().register(this);
    }

    private View.OnClickListener moreBetsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://betting.example"));
        }
    };

    @Override
    protected boolean shouldAutoRefresh() {
        return false;
    }

    @Override
    protected boolean isLastPage() {
        return true;
    }

    public LiveBetAdapter createBetAdapter() {
        return new LiveBetAdapter(new ArrayList<>());
    }

    /**
     * Builds the only request this list makes. Missing arguments fall back to an empty type and
     * match id rather than null.
     */
    @Override
    public Call<LiveBetInfo> createRefreshCall() {
        String type = "";
        String matchId = "";
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            matchId = getArguments().getString("matchId", "");
        }
        return ApiManager
                .getInstance()
                .getGrounderService()
                .getBetsByMatch(type, matchId);
    }

    /**
     * No paging: isLastPage reports true and no load-more call is built, so one refresh supplies
     * the whole list.
     */
    @Override
    public Call<LiveBetInfo> createLoadMoreCall() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onClick(View view) {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            ToastUtils.show(getAppContext(), "请先登录");
            return;
        }
        switch (view.getId()) {
            case R.id.personal:
                startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://betting.example/user#records"));
                break;
            case R.id.record:
                startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://betting.example/user#bets"));
                break;
            case R.id.rank:
                startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://betting.example/rank"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataLoaded(Response response, boolean isRefresh) {
        if (((LiveBetInfo) response.body()).getList() != null && ((LiveBetInfo) response.body()).getList().size() > 0) {
            ((LiveBetAdapter) adapter).removeAllFooterView();
            emptyView.setVisibility(View.GONE);
            // entries with more than three selections are not shown
            Iterator iterator = ((LiveBetInfo) response.body()).getList().iterator();
            // Iterator.remove drops entries from the response list while walking it without a
            // ConcurrentModificationException; an entry with four selections is removed, one with
            // three stays.
            while (iterator.hasNext()) {
                LiveBetInfo.ListEntity listEntity = (LiveBetInfo.ListEntity) iterator.next();
                if (listEntity.getSelections().size() > 3) {
                    iterator.remove();
                }
            }
            ((LiveBetAdapter) adapter).addData(((LiveBetInfo) response.body()).getList());
            ((LiveBetAdapter) adapter).addFooterView(moreBetsView, 0);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean checkResponse(Response response) {
        return false;
    }

    /**
     * EventBus calls this on the main thread for each BetEvent. When logged in, the popup opens
     * with the last signInfo, which may still be null, and exceptions from show are only printed.
     * When logged out, the user is sent to login and the radio group's check is cleared one second
     * later, so the pick does not stay selected.
     */
    public void onEventMainThread(final BetEvent event) {
        if (UserManager.getInstance().isLoggedIn()) {
            try {
                if (!isDetached() && presenter != null) {
                    presenter.show(event, signInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(getAppContext(), "请先登录");
            startActivity(new Intent(getAppContext(), LoginActivity.class));
            if (event.getRadioGroup() != null) {
                event.getRadioGroup().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        event.getRadioGroup().clearCheck();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Sets signed to true before the request, so overlapping refreshBalance or OrderHolder calls
     * pass showSign false and cannot open the sign window twice. If the reply says not yet signed,
     * signed becomes false and, when showSign is set and the window exists, the window loads at
     * the current combo day. If already signed, signed stays true. Failures and error replies
     * reset it to false. Example: signed is false, refreshBalance calls loadSignInfo(true), and a
     * reply with isAlreadySign false shows the window.
     */
    private void loadSignInfo(final boolean showSign) {
        signed = true;
        ApiManager
                .getInstance()
                .getGrounderService()
                .getUserAccountInfo()
                .enqueue(new ResponseCallback<UserAccountInfo>() {
                    @Override
                    protected void onSuccess(Response<UserAccountInfo> response) {
                        super.onSuccess(response);
                        signInfo = response.body();
                        if (!signInfo.isAlreadySign()) {
                            signed = false;
                            if (showSign && signWindow != null) {
                                signWindow.setCurrentDay(signInfo.getSignCombo());
                                signWindow.loadSignInfo();
                            }
                        } else {
                            signed = true;
                        }
                        // getResources needs the fragment attached to its activity, so the balance
                        // text is set only while isAdded.
                        if (isAdded()) {
                            aq
                                    .id(R.id.balance)
                                    .textColor(getResources().getColor(R.color.textNewRed))
                                    .text("" + signInfo.getCaidou());
                        }
                        aq.id(R.id.avatar).visibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<UserAccountInfo> call, Throwable e) {
                        super.onFailure(call, e);
                        signed = false;
                    }

                    @Override
                    protected void onError(Response<UserAccountInfo> response) {
                        super.onError(response);
                        signed = false;
                    }
                });
    }


    public void refreshBalance() {
        if (UserManager.getInstance().isLoggedIn()) {
            loadSignInfo(!signed);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the account only while the fragment is attached and visible; the show flag is again
     * the negation of signed.
     */
    public void onEventMainThread(OrderHolder orderHolder) {
        if (isAdded() && !isHidden()) {
            loadSignInfo(!signed);
        }
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
        if (presenter != null) {
            presenter.setHomeTeam(matchId);
        }
    }

    /** The bets shown, null before any arrived. */
    public java.util.List getBetData() {
        // Returns null both before loading and whenever the adapter holds no rows.
        return adapter == null || adapter.getData().isEmpty() ? null : adapter.getData();
    }

    /** The match's teams, which the bet popup shows. */
    public void setTeams(String home, String guest) {
        homeTeam = home;
        guestTeam = guest;
        if (presenter != null) {
            presenter.setHomeTeam(home);
            presenter.setAwayTeam(guest);
        }
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
        if (presenter != null) {
            presenter.setAwayTeam(betType);
        }
    }

    /**
     * With forFinish, shows emptyView with a finished-match hint over whatever is listed;
     * otherwise it just triggers a new refresh. Nothing happens while the fragment is detached.
     */
    public void showEmptyHint(boolean forFinish) {
        if (isAdded()) {
            if (forFinish) {
                emptyView.setVisibility(View.VISIBLE);
                TextView hint = (TextView) emptyView.findViewById(R.id.hint);
                hint.setText("本场竞猜已结束");
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both hold references tied to the destroyed view; initView builds new ones.
        presenter = null;
        signWindow = null;
        // initView registers again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the reduced balance at once, for example a balance of 500 with used 100 shows 400,
     * then reloads the account so the server's figure replaces it.
     */
    @Override
    public void onBet(long used) {
        if (signInfo != null) {
            aq
                    .id(R.id.balance)
                    .textColor(getResources().getColor(R.color.textNewRed))
                    .text(signInfo.getCaidou() - used + "");
        }
        loadSignInfo(false);
    }

    /**
     * Marks signed before reloading and passes false, so the reply cannot reopen the sign window.
     */
    @Override
    public void onSigned() {
        ToastUtils.show(getAppContext(), "签到成功");
        signed = true;
        loadSignInfo(false);
    }

}
