/*
 * Binds live-room chat rows in a RecyclerView and turns taps on them into in-app or outside
 * navigation. The constructor registers layouts for text, not-open and appointment rows, and
 * onCreateDefViewHolder inflates the subclass's getBetLayoutId for the two bet types into a
 * MyBetViewHolder. Binding runs from onBindViewHolder through the library's super call into
 * convert and bindLiveMessage, which switches on the row's view type; bindBetHolder is the entry
 * point for bet rows. The match info stored by setMatchInfo is read each time an appointment row
 * binds, and binding position 0 reports to the OnScrollTopListener. handleMessageClick uses
 * isInternalUrl to choose between the web view activity, the action dispatcher and an outside app.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.helper.ChatActionDispatcher;
import cn.pririrex.www.model.BetEvent;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.AppointmentView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class LiveChatBaseAdapter<T extends LiveMessageInfo>
        extends BaseMultiItemQuickAdapter {

    /**
     * Callback fired when the row at adapter position 0 is bound and the list is not empty; the
     * fragment uses it to clear its unread hint.
     */
    public interface OnScrollTopListener {
        void onScrollTop();
    }

    /**
     * View-type ids matched against helper.getItemViewType(); only TYPE_TEXT, TYPE_NOT_OPEN and
     * TYPE_APPOINTMENT get a layout in the constructor, and the two bet types are built in
     * onCreateDefViewHolder.
     */
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DIVIDER = 101;
    public static final int TYPE_FOOTER = 102;
    public static final int TYPE_TEXT = 103;
    /**
     * Two-way bet row: the left and right buttons show selections 0 and 1, and the middle button
     * is hidden.
     */
    public static final int TYPE_BET_TWO = 104;
    /**
     * Three-way bet row: the left, middle and right buttons show selections 0, 1 and 2.
     */
    public static final int TYPE_BET_THREE = 105;
    public static final int TYPE_NOT_OPEN = 106;
    public static final int TYPE_APPOINTMENT = 107;

    protected Context context;

    /**
     * Same reference handed to super(data), kept so clearMessages and the scroll-top check can
     * reach the list directly; it stays null if the constructor got null.
     */
    protected List<T> messages;
    /**
     * Receives SDK-typed click actions from handleMessageClick; built once per adapter around this
     * adapter's context.
     */
    protected ChatActionDispatcher actionDispatcher;
    protected OnScrollTopListener scrollTopListener;
    /**
     * Set by setMatchInfo and read on every appointment-row bind; it is null until setMatchInfo is
     * first called.
     */
    private SignalTabInfo matchInfo;

    /**
     * Layout inflated for both bet view types; it must contain the betRadioGroup, left, middle and
     * right views that MyBetViewHolder looks up by id.
     */
    protected abstract int getBetLayoutId();

    public LiveChatBaseAdapter(List<T> data, Context context) {
        super(data);
        this.context = context;
        messages = data;
        actionDispatcher =
                new ChatActionDispatcher("", context, null, 0);

        // Bet types are not registered here; onCreateDefViewHolder intercepts them before the
        // library's default layout lookup.
        addItemType(TYPE_TEXT, R.layout.item_live_text);
        addItemType(TYPE_NOT_OPEN, R.layout.item_live_not_open);
        addItemType(TYPE_APPOINTMENT, R.layout.item_live_to_mark);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
       // At run time the cast checks only against LiveMessageInfo, the erasure of T, so any item
       // of another LiveMessageInfo subclass passes here.
       bindLiveMessage(helper, (T) item);

    }

    /**
     * Routes the RecyclerView callback to the BaseViewHolder overload below so the scroll-top
     * check runs on every bind; the holders built in onCreateDefViewHolder are BaseViewHolder
     * instances, so the cast holds for them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(((BaseViewHolder) holder), position);
    }

    /**
     * 加载 item
     */
    protected void bindLiveMessage(BaseViewHolder helper, T item) {
        // A null row binds nothing, so a recycled view keeps whatever it showed before.
        if (item == null) {
            return;
        }

        // View types without a case here, including both bet types, get nothing from this method;
        // bet rows are bound through bindBetHolder.
        switch (helper.getItemViewType()) {
            case TYPE_TEXT:
                bindTextMessage(helper, item);
                break;
            case TYPE_APPOINTMENT:
                // matchInfo may still be null if a row binds before setMatchInfo is called.
                AppointmentView appointmentView = (AppointmentView) helper.getView(R.id.appointmentView);
                appointmentView.setMatchInfo(matchInfo);

                break;
            // Not-open rows show only the message text c.m, which the fragment's
            // showNotOpenMessage fills from getMessageContent.
            case TYPE_NOT_OPEN: {
                helper.setText(R.id.hint, item.getC().getM());
                break;
            }
        }
    }

    private void bindTextMessage(BaseViewHolder helper, T item) {
        // Color.parseColor throws IllegalArgumentException when c.h is not a color string it
        // accepts, such as "#RRGGBB", and nothing here catches it, so text messages must carry a
        // valid color.
        helper.setTextColor(R.id.content, Color.parseColor(item.getC().getH()));
        helper.setText(R.id.content, item.getC().getM());
    }

    /**
     * Empties the shared list in place and sends no change notification itself; the fragment's
     * setMessages calls addData right after it.
     */
    public void clearMessages() {
        if (messages != null) {
            messages.clear();
        }
    }

    /**
     * Only stores the reference; rows already on screen keep the old value until rebound, which is
     * why the fragment's showMatchInfo calls notifyDataSetChanged.
     */
    public void setMatchInfo(SignalTabInfo matchInfo)
    {
        this.matchInfo = matchInfo;
    }

    // Notifies the listener once the first item is bound again
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Position 0 holds the newest row, because the fragment inserts new messages at index 0,
        // so binding it means the top of the list is being shown. The size check skips an empty
        // list and a null listener is ignored.
        if (messages.size() > 0 && position == 0 && scrollTopListener != null)
            scrollTopListener.onScrollTop();
    }

    public void setScrollTopListener(OnScrollTopListener listener) {
        this.scrollTopListener = listener;
    }

    /**
     * Chooses a target from c: with no sdk, c.l opens in BrowserWebviewActivity when isInternalUrl
     * accepts it and in an outside app otherwise; an sdk of type "browser" gets the same
     * internal/external split on argument item0, with internal links going through
     * actionDispatcher; every other sdk type is dispatched with item0 and item1. Any exception,
     * such as a null c or null arguments, is printed and the tap does nothing.
     */
    protected void handleMessageClick(T messageInfo) {
        try {
            if (messageInfo.getC().getSdk() == null) {
                if (isInternalUrl(messageInfo.getC().getL())) {
                    context.startActivity(
                            new Intent(context, BrowserWebviewActivity.class)
                                    .putExtra("webview_params", messageInfo.getC().getL()));
                } else {
                    openExternalUrl(messageInfo.getC().getL());
                }

            } else {
                if ("browser".equals(messageInfo.getC().getSdk().getType())) {
                    if (isInternalUrl(messageInfo.getC().getSdk().getArguments().getItem0())) {
                        actionDispatcher.dispatch(messageInfo.getC().getSdk().getType(),
                                messageInfo.getC().getSdk().getArguments().getItem0(),
                                messageInfo.getC().getSdk().getArguments().getItem1());
                    } else {
                        openExternalUrl(messageInfo.getC().getSdk().getArguments().getItem0());
                    }
                } else {
                    // sdk
                    actionDispatcher.dispatch(messageInfo.getC().getSdk().getType(),
                            messageInfo.getC().getSdk().getArguments().getItem0(),
                            messageInfo.getC().getSdk().getArguments().getItem1());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public boolean isInternalUrl(String url) {
        boolean isInternal = false;
        try {
            String trimmed = url.trim();
            // Any backslash makes the URL non-internal: Uri.parse does not treat it as a separator
            // the way browsers do for http(s), so the parsed host could differ from the host a
            // browser would load.
            if (trimmed.indexOf('\\') < 0) {
                Uri uri = Uri.parse(trimmed);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // Scheme and host must both be present; a relative string or an opaque one such as
                // "mailto:x" has no host and stays non-internal.
                if (scheme != null && host != null
                        && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                    // Locale.US keeps the lowercasing independent of the device locale, for
                    // example the Turkish dotted and dotless i.
                    host = host.toLowerCase(Locale.US);
                    if (host.equals("appsite.example") || host.endsWith(".appsite.example")) {
                        isInternal = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isInternal;
    }

    /**
     * Hands the trimmed URL to whichever app handles ACTION_VIEW; input StringUtils.isEmpty
     * rejects does nothing, and a failure such as no matching activity is printed rather than
     * thrown.
     */
    public void openExternalUrl(String url) {
        try {
            if (!StringUtils.isEmpty(url)) {
                url = url.trim();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK lets startActivity succeed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载图片
     */
    public void bindImage(BaseViewHolder helper, T item) {
        // Loads c.i with a fixed query suffix appended, disk-caches the transformed result, and
        // shows the newDivider6 color until the image arrives.
        Glide.with(helper.itemView.getContext())
                .load(item.getC().getI() + "?imageView2/0/q/20")
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .placeholder(R.color.newDivider6)
                .into((ImageView) helper.getView(R.id.image));
        // The tap target is a one-element list built from the unsuffixed key c.i and the format
        // c.f; it is final so the click listener can capture it.
        final List<CircleBasePostItemInfo.Images> imageList = new ArrayList<>();
        CircleBasePostItemInfo.Images image = new CircleBasePostItemInfo.Images();
        image.setKey(item.getC().getI());
        image.setFormat(item.getC().getF());

        imageList.add(image);

        helper.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cast satisfies putSerializable's parameter type and relies on the list and
                // its Images element being serializable when the extras are written.
                bundle.putSerializable("imageUrls", (Serializable) imageList);
                v.getContext().startActivity(
                        new Intent(v.getContext(),
                                ImageBrowserActivity.class).putExtras(
                                bundle));
            }
        });
    }

    /**
     * Bet rows bypass the library's layout lookup, since they were never passed to addItemType,
     * and get a MyBetViewHolder over getBetLayoutId; every other type uses the registered layouts.
     * Inflating with attachToRoot false leaves attaching the view to RecyclerView.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == TYPE_BET_TWO || viewType == TYPE_BET_THREE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(getBetLayoutId(), parent, false);
            holder = new MyBetViewHolder(view);
        } else {
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;

    }

    /**
     * Holder for bet rows that keeps the three radio buttons and the index of the selection shown
     * on the right button; as an inner class it shares the adapter's type T for the bound message.
     */
    public class MyBetViewHolder extends BaseViewHolder {

        private RadioGroup betGroup;
        private RadioButton leftBet;
        private RadioButton middleBet;
        private RadioButton rightBet;

        /**
         * Index into c.selections shown on the right button: 1 for TYPE_BET_TWO, 2 for
         * TYPE_BET_THREE; it stays 0 until bindBets is called with one of those types.
         */
        private int selectedIndex;

        public MyBetViewHolder(View itemView) {
            super(itemView);

            betGroup = ((RadioGroup) itemView.findViewById(R.id.betRadioGroup));
            leftBet = ((RadioButton) itemView.findViewById(R.id.left));
            middleBet = ((RadioButton) itemView.findViewById(R.id.middle));
            rightBet = ((RadioButton) itemView.findViewById(R.id.right));
        }

        /**
         * Sets up the buttons for viewType and attaches listeners that redraw a button's label on
         * every check change and post a BetEvent when it becomes checked. Needs at least 2
         * selections for TYPE_BET_TWO and 3 for TYPE_BET_THREE; with fewer, the label setup throws
         * IndexOutOfBoundsException, which bindBetHolder catches.
         */
        public void bindBets(int viewType, final T message, final Context context)
                throws Exception {

            if (viewType == TYPE_BET_TWO) {
                middleBet.setVisibility(View.GONE);
                selectedIndex = 1;
            } else if (viewType == TYPE_BET_THREE) {
                middleBet.setVisibility(View.VISIBLE);
                selectedIndex = 2;

                // A new listener is set on each bind, replacing the one from the holder's previous
                // message, so a recycled row posts events for the message it now shows.
                middleBet.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton compoundButton, boolean isChecked) {
                                compoundButton.setText(
                                        buildOddsText(message.getC().getSelections().get(1).getDesc(),
                                                message.getC().getSelections().get(1).getOdd(),
                                                isChecked, context));
                                // Only the checked transition posts; the uncheck that RadioGroup
                                // causes on the previously checked button just restores that
                                // button's normal colors.
                                if (isChecked) {
                                    BetEvent event = new BetEvent();
                                    event.setRadioGroup(betGroup);
                                    event.setId(message.getC().getId());
                                    event.setTitle(message.getC().getTitle());
                                    event.setBetType(message.getC().getBetType());
                                    event.setSelection(message.getC().getSelections().get(1));

                                    // Posted to greenrobot EventBus's default instance, so any
                                    // registered BetEvent subscriber receives it.
                                    de.greenrobot.event.EventBus.getDefault().post(event);
                                }

                            }
                        });
                middleBet.setText(
                        buildOddsText(message.getC().getSelections().get(1).getDesc(),
                                message.getC().getSelections().get(1).getOdd(), false, context));
            }

            // The left button always maps to selection 0, for both two-way and three-way rows.
            leftBet.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            try {
                                compoundButton.setText(
                                        buildOddsText(message.getC().getSelections().get(0).getDesc(),
                                                message.getC().getSelections().get(0).getOdd(),
                                                isChecked, context));
                                if (isChecked) {
                                    BetEvent event = new BetEvent();
                                    event.setRadioGroup(betGroup);
                                    event.setId(message.getC().getId());
                                    event.setTitle(message.getC().getTitle());
                                    event.setBetType(message.getC().getBetType());
                                    event.setSelection(message.getC().getSelections().get(0));

                                    de.greenrobot.event.EventBus.getDefault().post(event);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
            rightBet.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            try {
                                // selectedIndex is read when the button changes, from the same
                                // holder field this bind just set, so it matches this row's view
                                // type.
                                compoundButton.setText(buildOddsText(
                                        message.getC().getSelections().get(selectedIndex).getDesc(),
                                        message.getC().getSelections().get(selectedIndex).getOdd(),
                                        isChecked, context));

                                if (isChecked) {
                                    BetEvent event = new BetEvent();
                                    event.setRadioGroup(betGroup);
                                    event.setId(message.getC().getId());
                                    event.setTitle(message.getC().getTitle());
                                    event.setBetType(message.getC().getBetType());
                                    event.setSelection(
                                            message.getC().getSelections().get(selectedIndex));
                                    de.greenrobot.event.EventBus.getDefault().post(event);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            // Initial labels use the unselected colors; the listeners switch a label to the
            // selected colors when its button is checked.
            leftBet.setText(buildOddsText(message.getC().getSelections().get(0).getDesc(),
                    message.getC().getSelections().get(0).getOdd(), false, context));

            rightBet.setText(buildOddsText(message.getC().getSelections().get(selectedIndex).getDesc(),
                    message.getC().getSelections().get(selectedIndex).getOdd(), false, context));

        }

        /**
         * Builds "desc odds" with two color spans: the first covers desc plus the space, the
         * second the odds. Example: desc "A", odds "1.85" gives "A 1.85", spans [0,2) and [2,6);
         * selected uses White and yellow6, unselected textBlack and textGrey6.
         */
        private SpannableString buildOddsText(String desc, String odds, boolean selected,
                                              Context context) {
            String allText = desc + " " + odds;
            SpannableString spannableString = new SpannableString(allText);
            if (selected) {
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.White)), 0,
                        desc.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(R.color.yellow6)), desc.length() + 1,
                        allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)),
                        0, desc.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(
                                context.getResources().getColor(R.color.textGrey6)), desc.length() + 1,
                        allText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }

        public RadioGroup getBetGroup() {
            return betGroup;
        }
    }

    /**
     * The holder must come from onCreateDefViewHolder for a bet type; any other holder fails the
     * cast with ClassCastException before the try. Exceptions from bindBets are printed and leave
     * the row partly bound.
     */
    public void bindBetHolder(BaseViewHolder holder, T message) {
        MyBetViewHolder betHolder = (MyBetViewHolder) holder;
        try {
            betHolder.bindBets(holder.getItemViewType(), message, context);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
