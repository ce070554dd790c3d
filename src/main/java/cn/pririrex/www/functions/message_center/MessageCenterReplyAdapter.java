/*
 * Shows replies that others made to the user: avatar via Glide, nickname, a source label, an
 * unread red point on leading rows, and the user's own text under a self prefix. The base binding
 * runs first and this override then sets the per-row header fields. The time goes in tvTimeTwo
 * while tvTime is hidden.
 */
package cn.pririrex.www.functions.message_center;

import android.view.View;

import cn.pririrex.www.entities.messagecenter.MessageCenterReplyItemInfo;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class MessageCenterReplyAdapter extends MessageCenterBaseAdapter<MessageCenterReplyItemInfo> {

    public MessageCenterReplyAdapter(List<MessageCenterReplyItemInfo> data) {
        super(data);

        addItemType(ITEM_TYPE_REPLY_ARTICLE, R.layout.item_message_center_reply);
        addItemType(ITEM_TYPE_REPLY_POST, R.layout.item_message_center_reply);
    }

    @Override
    protected void convertCommon(AQuery aq, BaseViewHolder helper, MessageCenterReplyItemInfo info) {
        super.convertCommon(aq, helper, info);

        // Only the first unread items show the red point
        if (helper.getAdapterPosition() < MessageCenterManager.getInstance().getUnreadCount()) {
            aq.id(R.id.redPoint).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.redPoint).visibility(View.GONE);
        }

        // Glide loads into ivAvatar with a center crop, showing the placeholder drawable until the
        // image arrives.
        Glide.with(helper.itemView.getContext()).load(info.getAvatar()).centerCrop().placeholder(R.drawable.avatar_place_holder).into(aq.id(R.id.ivAvatar).getImageView());
        aq.id(R.id.tvUserName).text(info.getNickname());
        aq.id(R.id.tvTime).visibility(View.GONE);
        // from equal to 1 gets the first label and every other value gets the second. The same
        // value decides navigation in the base click handler.
        aq.id(R.id.from).text(info.getFrom() == 1?"来自：资讯":"来自：圈子");
    }

    @Override
    protected void convertContent(MessageCenterReplyItemInfo info, AQuery aq, int itemType, int contentColor, int timeColor, int timeSize) {
    // This is a place to display reply information.
        if (info.getReplies().size() > 0) {
            String reply = "我 : ";
            aq.id(R.id.reply).visibility(View.VISIBLE).text(
                    createHighlightText(reply + info.getReplies().get(0).getContent(),
                            aq.getContext(), reply.length(), contentColor, timeColor, timeSize));
        } else {
            aq.id(R.id.tvUserName).textColor(aq.getContext().getResources().getColor(R.color.textGrey)).text("我的评论");
            // Hiding the reply row here keeps a recycled row from showing an earlier item's reply
            // text.
            aq.id(R.id.reply).visibility(View.GONE);
        }

    }

    @Override
    public void bindTime(AQuery aq, Date timeStamp) {
        // tvTimeTwo is made visible on every bind, and a null timeStamp is passed straight to
        // AppUtils.formatTime.
        aq.id(R.id.tvTimeTwo).visibility(View.VISIBLE).text(AppUtils.formatTime(timeStamp));

    }

    @Override
    public boolean isReply() {
        return true;
    }
}
