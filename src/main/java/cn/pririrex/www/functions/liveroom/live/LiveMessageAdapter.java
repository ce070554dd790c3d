/*
 * Binds live chat message rows by view type, building on LiveChatBaseAdapter. The base calls
 * bindLiveMessage for each row: it runs the base binding first, then a switch on the row's view
 * type fills host, time and content. Plain, clickable, reply, image, bet and unsupported messages
 * each get their own filling. Taps on clickable and reply rows go to the base handleMessageClick
 * with the row's item.
 */
package cn.pririrex.www.functions.liveroom.live;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveMessageAdapter extends LiveChatBaseAdapter<LiveMessageItem> {

    /**
     * View type codes for image, reply and GIF rows; the other types handled below (100, 101, 102,
     * 104, 105) appear as literals.
     */
    public static final int TYPE_IMAGE = 301;
    public static final int TYPE_REPLY = 302;
    public static final int TYPE_GIF = 303;

    public LiveMessageAdapter(List<LiveMessageItem> data, Context context) {
        super(data, context);
        // Types 100, 101, 102 and TYPE_REPLY share the text row layout, so all of them have the
        // same content, host and time views and differ only in how bindLiveMessage fills them.
        addItemType(100, R.layout.item_live_text);
        addItemType(TYPE_IMAGE, R.layout.item_live_image);
        addItemType(TYPE_GIF, R.layout.item_live_image_gif);
        addItemType(TYPE_REPLY, R.layout.item_live_text);
        addItemType(102, R.layout.item_live_text);
        addItemType(101, R.layout.item_live_text);
    }

    @Override
    protected void bindLiveMessage(BaseViewHolder helper, LiveMessageItem item) {
        // The base binding runs before the type switch; a type with no case keeps only what the
        // base bound.
        super.bindLiveMessage(helper, item);
        switch (helper.getItemViewType()) {
            case 100:
                bindHostAndTime(helper, item);
                bindTextContent(helper, item);
                break;
            case 101:
                //聊天消息不支持需要更新
                bindHostAndTime(helper, item);
                // Type 101 replaces the payload with a fixed red notice saying the message type is
                // unsupported and the client needs updating.
                helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textNewRed));
                helper.setText(R.id.content, "[不支持的消息类型，请更新客户端]");
                break;
            case 102:
                bindHostAndTime(helper, item);
                bindClickableContent(helper, item);
                break;
            // Types 104 and 105 show the payload title in black, then let the base fill the bet
            // views, whose layout comes from getBetLayoutId.
            case 104:
            case 105:
                bindHostAndTime(helper, item);
                helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));
                helper.setText(R.id.content, item.getC().getTitle());
                bindBetHolder(helper, item);
                break;
            case TYPE_IMAGE:
            case TYPE_GIF:
                bindHostAndTime(helper, item);
                bindImage(helper, item);
                break;
            // Reply rows set only the content view; host and time are not bound for this type.
            case TYPE_REPLY:
                bindSpannableContent(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindHostAndTime(BaseViewHolder holder, LiveMessageItem item) {
        holder.setText(R.id.host, item.getN());
        holder.setText(R.id.time, item.getD());
    }


    private void bindClickableContent(BaseViewHolder holder, final LiveMessageItem item) {
        holder.setTextColor(R.id.content, context.getResources().getColor(R.color.BgBlue4));
        holder.setText(R.id.content, item.getC().getM());
        // The whole content view is the click target and hands this row's item to
        // handleMessageClick.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMessageClick(item);
            }
        });
    }

    private void bindTextContent(BaseViewHolder holder, LiveMessageItem item) {
        holder.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));
        String preText = item.getC().getM();
        // With no reply target (getUn null) the raw message is shown; otherwise it gets a prefix,
        // e.g. un "Ann" and message "ok" show "@Ann:ok".
        holder.setText(R.id.content, item.getUn() == null ? preText : "@" + item.getUn() + ":" + item.getC().getM());
    }


    @Override
    public void bindImage(BaseViewHolder holder, LiveMessageItem item) {
        super.bindImage(holder, item);
        holder.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));
        // Runs after the base image binding; the caption is set on every bind, and a null caption
        // becomes an empty string.
        holder.setText(R.id.content, item.getC().getT() == null ? "" : item.getC().getT());
    }

    @Override
    protected int getBetLayoutId() {
        return R.layout.item_live_bet;
    }

    private void bindSpannableContent(BaseViewHolder holder, final LiveMessageItem item) {
        final String name = "@" + item.getUn() + ":";
        String content = item.getC().getM();
        String showMessage = name + content;
        SpannableString spannableString = new SpannableString(showMessage);
        // For un "Tom" and message "hi", name is "@Tom:" (length 5) and showMessage is "@Tom:hi"
        // (length 7). The black span covers 0–5 and the clickable span covers 5–7.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                handleMessageClick(item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.BgBlue4));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(linkSpan, name.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the text is set, the view gets LinkMovementMethod; without it the ClickableSpan is
        // drawn but does not react to taps.
        holder.setText(R.id.content, spannableString);
        ((TextView) holder.getView(R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());

    }
}
