/*
 * Hosts a live chat list: it builds the subclass's adapter over a list it owns, wires
 * pull-to-refresh and load-more to an OnChatLoadListener, and takes the results back through
 * setMessages and appendMessages. The newest messages sit at index 0; addNewMessage inserts there
 * and either scrolls to them or counts them in an unread hint, which the adapter's scroll-top
 * callback clears. setMessages, appendMessages, addNewMessage, removeMessageById and
 * stopRefreshIfActive post their work to the UI thread with runOnUiThread. initView must run
 * before the other methods, since it creates the list, adapter and views they use.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.MySHSwipeRefreshLayout;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class LiveChatBaseFragment<T extends LiveMessageInfo, K extends
        LiveChatBaseAdapter<T>>
        extends BaseFragment implements LiveChatBaseAdapter.OnScrollTopListener,
        MySHSwipeRefreshLayout.OnRefreshListener {


    /**
     * The same list is handed to createAdapter, and getLastMessageId reads it directly.
     */
    protected List<T> messages;
    protected RecyclerView recyclerView;
    protected K adapter;

    protected MySHSwipeRefreshLayout refreshLayout;

    /**
     * Implemented by the host: refresh calls loadMessages and load-more calls loadMessagesAfter;
     * setMessages and appendMessages both stop the refresh indicators, and finishRefresh stops
     * them with no data.
     */
    public interface OnChatLoadListener {
        void loadMessages(int chatType);

        void loadMessagesAfter(int chatType, int lastMessageId);

        void sendMessage(JSONObject jsonObject);
    }

    protected OnChatLoadListener chatListener;

    protected TextView newMessageHint;
    protected String chatTitle;
    protected String chatSubtitle;

    /**
     * Unread count shown in newMessageHint; hideNewMessageHint resets it to 0.
     */
    protected int newMessageCount = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.view_chat_live);

        messages = new ArrayList<>();
        adapter = createAdapter(messages);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        newMessageHint = (TextView) findView(R.id.newMessageHint);
        // Tapping the hint hides it and scrolls to the newest row; the count resets once row 0
        // binds and onScrollTop runs.
        newMessageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Lets the adapter report when row 0 is bound, which clears the unread hint.
        adapter.setScrollTopListener(this);

        refreshLayout = (MySHSwipeRefreshLayout) findView(R.id.mySHSwipeRefreshLayout);
        refreshLayout.setListener(this);
    }

    protected abstract K createAdapter(List<T> messages);

    /**
     * With no listener nothing is requested; if the listener throws, the indicators are stopped
     * here so they do not stay active after the failed request.
     */
    @Override
    public void onRefreshRequested() {
        try {
            if (chatListener != null) {
                chatListener.loadMessages(getChatType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshing();
        }

    }

    /**
     * Asks for messages after the id of the last list item, or after -1 when the list is empty
     * (see getLastMessageId).
     */
    @Override
    public void onLoadMoreRequested() {
        try {
            if (chatListener != null) {
                chatListener.loadMessagesAfter(getChatType(), getLastMessageId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopRefreshing();
        }
    }



    protected void addNewMessage(final T messageInfo) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addData(0, messageInfo);
                // At the top, follow the new message and clear the hint; otherwise keep the scroll
                // position and count it. Example: three arrivals while scrolled down show "3", and
                // the hundredth shows "..." because the count is then above 99.
                if (AppUtils.isAtTop(recyclerView)) {
                    recyclerView.smoothScrollToPosition(0);
                    hideNewMessageHint();
                } else {
                    newMessageCount++;
                    newMessageHint.setVisibility(View.VISIBLE);
                    if (newMessageCount > 99) {
                        newMessageHint.setText("...");
                    } else {
                        newMessageHint.setText(newMessageCount + "");
                    }
                }
            }
        });


    }

    private void hideNewMessageHint() {
        newMessageCount = 0;
        newMessageHint.setVisibility(View.GONE);
    }

    @Override
    public void onScrollTop() {
        hideNewMessageHint();
    }

    public void setMessages(final List<T> result) {
        try {
            // The list is emptied and refilled together on the UI thread, so the list shown never
            // changes off that thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    adapter.clearMessages();
                    adapter.addData(result);
                }
            });
        } catch (Exception e) {
            // If the fragment is detached, getActivity() can return null; the resulting exception
            // is printed and the result dropped.
            e.printStackTrace();
        }
    }

    /**
     * 结尾追加消息
     */
    public void appendMessages(final List<T> values) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    stopRefreshing();

                    // Scrolling to the old item count brings the first appended message into view,
                    // e.g. 20 rows plus 10 new scrolls to index 20.
                    final int oldCount = adapter.getItemCount();
                    adapter.addData(values);
                    recyclerView.smoothScrollToPosition(oldCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void removeMessageById(final int messageId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        // Removes only the first row whose id matches; an id that is not found
                        // changes nothing.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (((LiveMessageInfo) adapter.getData().get(i)).getI() == messageId) {
                                adapter.remove(i);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void finishRefresh() {
        stopRefreshing();
    }


    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
            refreshLayout.stopLoadMore();
        }
    }

    public void setChatListener(OnChatLoadListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Returns the id of the last item, or -1 for an empty list or any failure reading it.
     */
    public int getLastMessageId() {
        int id;
        try {
            if (messages.size() > 0) {
                id = messages.get(messages.size() - 1).getI();
            } else {
                id = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }

        return id;
    }

    /**
     * Stops only the pull-to-refresh indicator and leaves load-more running, unlike
     * stopRefreshing.
     */
    public void stopRefreshIfActive() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.stopRefresh();
                }
            }
        });

    }
    protected abstract int getChatType();

   /**
    * Turns off refresh and load-more, then appends one message whose content text comes from
    * getMessageContent. It does not post to the UI thread, unlike setMessages, so it must be
    * called there.
    */
   public void showNotOpenMessage() {
       disableRefresh();

       final T textMessage = createMessage();
       LiveMessageInfo.ContentEntity content = new LiveMessageInfo.ContentEntity();
       content.setM(getMessageContent());
       textMessage.setC(content);


       adapter.addData(textMessage);
   }

    protected abstract String getMessageContent();
    protected abstract T createMessage();

    public void showMatchInfo(SignalTabInfo matchInfo)
    {
        adapter.setMatchInfo(matchInfo);
        // setMatchInfo only stores the field, so rows already bound need a full rebind to show
        // it.
        adapter.notifyDataSetChanged();
    }

    // 首先添加一条空消息，以便bind的时候更新
    public void addMatchInfoMessage(SignalTabInfo matchInfo) {
        // The match info is stored before the row is added so it is in place by the time the new
        // row binds; the message has empty content and is marked with t set to -2.
        disableRefresh();

        final T message = createMessage();
        LiveMessageInfo.ContentEntity content = new LiveMessageInfo.ContentEntity();
        message.setC(content);
        message.setT(-2);

        adapter.setMatchInfo(matchInfo);

        adapter.addData(message);
    }

    /**
     * Disables both gestures; nothing in this class turns them back on.
     */
    private void disableRefresh() {
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setLoadmoreEnable(false);
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    public String getChatSubtitle() {
        return chatSubtitle;
    }

    public void setChatSubtitle(String chatSubtitle) {
        this.chatSubtitle = chatSubtitle;
    }



    public void showSendSuccessToast() {
        ToastUtils.show(getAppContext(), "发送成功，评论将在聊天室展示");

    }
}
