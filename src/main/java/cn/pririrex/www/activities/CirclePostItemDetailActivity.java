/*
 * Shows one post in detail. The post arrives as a serializable "info" extra, and a fragment
 * declared in the layout loads and lists it with its comments. The activity owns the like button
 * and count, an owner-only delete entry and a bottom comment popup. The like icon is first set
 * from the extra, then corrected when the fragment reports the loaded post. The popup opens from
 * the comment bar, from a tapped comment as a reply, or on its own 500 ms after start when the
 * reply extra is set. Text from a send that has not completed is kept in draftComment and put back
 * into the next popup.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.ApiManager;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePostItemCommentInfo;
import cn.pririrex.www.entities.CommentPostBody;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.entities.ResponseStatus;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;
import cn.pririrex.www.fragments.CirclePostItemDetailFragment;
import cn.pririrex.www.helper.CirclePostActions;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.CirclePostItemDetailBinding;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirclePostItemDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. REPLY_KEY is a boolean; MESSAGE_INFO_KEY holds a MessageItemInfo that is
     * read only when REPLY_KEY is true.
     */
    public static final String REPLY_KEY = "reply";
    public static final String MESSAGE_INFO_KEY = "messageInfo";
    private EditText commentEdit;
    private CirclePostItemDetailBinding binding;
    private CirclePostItemDetailFragment postFragment;
    private FrameLayout maskLayout;
    /**
     * Set when Send is pressed and cleared only in onCompleted. After an error the next popup
     * starts with the unsent text. Dismissing without sending stores nothing.
     */
    private String draftComment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_circle_post_item_detail);
        // The fragment is declared in the layout, so it can be found right after setContentView.
        postFragment = (CirclePostItemDetailFragment) getSupportFragmentManager().findFragmentById(R.id.post_item_fragment);
        postFragment.setOnPostLoadedListener(new CirclePostItemDetailFragment.OnPostLoadedListener() {
            @Override
            public void onPostLoaded(CircleBasePostItemInfo postInfo) {
                // Refreshes the like icon and count once the fragment has loaded the post.
                // A liked post also loses the listener that a stale extra set in onCreate.
                getPostInfo().setWonderful(postInfo.getWonderful());
                if(postInfo.getMyWonder() == 1)
                    aq.id(R.id.like).image(R.drawable.like_already).clicked((View.OnClickListener)null);
                else
                    aq.id(R.id.like).image(R.drawable.like).getView().setOnClickListener(CirclePostItemDetailActivity.this);
                // Concatenating with "" passes a string; an int passed to text() would be taken as
                // a resource id.
                aq.id(R.id.likeCount).text(
                        "" + postInfo.getWonderful());
            }
        });
        // commitAllowingStateLoss lets the show go through even if the state has already been
        // saved, at the cost of that change not being kept.
        getSupportFragmentManager().beginTransaction().show(postFragment).commitAllowingStateLoss();
        commentEdit = (EditText)findViewById(R.id.commentActionBarEdt);
        maskLayout  = (FrameLayout)findViewById(R.id.mask);
        setupToolbar(getPostInfo().getNickname(), null, 0, true, R.id.root);
        commentEdit.requestFocus();
        commentEdit.setOnClickListener(this);
        // Deferring the reply popup lets the activity window attach first; showAtLocation needs
        // the root view to be in a window.
        commentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getIntent().getBooleanExtra(REPLY_KEY, false)) {
                    MessageItemInfo messageInfo = (MessageItemInfo)getIntent().getSerializableExtra(MESSAGE_INFO_KEY);
                    showCommentDialog(messageInfo.getNickname(), messageInfo.getCommentId());
                }
            }
        }, 500);

        // The initial like state comes from the extra. Only an unliked post gets a click listener
        // here.
        if(getPostInfo().getMyWonder() == 1)
            aq.id(R.id.like).image(R.drawable.like_already);
        else
            aq.id(R.id.like).image(R.drawable.like).getView().setOnClickListener(this);

        if(UserManager.getInstance().isLoggedIn()) {
            // The delete entry is shown only when the logged-in account id equals the post
            // author's uid. A logged-out user or another author never sees it.
            if(((UserAccount) UserManager.getInstance().getAccount()).get_id().equals(getPostInfo().getUid())){
                aq.id(R.id.more)
                        .visibility(View.VISIBLE)
                        .clicked(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.showDeleteDialog("删除", "确定删除吗？", "是", "否", CirclePostItemDetailActivity.this, getPostInfo());
                            }
                        });
            }
        }

        aq.id(R.id.likeCount).text(
                "" + getPostInfo().getWonderful());
    }

    /**
     * Each call reads the "info" extra again; every change to the post goes through this method.
     */
    private CircleBasePostItemInfo getPostInfo(){
        return (CircleBasePostItemInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.HeadPortrait:
                new CirclePostActions().openUserSheet(v);
                break;
            case R.id.like:
                // Sends a PostInfo whose wonderful field is 1 to mark a like. On success, the
                // local count is raised by one (for example 7 becomes 8), and the icon switches
                // and stops taking clicks. A failed request changes nothing here.
                if (UserManager.getInstance().isLoggedIn()) {
                    PostInfo postInfo = new PostInfo();
                    postInfo.setWonderful(1);
                    ApiManager.getInstance().getChatService().setWonderful(getPostInfo().get_id(), postInfo)
                            .enqueue(new ResponseCallback<PostInfo>() {
                                @Override
                                protected void onSuccess(Response<PostInfo> response) {
                                    super.onSuccess(response);
                                    getPostInfo().setMyWonder(1);
                                    getPostInfo().setWonderful(getPostInfo().getWonderful() + 1);
                                    aq.id(R.id.likeCount).text(
                                            "" + getPostInfo().getWonderful());
                                    aq.id(R.id.like).image(R.drawable.like_already).clicked((View.OnClickListener)null);
                                }
                            });
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.circle_comment_item:
                // The comment row's tag holds its CirclePostItemCommentInfo, so the reply targets
                // that comment's id and shows its author's nickname as the hint.
                CirclePostItemCommentInfo commentInfo = (CirclePostItemCommentInfo) v.getTag();
                showCommentDialog(commentInfo.getNickname(), commentInfo.get_id());
                break;
            case R.id.commentActionBarEdt:
                // Null nickname and reply id mean a top-level comment with no reply hint.
                showCommentDialog(null, null);
                break;
            case R.id.imageView9:
                new CirclePostActions().openImageBrowser(v);
                break;
        }
    }

    public void showCommentDialog(String nickName, final String replyId) {
        // Requires login; otherwise it opens the login screen and shows no popup.
        if(!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return ;
        }
        final LinearLayout dialogView = (LinearLayout)View.inflate(this, R.layout.comment_dialog, null);
        // The third argument makes the popup focusable, which its EditText needs to take keyboard
        // input.
        final PopupWindow window = new PopupWindow(dialogView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.alphaAnimation);
        // Every dismissal hides the keyboard and, on the next loop pass, the dim mask; this covers
        // the close button, Send, the outside area and a tap outside.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setKeyboardVisible(false, commentEdit);
                maskLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        maskLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Resizes for the soft keyboard and asks for it to be shown along with the popup.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        maskLayout.setVisibility(View.VISIBLE);
        // Anchors the popup at the bottom, raised by the navigation bar height so it sits above
        // that bar.
        window.showAtLocation(binding.getRoot(), Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight(this));
        AQuery dialogQuery = new AQuery(dialogView);

        if(nickName != null)
            dialogQuery.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + nickName);

        final EditText editText = (EditText)dialogView.findViewById(R.id.commentDialogEdt);
        // Restores text from an earlier send that did not complete.
        if(draftComment != null)
            editText.setText(draftComment);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Button sendButton = (Button)dialogView.findViewById(R.id.commentDialogSendBtn);
                // Send is enabled only when the trimmed text is not empty; for example "   " keeps
                // it disabled and grey.
                if (editable.length() > 0 && editable.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        AppUtils.setKeyboardVisible(true, commentEdit);
        // Dismiss the dialog when the empty area is clicked.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };
        dialogView.setOnClickListener(onClickListener);
        // Giving the button area a null listener still makes it clickable, so taps there are
        // consumed and do not reach the dismiss listener on dialogView.
        dialogQuery.id(R.id.buttonRoot).clicked((View.OnClickListener)null);
        dialogQuery.id(R.id.commentDialogCloseBtn).clicked(onClickListener);

        dialogQuery.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The text is saved as a draft before the request, so it survives an error.
                draftComment = editText.getText().toString();
                CommentPostBody commentPostBody = new CommentPostBody();
                commentPostBody.setContent(editText.getText().toString());
                // replyId is null for a top-level comment and a comment id for a reply.
                commentPostBody.setReplyId(replyId);
                ApiManager.getInstance().getCommunityService().postComment(getPostInfo().get_id(),
                        commentPostBody).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                        ToastUtils.show(CirclePostItemDetailActivity.this, "发送成功");
                        // A successful send raises the local comment count by one and clears the
                        // draft. The fragment reloads only if it is still attached.
                        getPostInfo().setCommentCount(getPostInfo().getCommentCount() + 1);
                        aq.id(R.id.likeCount).text(
                                "" + getPostInfo().getWonderful());
                        draftComment = null;
                        if(postFragment.isAdded())
                            postFragment.refresh(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error shows the reason; draftComment still holds the text for the
                        // next popup.
                        ActivityUtils.showError(throwable);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseStatus)o);
                    }

                    public void handleResponse(ResponseStatus responseStatus) {
                    }
                });
            }
        });
    }
}
