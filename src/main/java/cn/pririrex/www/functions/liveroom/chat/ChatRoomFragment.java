/*
 * Runs the chat room tab of the live screen: it supplies ChatMessageAdapter rows, filters messages
 * by mode and drives an optional two-sided vote bar. The bar is a ViewStub that showVoteBar
 * inflates and wires up. setVoteData then loads the room id and the server counts. Vote taps raise
 * the local count, redraw the split and send a JSON vote through the base class's chatListener.
 * showMessages replaces the list on the UI thread, and onNewMessage appends live messages that
 * pass the filter. showVoteBar must run before setVoteData, or the vote data is ignored.
 */
package cn.pririrex.www.functions.liveroom.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.LiveChatBaseFragment;
import cn.pririrex.www.functions.liveroom.LiveMessageSelectionView;
import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomFragment extends LiveChatBaseFragment {

    /**
     * Local tallies for the left and right sides; setVoteData seeds them and each tap raises them
     * without waiting for the server.
     */
    private int leftVoteCount = 0;
    private int rightVoteCount = 0;

    private String roomId;
    /**
     * Starts at 1; in showMessages, mode 3 narrows the list to messages whose getF is true.
     */
    private int filterMode = 1;
    /**
     * Records whether the server's g side sits on the left, so taps and counts map to the matching
     * key.
     */
    private boolean leftIsFirst;

    private ProgressBar progressBar;
    private TextView leftVoteText;
    private TextView rightVoteText;
    private LiveMessageSelectionView.OnTypeSelectedListener messageTypeListener;

    @Override
    protected LiveChatBaseAdapter createAdapter(List list) {
        return createChatAdapter(list);
    }

    @Override
    protected LiveMessageInfo createMessage() {
        return newChatMessage();
    }

    /**
     * Always true here, so showVoteBar always inflates the vote views and setVoteData passes
     * this check.
     */
    protected boolean hasVoteBar() {
        return true;
    }

    /**
     * ViewStub.inflate works once; a second call throws IllegalStateException, so showVoteBar
     * must run only once.
     */
    private void initVoteViews() {
        ((ViewStub) findView(R.id.voteRoot)).inflate();
        leftVoteText = (TextView) findView(R.id.voteForLeft);
        rightVoteText = (TextView) findView(R.id.voteForRight);
        ImageView leftImage = (ImageView) findView(R.id.leftImage);
        ImageView rightImage = (ImageView) findView(R.id.rightImage);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        leftVoteText.setOnClickListener(leftVoteClickListener);
        leftImage.setOnClickListener(leftVoteClickListener);
        rightVoteText.setOnClickListener(rightVoteClickListener);
        rightImage.setOnClickListener(rightVoteClickListener);
    }

    public void showVoteBar() {
        if (hasVoteBar()) {
            initVoteViews();
        }
    }

    /**
     * Counts the tap locally first, then sends rid plus a side key set to "1", but only once
     * setVoteData has supplied a room id. With leftIsFirst the left side votes g, otherwise h. A
     * JSONException is only printed, and the partly built object is still sent.
     */
    private View.OnClickListener leftVoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            leftVoteCount++;
            leftVoteText.setText(leftVoteCount + "");
            updateVoteProgress();
            if (roomId != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("rid", roomId);
                    if (leftIsFirst) {
                        object.put("g", "1");
                    } else {
                        object.put("h", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                chatListener.sendMessage(object);
            }
        }
    };
    /**
     * Mirror of the left listener: with leftIsFirst the right side votes h, otherwise g.
     */
    private View.OnClickListener rightVoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            rightVoteCount++;
            rightVoteText.setText(rightVoteCount + "");
            updateVoteProgress();
            if (roomId != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("rid", roomId);
                    if (leftIsFirst) {
                        object.put("h", "1");
                    } else {
                        object.put("g", "1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                chatListener.sendMessage(object);
            }
        }
    };

    /**
     * Left share as a whole percent, rounded down by integer division: 3 left and 1 right give 300
     * / 4 = 75. With no votes the division is skipped and progress is 0. progressBar stays null
     * until the stub is inflated.
     */
    private void updateVoteProgress() {
        int progress = 0;
        if ((leftVoteCount > 0) || (rightVoteCount > 0)) {
            progress = leftVoteCount * 100 / (leftVoteCount + rightVoteCount);
        }
        if (progressBar != null)
            progressBar.setProgress(progress);
    }

    protected ChatMessageAdapter createChatAdapter(List<ChatMessage> data) {
        return new ChatMessageAdapter(data, getActivity());
    }

    @Override
    protected int getChatType() {
        return 2;
    }

    @Override
    protected String getMessageContent() {
        return "聊天室未开放";
    }

    protected ChatMessage newChatMessage() {
        return new ChatMessage();
    }

    @Override
    public String getChatTitle() {
        return chatTitle;
    }

    /**
     * The title also serves as an image key: AppUtils.getImageUrl turns it into the left-side
     * picture, with a placeholder while it loads.
     */
    @Override
    public void setChatTitle(String title) {
        super.setChatTitle(title);
        Glide.with(getActivity()).load(AppUtils.getImageUrl(title)).centerCrop().placeholder(R.drawable.news_image_place_holder).into((ImageView) findView(R.id.leftImage));
    }

    @Override
    public String getChatSubtitle() {
        return chatSubtitle;
    }

    /**
     * Same for the subtitle and the right-side picture.
     */
    @Override
    public void setChatSubtitle(String subtitle) {
        super.setChatSubtitle(subtitle);
        Glide.with(getActivity()).load(AppUtils.getImageUrl(subtitle)).centerCrop().placeholder(R.drawable.news_image_place_holder).into((ImageView) findView(R.id.rightImage));
    }

    /**
     * Ignored while voteRoot is still an uninflated ViewStub, or when hasVoteBar is false, so
     * nothing, roomId included, is stored. leftIsFirst chooses which server count fills each side
     * and swaps the bar's background and progress drawable. Example: g=30 and h=10 with
     * leftIsFirst give 30 left, 10 right and progress 75.
     */
    public void setVoteData(FirstVisitLiveDataInfo.RoomEntity roomEntity, boolean leftIsFirst) {
        if (aq.id(R.id.voteRoot).getView() instanceof ViewStub)
            return;
        if (!hasVoteBar())
            return;
        roomId = roomEntity.getId();
        this.leftIsFirst = leftIsFirst;
        if (leftIsFirst) {
            leftVoteCount = roomEntity.getVote().getG();
            rightVoteCount = roomEntity.getVote().getH();
            aq.id(R.id.progressBarRoot).backgroundColor(getResources().getColor(R.color.NewRedTheme));
            aq.id(R.id.progressBar).getProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.vote_progress_bar_blue));
        } else {
            leftVoteCount = roomEntity.getVote().getH();
            rightVoteCount = roomEntity.getVote().getG();
            aq.id(R.id.progressBarRoot).backgroundColor(getResources().getColor(R.color.text_color_4288fd));
            aq.id(R.id.progressBar).getProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.vote_progress_bar_red));
        }
        if (leftVoteText != null)
            leftVoteText.setText(leftVoteCount + "");
        if (rightVoteText != null)
            rightVoteText.setText(rightVoteCount + "");
        updateVoteProgress();
    }

    /**
     * Reveals the selection view and hands it the listener stored by setChatListener; if
     * setChatListener has not run, null is passed.
     */
    public void showMessageSelection() {
        LiveMessageSelectionView liveMessageSelectionView = (LiveMessageSelectionView) findView(R.id.liveMessageSelectionView);
        liveMessageSelectionView.setVisibility(View.VISIBLE);
        liveMessageSelectionView.setOnMessageTypeSelectedListener(messageTypeListener);
    }

    public void setChatListener(LiveMessageSelectionView.OnTypeSelectedListener listener) {
        messageTypeListener = listener;
    }

    /**
     * Runs through runOnUiThread, so it can be called from any thread while the activity exists.
     * It clears the list and then adds all messages, or only the getF ones in mode 3. An exception
     * during the swap is only printed, after the clear has already happened.
     */
    public void showMessages(final List<ChatMessage> messages, final int mode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.clearMessages();
                    adapter.notifyDataSetChanged();
                    if (mode == 3) {
                        List<ChatMessage> flagged = new ArrayList<>();
                        for (ChatMessage message : messages) {
                            if (message.getF()) {
                                flagged.add(message);
                            }
                        }
                        adapter.addData(flagged);
                    } else {
                        adapter.addData(messages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    /**
     * When filterMode and listType match neither rule in the comment below, the message is dropped
     * rather than kept for later.
     */
    public void onNewMessage(ChatMessage chatMessage, int listType) {
        // Mode 1 accepts listType 1. Mode 3 accepts listType 3, and also listType 1 when
        // getF() is true.
        if (filterMode == listType) {
            addNewMessage(chatMessage);
        } else if ((filterMode == 3 && listType == 1) && chatMessage.getF()) {
            addNewMessage(chatMessage);
        }
    }
}
