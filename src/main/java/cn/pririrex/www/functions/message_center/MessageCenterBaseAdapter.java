/*
 * Binds message-center notices into list rows for two concrete adapters that differ only in item
 * types, layouts and a few hooks. convert wraps each row in an AQuery and runs convertCommon.
 * convertCommon fills the content text and the quoted article or post line, and sets a click
 * handler. It then calls the subclass hooks convertContent and bindTime, in that order. Click
 * handlers open an article page, a browser page or a post detail page, and the post detail extras
 * carry isReply. getLastId supplies the paging cursor that the fragments send when loading more.
 */
package cn.pririrex.www.functions.message_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Subclasses register layouts for these item types: the reply adapter uses the REPLY types, and the
 * my-comment adapter uses the COMMENT types.
 */
public abstract class MessageCenterBaseAdapter<T extends MessageItemInfo> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * Item view types. Each subclass registers both types of its pair against a single layout, so
     * article and post rows look alike and differ only in the data bound.
     */
    public static final int ITEM_TYPE_REPLY_ARTICLE = 1;
    public static final int ITEM_TYPE_REPLY_POST = 2;
    public static final int ITEM_TYPE_COMMENT_ARTICLE = 3;
    public static final int ITEM_TYPE_COMMENT_POST = 4;

    public MessageCenterBaseAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // A fresh AQuery is built on each bind, scoped to this row's view so that id lookups
        // resolve inside the row.
        AQuery aq = new AQuery(helper.itemView);

        convertCommon(aq, helper, item);
    }

    protected void convertCommon(final AQuery aq, final BaseViewHolder helper, final T info) {
        // Display main content first.
        helper.setText(R.id.tvContent, info.getContent());

        // When both an article and a chat are present, the chat block below runs second, so its
        // text replaces this PostText and its listener replaces this one.
        if (info.getArticle() != null) {
            // The first 4 characters, the hash-wrapped label, are grey; from index 4 on (colon,
            // space and title) the text is black at 15dp. With a 10-character title the string is
            // 16 characters long, so the spans cover 0–4 and 4–16.
            aq.id(R.id.PostText).text(
                    createHighlightText("#原文#: " + info.getArticle().getTitle(), aq.getContext(), 4, R.color.textGrey, R.color.textBlack, 15));
            aq.id(helper.itemView).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only items with from equal to 1 navigate; for any other value a click
                        // only hides the red point. An exception anywhere here, such as a null
                        // url, is caught below and skips the red point step.
                        if (info.getFrom() == 1) {
                            // A url containing "article" anywhere goes to the article page with
                            // just the id; any other url goes whole to the browser page.
                            if (info.getArticle().getUrl().contains("article")) {
                                // The article id is the last path segment of the url
                                String[] param = info.getArticle().getUrl().split("/");
                                // For a url ending in "/article/123" the last element is "123".
                                // With a trailing slash, split drops the trailing empty string, so
                                // the segment before the slash is used.
                                aq.getContext().startActivity(
                                        new Intent(aq.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", param[param.length-1]));
                            } else {
                                // Other links open in the generic browser page
                                aq.getContext().startActivity(
                                        new Intent(aq.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", info.getArticle().getUrl()));
                            }

                        }

                        // Hide the red point once the item has been opened
                        if (aq.id(R.id.redPoint).getImageView().getVisibility() == View.VISIBLE) {
                            aq.id(R.id.redPoint).visibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (info.getChat() != null) {
            aq.id(R.id.PostText).text(
                    createHighlightText("#原帖#: " + info.getChat().getContent(), aq.getContext(), 4, R.color.textGrey, R.color.textBlack, 15));
            // Unlike the article handler, this one neither checks from nor hides the red point.
            aq.id(helper.itemView).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // These setters change the list's own chat object before it is serialized, so
                    // the postId and the forced type and postType values stay on the item
                    // afterwards.
                    info.getChat().setPostId(info.getPostId());
                    info.getChat().setType(1);
                    info.getChat().setPostType(1);
                    bundle.putSerializable("info", info.getChat());
                    bundle.putSerializable("messageInfo", info);
                    // True for the reply list and false for the my-comment list, as each subclass
                    // returns.
                    bundle.putBoolean("reply", isReply());
                    v.getContext().startActivity(new Intent(v.getContext(), CirclePostItemDetailActivity.class).putExtras(bundle));
                }


            });
        }
        // Message types share the overall layout but differ in the content section, so subclasses fill it in
        convertContent(info, aq, helper.getItemViewType(), R.color.textBlue, R.color.textGrey, 12);

        // Format and parse back the submit time, which drops its milliseconds
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, timeStamp stays null and bindTime still receives it.
        Date timeStamp = null;
        try {
            // SimpleDateFormat.format takes the Number as epoch milliseconds, and parse uses the
            // same pattern and default time zone. A value ending in 123 ms therefore comes back
            // ending in 000.
            String submitText = formatter.format(Long.valueOf(info.getSubmitTime()));
            timeStamp = formatter.parse(submitText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Subclasses decide where the time goes: the my-comment layout uses tvTime and the reply
        // layout uses tvTimeTwo.
        bindTime(aq, timeStamp);
    }

    /**
     * Splits text at highlightTextLen: [0, highlightTextLen) gets color and the rest gets
     * nextColor. When size is non-zero, the rest also gets an absolute size in dp because of the
     * true flag. color and nextColor are color resource ids resolved here, and highlightTextLen
     * must not exceed the text length.
     */
    protected SpannableString createHighlightText(String text, Context context, int highlightTextLen, int color, int nextColor, int size) {

        SpannableString spString = new SpannableString(text);
        spString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, highlightTextLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(context.getResources().getColor(nextColor)), highlightTextLen, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Passing 0 leaves the tail at the TextView's own text size.
        if (size != 0) {
            spString.setSpan(new AbsoluteSizeSpan(size, true), highlightTextLen, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spString;
    }

    /**
     * Returns the id of the last element of getData(), used as the paging cursor. When it is empty,
     * index -1 throws and "" is returned.
     */
    public String getLastId() {
        String lastId = "";
        try {
            T item = getData().get(getData().size() - 1);
            lastId = item.get_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastId;
    }

    /**
     * The base passes textBlue as contentColor, textGrey as timeColor and 12 as timeSize.
     * Subclasses apply these to the reply head and body.
     */
    protected abstract void convertContent(T info, AQuery aq, int itemType, int contentColor, int timeColor, int timeSize);

    /**
     * Receives the second-precision submit time, or null when parsing failed.
     */
    public abstract void bindTime(AQuery aq, Date timeStamp);

    /**
     * Sent as the "reply" extra when a post row is opened.
     */
    public abstract boolean isReply();
}
