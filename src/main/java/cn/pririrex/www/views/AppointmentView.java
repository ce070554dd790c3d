/*
 * Builds its row in code: a weighted text with the match name and time, and a button whose text
 * and color follow the model's mark flag. setMatchInfo fills both, and hides the button when there
 * is no model. A click cancels a booking, sends a logged-out user to login, or books through
 * LiveLobbyTabAdapter, then repaints the button from the model's mark flag.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveLobbyMatchInfo;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;

/**
 * Row of a live room that has not opened yet: the match, its start time and a button that books
 * the match or cancels the booking (booking needs a login), as the lobby rows do.
 */
public class AppointmentView extends LinearLayout {

    private final TextView matchText;
    private final TextView bookButton;
    private SignalTabInfo matchInfo;

    public AppointmentView(Context context) {
        this(context, null);
    }

    public AppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = AppUtils.dpToPx(context, 10);
        setPadding(pad, pad, pad, pad);
        matchText = new TextView(context);
        // Width 0 with weight 1 gives the text all the room the button does not take.
        addView(matchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bookButton = new TextView(context);
        bookButton.setPadding(pad, pad / 2, pad, pad / 2);
        bookButton.setTextColor(0xffffffff);
        addView(bookButton);
        bookButton.setOnClickListener(v -> {
            if (matchInfo == null || matchInfo.getModel() == null) return;
            if (matchInfo.getModel().isMark()) {
                LiveLobbyTabAdapter.cancelBooking(matchInfo);
            } else if (!AppUtils.isLoggedIn()) {
                ActivityUtils.startLogin(getContext());
            } else {
                LiveLobbyTabAdapter.bookMatch(matchInfo);
            }
            // The button is repainted after every branch, including the login one, where the mark
            // has not changed.
            showMark();
        });
    }

    public void setMatchInfo(SignalTabInfo matchInfo) {
        this.matchInfo = matchInfo;
        LiveLobbyMatchInfo model = matchInfo == null ? null : matchInfo.getModel();
        if (model == null) {
            matchText.setText("");
            bookButton.setVisibility(GONE);
            return;
        }
        // Home "A" and guest "B" show "A VS B". If either one is missing, the display name is
        // shown instead.
        String name = model.getHome() != null && model.getGuest() != null ?
                model.getHome() + " VS " + model.getGuest() : model.getDisplayName();
        matchText.setText(name + "\n" + (model.getMatchTime() == null ? "" : model.getMatchTime()));
        bookButton.setVisibility(VISIBLE);
        showMark();
    }

    private void showMark() {
        // Only reached with a model present: setMatchInfo and the click handler both return
        // earlier when it is missing.
        boolean mark = matchInfo.getModel().isMark();
        bookButton.setText(mark ? "已预约" : "预约");
        bookButton.setBackgroundColor(mark ? 0xff999999 : 0xffe83a3a);
    }
}
