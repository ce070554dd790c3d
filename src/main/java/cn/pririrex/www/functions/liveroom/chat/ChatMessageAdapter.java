/*
 * Turns each live-chat message into one "name: content" line built as a SpannableString, colouring
 * the name and the content separately by view type, and loads the sender's avatar through Glide.
 * The constructor maps type codes to row layouts. bindLiveMessage runs after the base binding, and
 * for bet and image types it hands off to the base class's bindBetHolder and bindImage. The name
 * gets its own colour when the message's vid equals the logged-in account's id.
 */
package cn.pririrex.www.functions.liveroom.chat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.account.UserManager;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatMessageAdapter extends LiveChatBaseAdapter<ChatMessage> {

    public static final int TYPE_TEXT2 = 201;
    public static final int TYPE_IMAGE = 202;
    public static final int TYPE_GIF = 203;

    /**
     * Types 100, 101, 102 and 201 share the plain text row; 202 and 203 use the still-image and
     * animated-image rows.
     */
    public ChatMessageAdapter(List<ChatMessage> data, Context context) {
        super(data, context);
        addItemType(100, R.layout.item_chat_text);
        addItemType(TYPE_TEXT2, R.layout.item_chat_text);
        addItemType(102, R.layout.item_chat_text);
        addItemType(TYPE_IMAGE, R.layout.item_chat_image);
        addItemType(TYPE_GIF, R.layout.item_chat_image_gif);
        addItemType(101, R.layout.item_chat_text);
    }

    @Override
    protected void bindLiveMessage(BaseViewHolder helper, final ChatMessage item) {
        super.bindLiveMessage(helper, item);
        if (item != null) {
            String userName = "";

            // A null name becomes empty, so the spans below start at 0 and still cover the
            // two-character separator.
            if (item.getN() == null) {
                userName = "";
            } else {
                userName = item.getN().trim();
            }

            // getF picks the admin avatar placeholder over the coin one and, in several branches
            // below, keeps the name out of grey.
            int resId = item.getF() ? R.drawable.avatar_admin : R.drawable.coin_avatar;
            // Default name colour; the switch below may change it per type.
            int color = R.color.NewRedTheme;

            // Type 101 shows a fixed notice in place of the content. The name plus ": " is grey,
            // or red when getF is true, and the rest is red; no avatar is loaded in this branch.
            // Example: name "Tom" gives spans 0..5 and 5..end.
            if (helper.getItemViewType() == 101) {
                SpannableString spannableString = new SpannableString(userName + ": [不支持的消息类型，请更新客户端]");
                if (!item.getF()) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textGrey)), 0, userName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textNewRed)), 0, userName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textNewRed)), userName.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.content, spannableString);
            } else if (helper.getItemViewType() == 106 || helper.getItemViewType() == 107) {
                return;
            } else {
                String content;
                if (item.getC() != null && item.getC().getM() != null) {
                    content = item.getC().getM().trim();
                } else {
                    content = "";
                }
                // userName.length() + 2 is where the content starts, after ": "; the name span set
                // at the end covers 0 up to that offset.
                SpannableString spannableString = new SpannableString(userName + ": " + content);
                switch (helper.getItemViewType()) {
                    case 100:
                        color = R.color.textGrey;
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), userName.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case TYPE_TEXT2:
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), userName.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    // The content becomes a link drawn blue without underline that calls
                    // handleMessageClick; the TextView needs LinkMovementMethod for ClickableSpan
                    // taps to reach onClick.
                    case 102:
                        if (!item.getF())
                            color = R.color.textGrey;
                        spannableString.setSpan(new ClickableSpan() {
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
                        }, userName.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        TextView textView = helper.getView(R.id.content);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        break;
                    // Bet messages replace the text with the content's title and bind the bet
                    // views.
                    case 104:
                    case 105:
                        String title;
                        if (item.getC() != null && item.getC().getTitle() != null) {
                            title = item.getC().getTitle();
                        } else {
                            title = "";
                        }
                        spannableString = new SpannableString(userName + ": " + title);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), userName.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindBetHolder(helper, item);
                        break;
                    // Image messages show the caption from getT, a grey name unless getF is true,
                    // and then bind the picture.
                    case TYPE_IMAGE:
                    case TYPE_GIF:
                        if (item.getC() != null && item.getC().getT() != null) {
                            title = item.getC().getT();
                        } else {
                            title = "";
                        }
                        spannableString = new SpannableString(userName + ": " + title);
                        if (!item.getF()) {
                            color = R.color.textGrey;
                        }
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), userName.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        bindImage(helper, item);
                        break;
                    default:
                        color = R.color.textGrey;
                        break;
                }
                // A message from the logged-in account overrides any colour chosen above;
                // getAccount must be non-null here.
                if (UserManager.getInstance().getAccount().getVId().equals(item.getVid())) {
                    color = R.color.chatuUername;
                }
                // Applied last, so the name reflects both the switch and the own-message override.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), 0, userName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.content, spannableString);
                Glide.with(helper.itemView.getContext()).load(item.getA()).placeholder(resId).dontAnimate().into((ImageView) helper.getView(R.id.avatar));
            }
        }
    }

    @Override
    protected int getBetLayoutId() {
        return R.layout.item_chat_bet;
    }

}
