package cn.pririrex.www.functions.message_center;

import android.view.View;

import cn.pririrex.www.entities.messagecenter.MessageCenterReplyItemInfo;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.l;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class MessageCenterReplyAdapter extends MessageCenterBaseAdapter<MessageCenterReplyItemInfo> {

    public MessageCenterReplyAdapter(List<MessageCenterReplyItemInfo> data) {
        super(data);

        // Both item types use the same layout.
        addItemType(ITEM_TYPE_ONE, R.layout.item_message_center_reply);
        addItemType(ITEM_TYPE_TWO, R.layout.item_message_center_reply);
    }

    @Override
    protected void convertCommon(AQuery aq, BaseViewHolder helper, MessageCenterReplyItemInfo info) {
        super.convertCommon(aq, helper, info);

        // Only the first unread items show the red point
        if (helper.getAdapterPosition() < MessageCenterManager.getInstance().getUnreadCount()) {
            aq.c(R.id.redPoint).j(View.VISIBLE);
        } else {
            aq.c(R.id.redPoint).j(View.GONE);
        }

        l.c(helper.itemView.getContext()).a(info.getAvatar()).i().c(R.drawable.avatar_place_holder).a(aq.c(R.id.ivAvatar).j());
        aq.c(R.id.tvUserName).a(info.getNickname());
        // This layout shows the time in tvTimeTwo, which bindTime fills, so tvTime is hidden.
        aq.c(R.id.tvTime).j(View.GONE);
        // from == 1 gets the first label; any other value gets the second.
        aq.c(R.id.from).a(info.getFrom() == 1?"来自：资讯":"来自：圈子");
    }

    @Override
    protected void convertContent(MessageCenterReplyItemInfo info, AQuery aq, int itemType, int contentColor, int timeColor, int timeSize) {
    // This is a place to display reply information.
        if (info.getReplies().size() > 0) {
            // The highlight length is 4: the character and " : ".
            String reply = "我 : ";
            aq.c(R.id.reply).j(View.VISIBLE).a(
                    createHighlightText(reply + ((MessageItemInfo.Replies) info.getReplies().get(0)).getContent(),
                            aq.D(), reply.length(), contentColor, timeColor, timeSize));
        } else {
            aq.c(R.id.tvUserName).g(aq.D().getResources().getColor(R.color.textGrey)).a("我的评论");
            aq.c(R.id.reply).j(View.GONE);
        }

    }

    @Override
    public void bindTime(AQuery aq, Date timeStamp) {
        // timeStamp may be null when the submit time could not be parsed.
        aq.c(R.id.tvTimeTwo).j(View.VISIBLE).a(AppUtils.formatTime(timeStamp));

    }

    @Override
    public boolean isReply() {
        // Passed to the detail page as "reply".
        return true;
    }
}
