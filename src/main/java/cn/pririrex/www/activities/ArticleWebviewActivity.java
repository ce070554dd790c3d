/*
 * Shows an article page inside a web view that sits as the first row of a comment list, with the
 * article's comments loaded below it in pages. onCreate builds the page address from the intent,
 * sets cookies and wires the views; the web view is found only after the first layout pass, and
 * its page-loaded callback starts the first comment request. Comment counts, share data and the
 * topic id come from the web view's script bridge, while event-bus events reload the page or open
 * a reply box. Comments posted through the bottom popup are inserted locally at a position worked
 * out from the first page's hottest and list counts.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.ApiManager;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.CommentResult;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.TopicInfo;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.model.CommentItem;
import cn.pririrex.www.model.OrderHolder;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.JsInteractiveWebview;
import cn.pririrex.www.views.ShareDialog;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ArticleWebviewActivity extends SwipeRefreshActivity implements View.OnClickListener {
    /**
     * Null until the runnable posted in initViews finds it in the header row; code reached before
     * onPageLoaded must not rely on it.
     */
    private JsInteractiveWebview webview;
    private Toolbar toolbar;
    protected View emptyView;
    private String webviewParams;
    protected boolean isLoadingMore;

    /**
     * Dim overlay shown while the comment popup is open and hidden again by the popup's dismiss
     * listener.
     */
    private FrameLayout maskLayout;
    protected ShareDialog shareDialog;
    /**
     * Running sum of vertical scroll deltas, i.e. how far the list is scrolled from the top.
     */
    private int scrollDistance;
    /**
     * Remaining distance to the comment jump point; set in createRequest and reduced by every
     * scroll delta in ScrollTracker.
     */
    private int commentScrollTarget;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createCommentsAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Throws if the intent carries no extras, so the caller must put "webview_params" in.
        webviewParams = getIntent().getExtras().getString("webview_params");
        // Set before super.onCreate so the header built by createCommentsAdapter and setupCookies
        // both see the article address rather than the blank default.
        url = ArticleUrlConstants.WEBSITE_CONTENT_PAGE + webviewParams;
        super.onCreate(savedInstanceState);
        setupCookies();

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_article;
    }

    /**
     * Seeds the list with one header row of type TYPE_WEBVIEW linked to url; comment pages are
     * appended after it, so the article is always at position 0.
     */
    public CommentsAdapter createCommentsAdapter() {
        List<MultiItemEntity> items = new ArrayList<>();
        HintInfo headerInfo = new HintInfo();
        headerInfo.setLink(url);
        headerInfo.setItemType(CommentsAdapter.TYPE_WEBVIEW);
        items.add(headerInfo);
        return new CommentsAdapter(items);
    }

    @Override
    public Call<TopicInfo> createRequest() {
        // Needs the header row laid out as child 0. With a 2000 px header the target starts at
        // 1580, and ScrollTracker lowers it as the list moves.
        commentScrollTarget = recyclerView.getChildAt(0).getMeasuredHeight() - 420;
        // Only called once the page has loaded, so the web view and its topic id are in place.
        return ApiManager.getInstance().getCommentService().getTopicFirst(webview.getTopicId());
    }

    @Override
    public Call<TopicInfo> createMoreRequest() {
        // Pages forward from the id of the last comment already in the adapter.
        return ApiManager.getInstance()
                .getCommentService()
                .getTopicNext(
                        webview.getTopicId(),
                        ((CommentsAdapter) adapter).getLastCommentId()
                        );
    }

    @Override
    public void onResponse(Response response, boolean isRefresh) {
        // hottestCount and listCount come from the first page (listCount also counts the comments
        // posted since, so the heading is placed once). They decide the position
        // used for a newly posted comment in showCommentDialog.
        boolean isMore = !isRefresh;
        List<MultiItemEntity> dataSet = ((TopicInfo)response.body()).getItemList(isMore);
        if (!isMore) {
            hottestCount = ((TopicInfo)response.body()).getHottest().size();
            listCount = ((TopicInfo)response.body()).getList().size();
        }
        ((CommentsAdapter)adapter).addData(dataSet);
        // The vote button gets its click handler only after a page has arrived, so scrollPage
        // never runs on an empty list.
        aq.id(R.id.commentActionBarVoteBtn).clicked(this);
    }

    @Override
    public boolean isSuccess(Response response) {
        // True only while the topic reports a positive residue.
        return ((TopicInfo)response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Uses the application context rather than the activity.
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    protected boolean shouldAutoRefresh() {
        // No automatic refresh at start; the first request waits for onPageLoaded.
        return false;
    }

    @Override
    protected boolean isEmptyDataAllowed() {
        // An article with no comments still counts as a valid result.
        return true;
    }

    private void initViews() {
        // Runs first so the visitor id is stored on the account before any comment is posted.
        loadVid();
        // Registers for the two onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        emptyView = findViewById(R.id.emptyViewRoot);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Keeps scrollDistance and commentScrollTarget in step with the list.
        recyclerView.addOnScrollListener(new ScrollTracker());

        shareDialog = new ShareDialog(this);
        maskLayout = (FrameLayout) findViewById(R.id.mask);
        bindActionBar();
        toolbar = setupToolbar("", null, 0, false, R.id.rootWebViewAct);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleWebviewActivity.this.finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.article_back);
        findViewById(R.id.toolbarRoot).setBackgroundResource(R.color.Transparent);
        findViewById(R.id.toolbarRoot).findViewById(R.id.topView).setBackgroundResource(R.color.halfblack);

        // Pull-to-refresh is off; loading is started by code only.
        disableRefresh();
        resetAdapter();
        // Posted so it runs after the adapter's header row has been laid out, when
        // getViewByPosition can return the web view.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                webview = (JsInteractiveWebview)(((CommentsAdapter)adapter).getViewByPosition(recyclerView, 0, R.id.articleWebview));
                if (webview != null) {
                    webview.setJsWebviewListeners(new JsInteractiveWebview.JsWebviewListener() {
                        @Override
                        public void onCommentsReady() {
                            // Called when the page's script has reported the topic and count.
                            updateCommentCount();
                        }

                        @Override
                        public void onPageLoaded() {
                            aq.id(R.id.articleProgressBar).visibility(View.GONE);
                            // The comment request starts here, so createRequest always sees a web
                            // view with a topic id.
                            startRefresh();
                        }

                        @Override
                        public void onShare(AppEntity.ArgumentsEntity argumentsEntity) {
                            ShareInfo shareInfo = buildShareInfo(argumentsEntity);
                            // Falls back to the web view's current address when the page gave no
                            // share link.
                            if (shareInfo.getPutUrl() == null) {
                                shareInfo.setPutUrl(webview.getUrl());
                            }
                            shareDialog.setShareInfo(shareInfo);
                        }
                    });
                }
            }
        });
        // Hide the progress bar after five seconds even if the page has not finished loading
        aq.id(R.id.articleProgressBar).getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                aq.id(R.id.articleProgressBar).visibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Sets the login and device cookies used by the web pages.
     */
    protected void setupCookies() {
        // Login cookies go to a fixed site address; device cookies go to url and are set only when
        // url contains the site's domain string. All of them carry a far-future expiry.
        CookieManager cookieManager = CookieManager.getInstance();
        // The sync manager must exist before the sync call at the end.
        CookieSyncManager.createInstance(this);
        cookieManager.setAcceptCookie(true);
        if (UserManager.getInstance().isLoggedIn()) {
            UserAccount userAccount = (UserAccount) UserManager.getInstance().getAccount();
            String uid = userAccount.get_id();
            String utk = userAccount.getToken();
            String uidCookie = "uid=" + uid + "; Domain=.sportsnews.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            // The token cookie is HttpOnly, so page scripts can't read it.
            String utkCookie = "utk=" + utk + "; Domain=.sportsnews.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; HttpOnly";
            cookieManager.setCookie(ArticleUrlConstants.VIPCBETGAME, uidCookie);
            cookieManager.setCookie(ArticleUrlConstants.VIPCBETGAME, utkCookie);
        }
        if (url != null && url.contains("sportsnews.example")) {
            String vidCookie = "vid=" + ActivityUtils.getVid() + "; Domain=.sportsnews.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String imeiCookie = "imei=" + AppUtils.getImei(getApplicationContext()) + "; Domain=.sportsnews.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String appCookie = "app=" + MyApplication.appName + "; Domain=.sportsnews.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String channelCookie = "chnl=" + AppUtils.getChannel(getApplicationContext()) + "; Domain=.sportsnews.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            cookieManager.setCookie(url, vidCookie);
            cookieManager.setCookie(url, imeiCookie);
            cookieManager.setCookie(url, appCookie);
            cookieManager.setCookie(url, channelCookie);
        }
        // Flushes the new cookies so the web view sees them on the next load.
        CookieSyncManager.getInstance().sync();
    }

    private void updateCommentCount() {
        // Both values come from the page script; until both are set the counter text stays
        // unchanged.
        if (webview.getTopicId() != null && webview.getCommentCount() != null) {
            setCommentCountText(webview.getCommentCount());
        }
    }

    /**
     * With page arguments, any empty title, description or link falls back to the page's title, a
     * fixed text or the current address, and the image is taken as given. Without arguments it
     * builds an "article" share from the page's own title, description and address.
     */
    private ShareInfo buildShareInfo(AppEntity.ArgumentsEntity argumentsEntity) {
        ShareInfo shareInfo = new ShareInfo();
        if (argumentsEntity!= null) {
            shareInfo.setType(argumentsEntity.getItem0());
            shareInfo.setmTitle(StringUtils.isEmpty(argumentsEntity.getItem1()) ? webview.getTitle() : argumentsEntity.getItem1());
            shareInfo.setmDescription(StringUtils.isEmpty(argumentsEntity.getItem2()) ? "分享来自体育资讯" : argumentsEntity.getItem2());
            shareInfo.setPutUrl(StringUtils.isEmpty(argumentsEntity.getItem3()) ? webview.getUrl() : argumentsEntity.getItem3());
            shareInfo.setImage(argumentsEntity.getItem4());
        } else {
            shareInfo.setType("article");
            shareInfo.setmTitle(webview.getTitle());
            shareInfo.setmDescription(StringUtils.isEmpty(webview.getSDKDescription()) ? "分享来自体育资讯" : webview.getSDKDescription());
            shareInfo.setPutUrl(webview.getUrl());
        }
        return shareInfo;
    }

    private void bindActionBar() {
        aq.id(R.id.commentActionBarShareBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a default share only if the page script has not already supplied one
                // through onShare.
                if (shareDialog.getShareInfo() == null) {
                    shareDialog.setShareInfo(buildShareInfo(null));
                }
                shareDialog.show(R.id.rootWebViewAct);
            }
        });
        // Taps on the bar's text field open the popup instead of typing in the bar.
        aq.id(R.id.commentActionBarEdt).getEditText().setOnTouchListener(editTouchListener);
    }

    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up event is consumed and opens the popup; other events return false
            // and go on to the field.
            boolean result = true;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showCommentDialog(false, null);
            } else {
                result = false;
            }
            return result;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentActionBarVoteBtn:
                try{
                    scrollPage();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
        }
    }
    /**
     * Number of hottest comments on the first page; zero means new comments go to index 2.
     */
    private int hottestCount = 0;
    /**
     * List comments on the first page plus each comment posted since.
     */
    private int listCount = 0;

    private void setCommentCountText(String countStr) {
        // Throws NumberFormatException on a non-numeric count. "150" is shown as "99+", "99" as
        // is.
        Integer count = Integer.valueOf(countStr);
        if (count >= 100) {
            countStr = "99+";
        }
        aq.id(R.id.commentCountText).text(countStr);
    }

    /**
     * Field initialisers run before onCreate, so the value set there replaces this blank.
     */
    private String url = " ";

    public void onEventMainThread(OrderHolder event) {
        // Cookies are set again before reload so a changed login state reaches the page.
        setupCookies();
        webview.reload();
    }

    public void onEventMainThread(CommentItem item) {
        // Opens the popup in reply mode for the comment carried by the event.
        showCommentDialog(true, item);
    }

    class ScrollTracker extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Both fields move by the same dy: after scrolling 500 px down from a 1580 target,
            // scrollDistance is 500 and the target is 1080.
            scrollDistance += dy;
            commentScrollTarget -= dy;
        }
    }

    //更新vid
    private void loadVid() {
        // A stored non-empty visitor id is reused; otherwise one is requested and saved.
        String vid = PrefsUtils.getString(this, "vid");
        if (vid == null || vid.equals("")) {
            ApiManager.getInstance().getDataService().postVisitorJson()
                    .enqueue(new ResponseCallback<JsonObject>() {
                        @Override
                        protected void onSuccess(Response<JsonObject> response) {
                            try {
                                // The outer catch covers a body that isn't valid JSON; the inner
                                // one covers a missing "vid" key, which stores null.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                String key = "vid";
                                try {
                                    key = jsonObject.getString(key);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    key = null;
                                }
                                // The account is written back through setAccount so the id is kept
                                // with the manager's account.
                                AccountBase account = UserManager.getInstance().getAccount();
                                account.setVId(key);
                                UserManager.getInstance().setAccount(account);
                                PrefsUtils.putString(ArticleWebviewActivity.this, "vid", key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            AccountBase base = UserManager.getInstance().getAccount();
            base.setVId(vid);
            UserManager.getInstance().setAccount(base);
        }
    }

    public void showCommentDialog(final boolean reply, final CommentItem commentItem) {
        final EditText commentEdit = (EditText)findViewById(R.id.commentActionBarEdt);
        LinearLayout dialog = (LinearLayout)View.inflate(this, R.layout.comment_dialog, null);
        // The last argument makes the popup focusable so its edit text can take input.
        final PopupWindow window = new PopupWindow(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        final EditText dialogEdit = (EditText)dialog.findViewById(R.id.commentDialogEdt);
        window.setAnimationStyle(R.style.alphaAnimation);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the keyboard and the overlay on every way of closing, including outside
                // taps.
                AppUtils.setKeyboardVisible(false, dialogEdit);
                maskLayout.setVisibility(View.GONE);
            }
        });
        // Opens the keyboard with the popup and resizes the window so the popup stays above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.showAtLocation((View) findViewById(R.id.rootWebViewAct), Gravity.BOTTOM, 0, 0);
        maskLayout.setVisibility(View.VISIBLE);
        AQuery aq = new AQuery(dialog);
        // The reply hint shows only for a logged-in reply; commentItem may be null when reply is
        // false.
        if (UserManager.getInstance().isLoggedIn() && reply) {
            aq.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + commentItem.getNickname());
        }
        // Logged-out users get a coloured login link that opens the login screen and closes the
        // popup.
        if (!UserManager.getInstance().isLoggedIn()) {
            SpannableString spannableString = new SpannableString(getString(R.string.loginTips));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ButtonTextColor)), 0,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            aq.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE).text(
                    spannableString).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(ArticleWebviewActivity.this, LoginActivity.class));
                            window.dismiss();
                            }
                        }
                    );
        }
        dialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the field has text, but sending also needs
                // more than two characters after trimming.
                Button sendBtn = (Button)dialog.findViewById(R.id.commentDialogSendBtn);
                if (editable.length() > 0) {
                    sendBtn.setEnabled(true);
                    sendBtn.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        });
        dialogEdit.setFocusable(true);
        dialogEdit.setFocusableInTouchMode(true);
        dialogEdit.requestFocus();
        AppUtils.setKeyboardVisible(true, dialogEdit);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };
        // Taps on the popup's background close it.
        dialog.setOnClickListener(listener);
        // Leaves the button row with no click action of its own.
        aq.id(R.id.buttonRoot).clicked( (View.OnClickListener)null);
        aq.id(R.id.commentDialogCloseBtn).clicked(listener);
        aq.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request goes out, and text shorter than three
                // characters is rejected with a toast.
                window.dismiss();
                AccountBase accountBase = UserManager.getInstance().getAccount();
                HashMap<String, String> map = new HashMap<>();
                map.put("vid", accountBase.getVId());
                // User id and token are added only for a logged-in account; the visitor id is
                // always sent.
                if (accountBase instanceof UserAccount) {
                    UserAccount userAccount = (UserAccount) accountBase;
                    map.put("uid", userAccount.get_id());
                    map.put("utk", userAccount.getToken());
                }
                map.put("topicId", webview.getTopicId());
                String commentStr = dialogEdit.getText().toString().trim();
                if (commentStr.length() > 2) {
                    map.put("content", commentStr);
                    if (reply) {
                        // Links the new comment to the one being answered.
                        map.put("replyId", commentItem.getReplyId());
                    }
                    ApiManager.getInstance().getMessageService().postComment(map).enqueue(new ResponseCallback<CommentResult>() {
                        @Override
                        protected void onSuccess(Response<CommentResult> response) {
                            super.onSuccess(response);
                            CommentInfo sentInfo = toCommentInfo(response.body());

                            // Throws if the page never reported a count. A count of "12" becomes
                            // 13 in both the page and the bar.
                            int count = Integer.valueOf(webview.getCommentCount()) + 1;
                            webview.setCommentCount("" + count);
                            setCommentCountText("" + count);
                            // Only the header row is present, so a heading and the new comment are
                            // appended.
                            if (((CommentsAdapter) adapter).getData().size() == 1) {

                                ((CommentsAdapter) adapter).addData(new HintInfo("最新评论", "", "2"));
                                ((CommentsAdapter) adapter).addData(sentInfo);

                            } else if (reply) {

                                // With 4 hottest comments a reply goes to index 7, past the
                                // header, the four hottest and the headings around them; with none
                                // it goes to index 2.
                                if (hottestCount == 0) {
                                    ((CommentsAdapter)adapter).addData(2, mergeReply(commentItem.getComment(), sentInfo));
                                } else {
                                    ((CommentsAdapter)adapter).addData(hottestCount + 3, mergeReply(commentItem.getComment(), sentInfo));
                                }
                            } else {

                                // With no hottest and no list comments, the row at index 1 is
                                // removed and replaced by a heading plus the comment.
                                if (hottestCount == 0) {
                                    if (listCount > 0) {
                                        ((CommentsAdapter)adapter).addData(2, sentInfo);
                                    } else {
                                        ((CommentsAdapter) adapter).remove(1);
                                        ((CommentsAdapter) adapter).addData(new HintInfo("最新评论", "", "2"));
                                        ((CommentsAdapter) adapter).addData(sentInfo);
                                    }
                                } else {
                                    ((CommentsAdapter)adapter).addData(hottestCount + 3, sentInfo);
                                }
                            }
                            // Counted so the next post takes the index-2 path instead of
                            // rebuilding the heading.
                            listCount++;

                            ToastUtils.show(getApplicationContext(), "评论成功");
                        }
                    });
                } else {
                    ToastUtils.show(ArticleWebviewActivity.this, "评论最少需要三个字喔~");
                }
            }
        });
    }

    /**
     * Copies the original comment's replies and adds the original itself at the end, so replies
     * [a, b] become [a, b, original]. Sets the result on the sent comment and returns it.
     */
    private CommentInfo mergeReply(CommentInfo originComment, CommentInfo sentComment) {
        List<CommentInfo.Reply> replies = new ArrayList<>();
        CommentInfo.Reply replyEntity = new CommentInfo.Reply();
        replyEntity.set_id(originComment.get_id());
        replyEntity.setContent(originComment.getContent());
        replyEntity.setNickname(originComment.getNickname());
        if (originComment.getReplies() != null && originComment.getReplies().size() > 0) {
            replies.addAll(originComment.getReplies());
        }
        replies.add(replyEntity);
        sentComment.setReplies(replies);
        return sentComment;
    }

    /**
     * Copies the server's result into a list item field by field; replies are left unset, and
     * mergeReply adds them for replies.
     */
    private CommentInfo toCommentInfo(CommentResult commentEntity) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.set_id(commentEntity.get_id());
        commentInfo.setContent(commentEntity.getContent());
        commentInfo.setNickname(commentEntity.getNickname());
        commentInfo.setSubmitTime(commentEntity.getSubmitTime());
        commentInfo.setSource(commentEntity.getSource());
        commentInfo.setType(commentEntity.getType());
        commentInfo.setUid(commentEntity.getUid());
        commentInfo.setTopicId(commentEntity.getTopicId());
        commentInfo.setAvatar(commentEntity.getAvatar());
        return commentInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back always closes the activity; the web view's history is not walked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ArticleWebviewActivity.this.finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        // The web view is null if the header was never found.
        if (webview != null) {
            webview.destroy();
        }
    }

    // Jumps back to the article top when already near the comments, otherwise jumps to the comments
    private void scrollPage() throws Exception {
        // With a 2000 px header the threshold is 1700. At scrollDistance 1800 it jumps 1600 up,
        // then animates the last 200 back to the top. Otherwise it jumps commentScrollTarget and
        // animates another 200; from 300 px that is 1280 plus 200, ending at offset 1780.
        if (scrollDistance >= recyclerView.getChildAt(0).getMeasuredHeight() - 300) {
            recyclerView.scrollBy(0, -scrollDistance + 200);
            recyclerView.smoothScrollBy(0, -200);
        } else {
            recyclerView.scrollBy(0, commentScrollTarget);
            recyclerView.smoothScrollBy(0, 200);
        }
    }

}
