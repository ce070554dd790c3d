/*
 * Runs a live match room: a video player overlay, a toolbar with a booking toggle, a chat
 * connection and a comment input bar, with chat client callbacks passed on to the chat fragment.
 * onCreate has the subclass build its binding, wires the player and toolbar, registers on EventBus
 * and then calls initViews; subclasses supply handleIntent, which startPolling can re-run on a
 * fixed delay. The video state in the bound view model drives several choices: positive means
 * drawing is under way and the signal picker is offered, zero means countdown. initChat must run
 * before sending or paging, and chatRoomFragment must be set before chat callbacks arrive, since
 * both are used without null checks. onDestroy disconnects chat, releases the player, stops
 * polling and unregisters from EventBus.
 */
package cn.pririrex.www.functions.liveroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import app.api.ApiManager;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.SignalInfo;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.model.LiveSourceEvent;
import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.manager.LiveRoomListener;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.LiveRoomDigitBinding;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class LiveRoomBaseActivity extends BaseActivity implements LiveChatBaseFragment.OnChatLoadListener,
    LiveMessageSelectionView.OnTypeSelectedListener, LiveRoomListener {


  /**
   * Intent extra keys; getType reads TYPE_KEY and showSignalDialog reads MATCH_ID_KEY.
   */
  public static final String                TYPE_KEY  = "type";
  public static final String                MATCH_ID_KEY = "matchId";
  public static final String ROOM_ID_KEY = "roomId";
  protected MenuItem                         bookmarkItem;
  protected Handler                          handler;
  protected Toolbar toolbar;
  /**
   * handler and pollRunnable are created and cleared together, so both are non-null only while
   * polling.
   */
  protected Runnable                         pollRunnable;
  protected LiveRoomMessageClient chatController;
  /**
   * Delay in milliseconds between polls; 0 until startPolling succeeds, which also means
   * startPolling(0) never starts anything.
   */
  private int                                refreshInterval           = 0;
  protected chuangyuan.ycj.videolibrary.video.ExoUserPlayer playerHelper;
  protected ChatRoomFragment chatRoomFragment;
  protected LiveBetFragment betFragment;
  /**
   * True once the send button has faded in for non-empty text; onAnimationEnd reads it to decide
   * whether to hide the button.
   */
  protected boolean sendVisible = false;
  /**
   * Picks the chat mode in initChat, loadMessages and loadMessagesAfter: a socket connection when
   * true, paged loading when false.
   */
  protected boolean isLive = true;
  protected boolean isInitialized = false;
  protected boolean chatStarted = false;
  protected boolean sendBarReady = false;
  /**
   * Set by setChatClosed, only ever to true.
   */
  protected boolean chatDisabled = false;
  protected TextView chatCountView;
  protected View playerRootView;
  protected VideoPlayerView playerView;
  protected LiveRoomDigitBinding binding;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The findViewById calls below run after this, so they depend on the layout being in place
    // once createBinding returns.
    createBinding();
    playerRootView = findViewById(R.id.playerRoot);
    playerView = (VideoPlayerView) findViewById(R.id.detail_player);
    playerView.setVideoSourceClickListener(new VideoPlayerView.VideoSourceClickListener() {
      @Override
      public void onVideoSourceClick() {
        // The source button opens the signal picker only while the video state is positive.
        if (binding.getViewModel().getModel().getVideoState() > 0) {
          showSignalDialog();
        }
      }
    });
    playerHelper = new chuangyuan.ycj.videolibrary.video.ExoUserPlayer(this, (VideoPlayerView) findViewById(R.id.detail_player));
    playerHelper.setVideoInfoListener(new chuangyuan.ycj.videolibrary.utils.VideoInfoListener() {
      @Override
      public void onPlayStart() {
      }

      @Override
      public void onLoadingChanged() {
      }

      @Override
      public void onPlayerError(ExoPlaybackException exception) {
      }

      @Override
      public void onPlayEnd() {
      }

      @Override
      public void onBack() {
        // If the overlay is showing and the state is not positive, hidePlayer does the work.
        // Otherwise the overlay is hidden and the status area is restored by state: positive shows
        // the drawing text with a spinner, zero shows the countdown, and negative leaves it alone.
        // Both branches show the toolbar again and release the player.
        if (playerRootView.getVisibility() == View.VISIBLE && binding.getViewModel().getModel().getVideoState() <= 0) {
          hidePlayer();
        } else {
          playerRootView.setVisibility(View.GONE);
          if (binding.getViewModel().getModel().getVideoState() > 0) {
            binding.statusContainer.setVisibility(View.VISIBLE);
            binding.countdownView.setVisibility(View.INVISIBLE);
            binding.statusText.setText("正在开奖");
            binding.progressIndicator.setVisibility(View.VISIBLE);
          } else if (binding.getViewModel().getModel().getVideoState() == 0) {
            binding.statusContainer.setVisibility(View.VISIBLE);
            binding.countdownView.setVisibility(View.VISIBLE);
            binding.statusText.setText("倒计时");
            binding.progressIndicator.setVisibility(View.GONE);
          }
          toolbar.setVisibility(View.VISIBLE);
          if (playerHelper != null) {
            playerHelper.releasePlayers();
          }
        }
      }
    });
    toolbar = setupToolbar("", new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // While the overlay is visible, any menu tap only closes the player.
        if (playerRootView.getVisibility() == View.VISIBLE) {
          hidePlayer();
          return true;
        }
        if (binding.getViewModel() == null) return false;
        switch (item.getItemId()) {
          case R.id.action_right1:
            // Toggles booking. Cancelling needs no login, but booking sends a logged-out user to
            // the login screen and consumes the tap. The icon is switched right after the adapter
            // call.
            if (binding.getViewModel().getModel().isMark()) {
              LiveLobbyTabAdapter.cancelBooking(binding.getViewModel());
              bookmarkItem.setIcon(R.drawable.live_bookmark_icon_48);
            } else {
              if (!AppUtils.isLoggedIn()) {
                ActivityUtils.startLogin(binding.getRoot().getContext());
                return true;
              }
              LiveLobbyTabAdapter.bookMatch(binding.getViewModel());
              bookmarkItem.setIcon(R.drawable.live_bookmark_icon_48_red);
            }
            return true;
        }
        return false;
      }
    }, R.menu.menu_live_room, true, R.id.liveRoomRoot);

    // Goes through onBackPressed so that an open player overlay is handled before the activity
    // finishes.
    toolbar.setNavigationOnClickListener(v -> onBackPressed());

    // The booking toggle depends on the bookmark action being the first item of menu_live_room.
    bookmarkItem = toolbar.getMenu().getItem(0);

    findViewById(R.id.toolbarRoot).setBackgroundResource(R.color.Transparent);
    findViewById(R.id.toolbarRoot).findViewById(R.id.topView).setBackgroundResource(R.color.Transparent);

    // Balanced by the unregister in onDestroy.
    de.greenrobot.event.EventBus.getDefault().register(this);

    // Runs last so that subclass overrides see the toolbar, player and binding already set up.
    initViews();
  }

  /**
   * Shows a modal, non-cancellable progress dialog while it fetches the signals for this type and
   * match, and dismisses it in both onFailure and onResponse. On success it lists the signal
   * titles in response order, so a tapped index maps straight back to the response element.
   */
  protected void showSignalDialog() {
    ProgressDialog progressDialog;
    progressDialog = ProgressDialog.show(this, "", "获取信号中……");
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
    ApiManager.getInstance()
        .getMatchService()
        .getSignals(getType(), getIntent().getStringExtra(MATCH_ID_KEY))
        .enqueue(new ResponseCallback<List<SignalInfo>>() {
          @Override
          public void onFailure(Call<List<SignalInfo>> call, Throwable t) {
            super.onFailure(call, t);
            progressDialog.dismiss();
          }

          @Override
          public void onResponse(Call<List<SignalInfo>> call, Response<List<SignalInfo>> response) {
            super.onResponse(call, response);
            progressDialog.dismiss();
          }

          @Override
          protected void onSuccess(Response<List<SignalInfo>> response) {
            super.onSuccess(response);
            List<String> signalList = new ArrayList<>();
            // Titles are collected in the order of the response body, which keeps the dialog
            // positions aligned with it.
            rx.Observable.from(response.body())
                .forEach(signal -> addSignalTitle(signalList, signal));
            final AlertDialog.Builder builder = new AlertDialog.Builder(LiveRoomBaseActivity.this);
            builder.setTitle("选择直播信号")
                .setItems(signalList.toArray(new CharSequence[signalList.size()]),
                    (dialog, which) -> onSignalSelected(response, dialog, which));
            final AlertDialog dialog = builder.create();
            dialog.show();
          }

          void addSignalTitle(List<String> signalList, SignalInfo s) {
            signalList.add(s.getTitle());
          }

          // The tapped position indexes the response body, whose titles the dialog lists.
          final void onSignalSelected(Response<List<SignalInfo>> response, DialogInterface dialog, int position) {
            // Status 0 trims the signal and opens it as a URI through the system VIEW action.
            // Status 1 passes the untrimmed signal to the in-app browser as webview_params. Status
            // 2 hides the toolbar and posts a LiveSourceEvent carrying the signal and title on
            // EventBus. Any other status does nothing.
            switch (response.body().get(position).getStatus()) {
              case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(response.body().get(position).getSignal().trim()));
                startActivity(intent);
                break;
              case 1:
                startActivity(new Intent(LiveRoomBaseActivity.this, BrowserWebviewActivity.class)
                    .putExtra("webview_params", response.body().get(position).getSignal()));
                break;
              case 2:
                if (toolbar != null) {
                  toolbar.setVisibility(View.GONE);
                }
                de.greenrobot.event.EventBus.getDefault().post(new LiveSourceEvent(response.body().get(position).getSignal(), response.body().get(position).getTitle()));
                break;
              default:
                break;
            }
          }
        });
  }

  private void hidePlayer() {
    playerRootView.setVisibility(View.GONE);
    // A non-negative state shows the status area; a negative one makes it INVISIBLE, which keeps
    // its layout space.
    if (binding.getViewModel().getModel().getVideoState() >= 0) {
      binding.statusContainer.setVisibility(View.VISIBLE);
    } else {
      binding.statusContainer.setVisibility(View.INVISIBLE);
    }
    toolbar.setVisibility(View.VISIBLE);
    if (playerHelper != null) {
      playerHelper.releasePlayers();
    }
  }

  @Override public void onBackPressed() {
    // While the overlay is visible, the player gets the back press instead of the activity.
    if (playerHelper != null && playerRootView.getVisibility() == View.VISIBLE) {
      playerHelper.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    if (playerHelper != null){
      playerHelper.onPause();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Exceptions from the player are printed and swallowed, so the activity still resumes.
    try {
      if (playerHelper != null) playerHelper.onResume();
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (chatController != null) {
      chatController.disconnect();
    }
    // The reference is dropped even when it was already null, so no disconnected client is kept.
    chatController = null;
    if (playerHelper != null) {
      playerHelper.onDestroy();
    }
    // Removing the callback stops the pending poll, and nulling handler also stops any run from
    // scheduling itself again.
    if (handler != null && pollRunnable != null) {
      handler.removeCallbacks(pollRunnable);
      handler = null;
      pollRunnable = null;
    }
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    // The player receives the new configuration before the superclass does.
    if (playerHelper != null) {
      playerHelper.onConfigurationChanged(newConfig);
    }
    super.onConfigurationChanged(newConfig);
  }

  protected String getType() {
    // Returns "" when there is no intent; if the intent exists but lacks the extra, getStringExtra
    // gives null.
    return getIntent() != null ? getIntent().getStringExtra(TYPE_KEY) : "";
  }

  protected void startPolling(int interval) {
    // Only starts when no poll is running and the interval differs from the current one
    if ((handler != null && pollRunnable != null) || refreshInterval == interval) {
      return;
    }
    if (handler != null && pollRunnable != null) {
      handler.removeCallbacks(pollRunnable);
      handler = null;
      pollRunnable = null;
      refreshInterval = 0;
    }
    // Each tick re-runs handleIntent on the activity's current intent and then reschedules itself.
    // For example, startPolling(5000) first fires 5 s after the call and then every 5 s until
    // onDestroy.
    refreshInterval = interval;
    handler = new Handler();
    pollRunnable = new Runnable() {
      @Override public void run() {
        // onDestroy nulls handler, which stops the chain here.
        if (handler != null) {
          handleIntent(getIntent());
          handler.postDelayed(this, refreshInterval);
        }
      }
    };
    handler.postDelayed(pollRunnable, refreshInterval);
  }

  protected void initViews(){
    // Subclasses override this; by default the comment bar stays hidden until setupCommentInput
    // shows it.
    hideCommentBar();
  }

  protected void hideCommentBar(){
    aq.id(R.id.commentBar).visibility(View.GONE);
  }

  protected void initChat(String roomId){
    // Any previous client is disconnected before it is replaced, so only one connection is open at
    // a time.
    if (chatController != null) {
      chatController.disconnect();
    }
    chatController = new LiveRoomMessageClient(LiveRoomBaseActivity.this, roomId , isLive);
    // Live rooms open the socket. Finished rooms load both the full and the good message lists
    // with true, the flag loadMessages uses for a reload, while loadMessagesAfter passes false for
    // the next page.
    if (isLive) {
      chatController.connectSocket();
    } else {
      chatController.loadChatMessages(true);
      chatController.loadGoodChatMessages(true);
    }
    chatStarted = true;
  }

  protected abstract void handleIntent(Intent intent);

  public abstract android.databinding.ViewDataBinding createBinding();

  @NonNull protected void setupCommentInput(String roomId) {
    // This local AQuery is scoped to the comment bar and hides the inherited aq inside this
    // method.
    AQuery aq = new AQuery(findViewById(R.id.commentBar));
    // Finished rooms still get a visible bar, but with the end notice shown and the input hint
    // cleared.
    if(!isLive) {
      showMatchEnd("直播已结束，感谢您的参与");
    }
    aq.visibility(View.VISIBLE);
    EditText editText = aq.id(R.id.editText).getEditText();
    View sendView = aq.id(R.id.send).getView();
    sendView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sendMessage(editText, roomId);
      }
    });
    aq.id(R.id.sendText).clicked(new View.OnClickListener() {
      @Override public void onClick(View v) {
        sendMessage(editText, roomId);
      }
    });
    // Fades the send button from 0 to 1 over 500 ms. onAnimationStart makes it VISIBLE even when
    // the animation runs in reverse, so the fade-out can be seen before onAnimationEnd sets it to
    // GONE.
    ObjectAnimator animator = ObjectAnimator.ofFloat(sendView, "alpha", 0.f, 1.f);
    animator.setDuration(500);
    animator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        sendView.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {
        if (!sendVisible) {
          sendView.setVisibility(View.GONE);
        }
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
          // This guard stops the fade-in from restarting on every keystroke once the button is
          // shown.
          if (!animator.isStarted() && !sendVisible) {
            animator.start();
            sendVisible = true;
          }
        } else {
          // Runs for any empty text, including the clear after a send, so every successful send
          // fades the button out.
          animator.reverse();
          sendVisible = false;
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    sendBarReady = true;
  }

  private void sendMessage(EditText editText, String roomId){
    // Text over 140 characters is rejected with a toast and left in the box for editing; empty
    // text is not rejected here.
    if(editText.getText() != null && editText.getText().toString().length() > 140){
      ToastUtils.show(getApplicationContext(), "超过140字啦，请删减文字~");
      return;
    }
    // The payload is vid, rid, t=0 and c.m holding the text. uid and utk are added only for a
    // logged-in user, whose account is then cast to UserAccount.
    JSONObject object = new JSONObject();
    JSONObject content = new JSONObject();
    String vid = UserManager.getInstance().getAccount().getVId();
    try {
      if (UserManager.getInstance().isLoggedIn()) {
        String uid = ((UserAccount) UserManager.getInstance().getAccount()).get_id();
        String token = ((UserAccount) UserManager.getInstance().getAccount()).getToken();
        object.put("uid", uid);
        object.put("utk", token);
      }
      object.put("vid", vid);
      object.put("rid", roomId);
      object.put("t", 0);
      content.put("m", editText.getText().toString());
      object.put("c", content);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    chatController.createChatMessage(object);
    // Clearing the box fires onTextChanged with empty text, which hides the send button.
    editText.setText("");
  }

  private void showMatchEnd(String s){
    // Clears the input hint and shows the given text in the matchEnd view.
    aq.id(R.id.editText).getEditText().setHint("");
    aq.id(R.id.matchEnd).text(s).visibility(View.VISIBLE);
  }

  @Override public void setChatClosed(boolean disable) {
    // A false argument changes nothing, so once closed the chat stays marked closed. The UI change
    // is posted with runOnUiThread, so callers may be on any thread.
    if (disable){
      chatDisabled = disable;
      runOnUiThread(new Runnable() {
        @Override public void run() {
          showMatchEnd("聊天室已暂时关闭");
        }
      });
    }
  }

  @Override public void onLiveMessage(LiveMessageItem item) {
  }

  /**
   * Only this callback and onChatMessageRemoved check that the fragment is attached before forwarding.
   */
  @Override public void onChatMessage(ChatMessage item, int position) {
    if (chatRoomFragment.isAdded()) {
      chatRoomFragment.onNewMessage(item, position);
    }
  }

  @Override public void setLiveMessages(List<LiveMessageItem> items) {
  }

  @Override public void setChatMessages(List<ChatMessage> items) {
    chatRoomFragment.setMessages(items);
  }

  @Override public void appendLiveMessages(List<LiveMessageItem> items) {
  }

  @Override public void appendChatMessages(List<ChatMessage> items) {
    chatRoomFragment.appendMessages(items);
  }

  @Override public void onMessageList(List<ChatMessage> items, int position) {
    chatRoomFragment.showMessages(items, position);
  }

  @Override public void onRoomStatus(FirstVisitLiveDataInfo.RoomEntity room) {
    // The count is formatted and shown on the UI thread through setChatCount.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        LiveRoomBaseActivity.this.setChatCount(room.getChatCount());
      }
    });
  }

  @Override public void onChatMessageRemoved(int id, int type) {
    if (chatRoomFragment.isAdded()) {
      chatRoomFragment.removeMessageById(id);
    }
  }

  @Override public void onLiveMessageRemoved(int id) {
  }

  @Override public void onTypeSelected(int type) {
    // The fragment's filter is set before the list for that type is requested.
    chatRoomFragment.setFilterMode(type);
    chatController.requestMessageListByType(type);
  }

  @Override public void onError(String eventName, String response) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // Shows the raw response text and ends the fragment's refresh indicator; eventName is not
        // used.
        ToastUtils.show(getApplicationContext(), response);
        chatRoomFragment.finishRefresh();
      }
    });
  }

  @Override public void loadMessages(int mode) {
    // In live rooms only mode 2 has an effect: it stops the fragment's refresh without making a
    // request. In finished rooms mode 1 reloads the good messages and mode 2 reloads all chat
    // messages from the start. Other modes are ignored.
    if(isLive) {
      switch (mode) {
        case 2:
          chatRoomFragment.stopRefreshIfActive();
          break;
      }
    } else {
      switch (mode) {
        case 1:
          chatController.loadGoodChatMessages(true);
          break;
        case 2:
          chatController.loadChatMessages(true);
          break;
      }
    }
  }

  @Override public void loadMessagesAfter(int mode, int id) {
    // Pages onward from the given id. In live rooms mode 1 asks for the live list and mode 2 asks
    // for messages under the fragment's current filter. Finished rooms load the next good or chat
    // page. Other modes do nothing.
    switch (mode) {
      case 1:
        if(isLive) {
          chatController.requestLiveList(id);
        } else {
          chatController.loadGoodChatMessages(false);
        }
        break;
      case 2:
        if(isLive) {
          chatController.requestMessages(chatRoomFragment.getFilterMode(), id);
        } else {
          chatController.loadChatMessages(false);
        }
        break;
    }
  }

  @Override public void sendMessage(JSONObject object) {
    // This listener overload sends a vote through voteAdd; typed chat text goes through the
    // private sendMessage(EditText, String).
    chatController.voteAdd(object);
  }

  private boolean isTouchOutside(View view, MotionEvent event) {
    // Non-EditText views and a null focus both fail the instanceof test and return false, so
    // dispatchTouchEvent never dereferences a null view.
    if ((view instanceof EditText)) {
      int[] coordinates = { 0, 0 };
      view.getLocationInWindow(coordinates);
      int left = coordinates[0];
      int top = coordinates[1];
      int bottom = top + view.getHeight();
      int right = left + view.getWidth();
      //就是判断当前触点位置.
      return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
    }
    return false;
  }

  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private void setChatCount(int count) {
    String text = "";
    // Counts above 9999 are shown in units of ten thousand using integer division: 12345 becomes
    // "1万", 99999 becomes "9万", and 9999 stays "9999".
    if (count > 9999) {
      text = (count / 10000) + "万";
    } else {
      text = count + "";
    }
    if (this.chatCountView != null) {
      // The count view starts out hidden in some layouts, so the first update reveals it.
      if (this.chatCountView.getVisibility() == View.GONE) {
        this.chatCountView.setVisibility(View.VISIBLE);
      }
      this.chatCountView.setText(text);
    }
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // When a finger lifts outside the focused EditText, only the keyboard is hidden; focus stays
    // put and the event is still dispatched, so the tapped view also receives it.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      View v = getCurrentFocus();
      if (isTouchOutside(v, ev)) {
        hideKeyboard(v.getWindowToken());
      }
    }
    return super.dispatchTouchEvent(ev);
  }

}
