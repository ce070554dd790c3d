/*
 * Shows the user's own comments, both article and post ones on one layout. Each row is labelled as
 * a reply or a comment depending on whether the item has replies, and the time goes in tvTime.
 */
package cn.pririrex.www.functions.message_center;

import android.view.View;

import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentItemInfo;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class MessageCenterMyCommentAdapter extends MessageCenterBaseAdapter<MessageCenterMyCommentItemInfo> {

    public MessageCenterMyCommentAdapter(List<MessageCenterMyCommentItemInfo> data) {
        super(data);

        addItemType(ITEM_TYPE_COMMENT_ARTICLE, R.layout.item_message_center_my_comment);
        addItemType(ITEM_TYPE_COMMENT_POST, R.layout.item_message_center_my_comment);
    }

    @Override
    protected void convertCommon(AQuery aq, BaseViewHolder helper, MessageCenterMyCommentItemInfo info) {
        super.convertCommon(aq, helper, info);
    }

    @Override
    protected void convertContent(MessageCenterMyCommentItemInfo info, AQuery aq, int itemType, int contentColor, int timeColor, int timeSize) {
        // Only the first reply is shown. With a nickname "ab" the head "ab : " is 5 characters and
        // is coloured contentColor; the content after index 5 uses timeColor and timeSize.
        // getReplies must not be null.
        if (info.getReplies().size() > 0) {
            aq.id(R.id.tvUserName).textColor(aq.getContext().getResources().getColor(R.color.textGrey)).text("我的回复");
            String head = info.getReplies().get(0).getNickname() + " : ";
            aq.id(R.id.reply).visibility(View.VISIBLE).text(
                    createHighlightText(head + info.getReplies().get(0).getContent(), 
                            aq.getContext(), head.length(), contentColor, timeColor, timeSize));
        } else {
            // Hiding the reply row here keeps a recycled row from showing an earlier item's reply.
            aq.id(R.id.tvUserName).textColor(aq.getContext().getResources().getColor(R.color.textGrey)).text("我的评论");
            aq.id(R.id.reply).visibility(View.GONE);
        }
    }

    @Override
    public void bindTime(AQuery aq, Date timeStamp) {
        aq.id(R.id.tvTime).text(AppUtils.formatTime(timeStamp));

    }

    /**
     * Puts reply=false into the post detail extras.
     */
    @Override
    public boolean isReply() {
        return false;
    }
}
