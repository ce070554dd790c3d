/*
 * Renders an article's comment page from one mixed list: an article web view (type 3), section
 * hints (7), comment rows (12) and a no-comments placeholder (4). The constructor maps each type
 * to a layout, and convert sends each bound row to its binder by type. The web view holder is
 * built apart from the others in onCreateDefViewHolder. It loads its URL from the first data item
 * and shows a tap-to-reload overlay when loading fails. On comment rows, a tap on the like area
 * sends a request through supportComment and raises the count locally, while a tap on the rest of
 * the row posts a CommentItem on EventBus.
 */
package cn.pririrex.www.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.FloorCommentsList;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.FloorFactory;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import cn.pririrex.www.views.FloorView;
import cn.pririrex.www.views.JsInteractiveWebview;

import app.api.ApiManager;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Response;

public class CommentsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public CommentsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item's own type value must be one of these numbers, because the library picks the
        // layout from the item's type.
        addItemType(12, R.layout.item_comment_page_listview);
        addItemType(7, R.layout.header_article_comment);
        // Type 4 has no case in convert, so its layout is shown exactly as inflated.
        addItemType(TYPE_NO_COMMENTS,R.layout.circle_item_no_comments);
        addItemType(TYPE_WEBVIEW, R.layout.item_article_webview);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()){
            case TYPE_WEBVIEW:
                // Only focus is requested on bind; the page itself was loaded when the holder was
                // created.
                helper.itemView.requestFocus();
                break;
            case 7:
                // The casts assume that every type-7 item is a HintInfo and every type-12 item is
                // a CommentInfo; any other class throws ClassCastException.
                bindHeaderItem(helper, (HintInfo) item);
                break;
            case 12:
                bindCommentItem(helper, (CommentInfo) item);
                break;
        }
    }

    private void bindCommentItem(final BaseViewHolder helper, final CommentInfo info) {
        CircleImageView iv = helper.getView(R.id.avatar);
        Glide.with(helper.itemView.getContext()).load(info.getAvatar())
                .asBitmap()
                .placeholder(R.drawable.new_avatar_place_holder).into(iv);
        helper.setText(R.id.tvNickName,info.getNickname());
        helper.setText(R.id.tvTime,formatTime(info.getSubmitTime()));
        helper.setText(R.id.Source,sourceLabel(info.getSource()));
        helper.setText(R.id.tvComment,info.getContent());
        TextView tvLikeCount = helper.getView(R.id.tvSupportCount);
        helper.getView(R.id.commentRoot).setClickable(!info.isSupported());
        if (info.isSupported()){
            helper.getView(R.id.commentImage).setBackgroundResource(R.drawable.like_already);
        } else {
            helper.getView(R.id.commentImage).setBackgroundResource(R.drawable.like);
        }
        tvLikeCount.setText(info.getWonderful() + "");

        helper.getView(R.id.commentRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This isSupported check is what stops a second tap from sending another like.
                if (!info.isSupported()) {
                    // The request is sent first, then the count and flag change locally without
                    // waiting for the reply. notifyItemChanged rebinds the row so the new icon and
                    // count appear.
                    supportComment(info);
                    info.setWonderful(info.getWonderful() + 1);
                    info.setSupported(true);
                    notifyItemChanged(helper.getAdapterPosition());
                }
            }
        });

        FloorView replyRoot = helper.getView(R.id.ReplyRoot);
        // Holders are recycled, so reply views left from the comment bound earlier must be removed
        // before this comment's replies are added.
        replyRoot.removeAllViews();

        // A null or empty reply list hides the floor view and skips all of its setup.
        if (info.getReplies() == null || info.getReplies().size() == 0){
            replyRoot.setVisibility(View.GONE);
        } else {
            replyRoot.setVisibility(View.VISIBLE);
            replyRoot.setComments(new FloorCommentsList(info.getReplies()));
            replyRoot.setFactory(new FloorFactory());
            replyRoot.setBoundDrawer(mContext.getResources().getDrawable(R.drawable.shape_sub_floor));
            replyRoot.bindComment(info, helper.getAdapterPosition());
            replyRoot.setBinder(this);
            // init runs after every setter above has given the floor view its input.
            replyRoot.init();
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cn.pririrex.www.model.CommentItem commentItem = new cn.pririrex.www.model.CommentItem();
                commentItem.setNickname(info.get_id());//把评论id传过去
                commentItem.setTime(info.getContent());//把内容传过去
                commentItem.setContent(info.getNickname());//把昵称传过去
                commentItem.setCommentInfo(info);
                // The event goes to EventBus's default bus; the code shown here has no subscriber
                // for it.
                de.greenrobot.event.EventBus.getDefault().post(commentItem);
            }
        });
    }

    private void bindHeaderItem(BaseViewHolder helper, HintInfo item) {
        TextView tvHint = helper.getView(R.id.tvHint);
        tvHint.setText(item.getName());
        int drawableId;
        // Category "1" and "2" choose one of two hint icons. Any other value, null included, gives
        // 0, which leaves no left drawable.
        if ("1".equals(item.getCategory())){
            drawableId = R.drawable.hot_comment_palceholder;
        } else if ("2".equals(item.getCategory())){
            drawableId = R.drawable.new_commnet_placeholder;
        } else {
            drawableId = 0;
        }

        tvHint.setCompoundDrawablesWithIntrinsicBounds(drawableId,0,0,0);
    }

    public String getLastCommentId() {
        try {
            // An empty getData() makes index -1 throw. The catch turns that into "", and a last
            // item that is not a comment gives "" too.
            MultiItemEntity item = getData().get(getData().size() - 1);
            if (item instanceof CommentInfo){
                return ((CommentInfo) item).get_id();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    //"web" 网页版，"ios" iOS客户端，"android" Android客户端, "weixin" 微信，"mars" 火星
    private String sourceLabel(String source) {
        String label = "";
        // Null, and any value not in the switch, gives an empty label, so the source line shows
        // blank.
        if (source == null) return label;
        switch (source){
            case "web":
                label = "来自 " + "网页版";
                break;
            case "ios":
                label = "来自 " + "iOS客户端";
                break;
            case "android":
                label = "来自 " + "Android客户端";
                break;
            case "weixin":
                label = "来自 " + "微信";
                break;
            case "mars":
                label = "来自 " + "火星";
                break;
            default:
                break;

        }
        return label;
    }

    private String formatTime(String timeStr){
        // Only strings longer than 16 characters are used. Characters 5–9 and 11–15 are kept, so a
        // "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd HH:mm". A string of exactly 16 characters
        // still returns "".
        if (StringUtils.isNotEmpty(timeStr) && timeStr.length() > 16){
            return timeStr.substring(5,10) + " " + timeStr.substring(11,16);
        } else {
            return "";
        }
    }

    /**
     * Sends a like for one comment. The comment id goes both as the call's first argument and into
     * the JSON body, together with the current account's vid.
     */
    private void supportComment(final CommentInfo comment) {
        JsonObject params = new JsonObject();

        AccountBase account = UserManager.getInstance().getAccount();
        params.addProperty("commentId", comment.get_id());
        params.addProperty("vid", account.getVId());

        ApiManager.getInstance().getCommentService().postBookmark(comment.get_id(),params)
                .enqueue(new ResponseCallback<JsonObject>(){
                    @Override
                    protected void onSuccess(Response<JsonObject> response) {
                        super.onSuccess(response);
                        // The analytics event is logged only after a successful response, once the
                        // base callback has run.
                        MobclickAgent.onEvent(mContext, "onCommentSupportClicked");
                    }
                });

    }

    public static final int TYPE_NO_COMMENTS = 4;
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only the web view type gets a custom holder; every other type falls back to the
        // library's default holder creation.
        if (viewType == TYPE_WEBVIEW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_webview,parent,false);
            final View emptyRoot = view.findViewById(R.id.emptyViewRoot);
            final JsInteractiveWebview webview = (JsInteractiveWebview) view.findViewById(R.id.articleWebview);
            // When loading fails, the error listener shows the overlay, and tapping the overlay
            // reloads the page. A successful load hides the overlay again.
            emptyRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webview.reload();
                }
            });

            webview.setJsWebviewErrorListener(new JsInteractiveWebview.JsWebviewErrorListener() {
                @Override
                public void onLoadSuccess() {
                    emptyRoot.setVisibility(View.GONE);
                }

                @Override
                public void onLoadError() {
                    emptyRoot.setVisibility(View.VISIBLE);
                }
            });

            // WebviewViewHolder is an inner (non-static) class so that its constructor can call
            // getData() on this adapter.
            return new WebviewViewHolder(view);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    public static final int TYPE_WEBVIEW = 3;

    private class WebviewViewHolder extends BaseViewHolder{
        public WebviewViewHolder(View itemView) {
            super(itemView);
            JsInteractiveWebview articleWebview = (JsInteractiveWebview) itemView.findViewById(R.id.articleWebview);
            // The page loads when the holder is created, not when it is bound. The URL always
            // comes from getData().get(0), which must be a HintInfo or the cast throws.
            articleWebview.loadUrl(((HintInfo)getData().get(0)).getLink());
            itemView.requestFocus();
        }
    }

}
