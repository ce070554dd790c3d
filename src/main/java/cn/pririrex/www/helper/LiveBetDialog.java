/*
 * A bottom popup where the user enters a caidou amount for one live bet selection, sees the
 * expected return and submits it. The constructor only builds the popup. show fills it from a
 * BetEvent, wires the input watcher and the submit button, then dims the activity window. The
 * dismiss listener restores the window and clears the radio group. submitBet posts the stake, and
 * on an "ok" reply reports the amount through the optional BetCallback. The home and away team
 * setters must be called before show for events that carry no teams text.
 */
package cn.pririrex.www.helper;

import app.api.ApiManager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.pririrex.www.entities.ActionResult;
import cn.pririrex.www.entities.UserAccountInfo;
import cn.pririrex.www.model.BetEvent;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import retrofit2.Response;

public class LiveBetDialog {
    /**
     * Upper bound for the typed amount; larger input is replaced by this value in the text
     * watcher.
     */
    private static final long MAX_CAIDOU = 1_000_000_000;
    private PopupWindow popupWindow;
    private AQuery query;
    private View anchorView;
    /**
     * The activity is held weakly, but show, the dismiss listener and the toasts all dereference
     * it without a null check, so they assume the activity is still alive.
     */
    private WeakReference<Activity> activityRef;
    private BetCallback callback;
    private String awayTeam;
    private String homeTeam;


    /**
     * Builds the focusable, full-width popup once; the background is black at alpha 125 of 255,
     * and touches outside the popup dismiss it.
     */
    public LiveBetDialog(WeakReference<Activity> activityRef, View anchorView) {
        this.activityRef = activityRef;
        this.anchorView = anchorView;

        View contentView = View.inflate(activityRef.get(), R.layout.live_bet_dialog, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        query = new AQuery(contentView);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable drawable = new ColorDrawable(Color.BLACK);
        drawable.setAlpha(125);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }


    /**
     * Each call refills the text, replaces the dismiss listener and click handler, and adds one
     * more text watcher to the input.
     */
    public void show(BetEvent betEvent, UserAccountInfo account) throws Exception {
        query.id(R.id.title).text(betEvent.getTitle());
        query.id(R.id.betSelected).text(betEvent.getSelection().getDesc() + " " + betEvent.getSelection().getOdd());
        // Events without a teams string fall back to the stored team names, for example "A VS B".
        if (betEvent.getTeams() == null) {
            query.id(R.id.teams).text(homeTeam + " VS " + awayTeam);
        } else {
            query.id(R.id.teams).text(betEvent.getTeams());
        }
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activityRef.get().getWindow().getAttributes();
            lp.alpha = 1f;
            activityRef.get().getWindow().setAttributes(lp);
            betEvent.getRadioGroup().clearCheck();
        });

        if (account != null) {
            query.id(R.id.caidouHint).text("花费彩豆(余额" + account.getCaidou() + "彩豆)");
        }

        // The popup is dismissed before the input is read, so a rejected amount shows only a toast
        // and the user must reopen the dialog.
        query.id(R.id.palyBet).clicked(view -> {
            AppUtils.setKeyboardVisible(false, query.id(R.id.inputBalance).getEditText());
            popupWindow.dismiss();
            String caidou = query.id(R.id.inputBalance).getEditText().getText().toString();
            if (caidou != null && caidou.length() > 0) {
                int value = Integer.parseInt(caidou);
                // The minimum stake is 100 caidou; an empty field or a smaller value only shows a
                // toast.
                if (value >= 100) {
                    betEvent.getSelection().setCaidou(value);
                    submitBet(betEvent);
                } else {
                    ToastUtils.show(activityRef.get().getApplicationContext(), "竞猜彩豆不能低于100");
                }
            } else {
                ToastUtils.show(activityRef.get().getApplicationContext(), "请输入竞猜彩豆数额");
            }
        });


        query.id(R.id.inputBalance).getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    long input = Long.parseLong(s.toString());
                    // Input over the cap is rewritten to the cap, which fires this watcher again
                    // with an in-range value; the cursor is then moved to the end of the new text.
                    if (input <= MAX_CAIDOU) {
                        updateEstimate(input, query, betEvent);
                    } else {
                        updateEstimate(MAX_CAIDOU, query, betEvent);
                        query.id(R.id.inputBalance).text(MAX_CAIDOU + "");
                        query.id(R.id.inputBalance).getEditText().setSelection((MAX_CAIDOU + "").length());
                    }
                }else {
                    updateEstimate(0, query, betEvent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is registered, so the initial estimate is already computed for
        // 100.
        query.id(R.id.inputBalance).text("100");
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight(activityRef.get()));
        WindowManager.LayoutParams lp = activityRef.get().getWindow().getAttributes();
        // The window is dimmed to 0.7 while the popup shows; the dismiss listener sets it back to
        // 1.
        lp.alpha = 0.7f;
        activityRef.get().getWindow().setAttributes(lp);
    }

    /**
     * The expected return is the input times the selection's odd, shown with two decimals; for
     * example 100 at odd "1.85" shows 185.00. A result of zero or less shows 0.
     */
    private void updateEstimate(long input, AQuery query, BetEvent betEvent) {
        Double result = input * Double.parseDouble(betEvent.getSelection().getOdd());
        DecimalFormat df = new DecimalFormat("#.00");
        if (result > 0) {
            query.id(R.id.estimate).text("预计获得 " + df.format(result) + " 彩豆");
        } else {
            query.id(R.id.estimate).text("预计获得 0 彩豆");
        }
    }

    /**
     * Sends the event id plus the selection's desc, staked caidou and id as a nested "selection"
     * object, posted under the event's bet type.
     */
    private void submitBet(BetEvent betEvent) {
        JsonObject form = new JsonObject();
        form.addProperty("_id", betEvent.getId());
        JsonObject optionObj = new JsonObject();
        optionObj.addProperty("desc", betEvent.getSelection().getDesc());
        optionObj.addProperty("caidou", betEvent.getSelection().getCaidou());
        optionObj.addProperty("id", betEvent.getSelection().getId());
        form.add("selection", optionObj);

        ApiManager.getInstance()
                .getGrounderService()
                .postBet(betEvent.getBetType(), form)
                .enqueue(new ResponseCallback<ActionResult>() {
                    @Override
                    protected void onSuccess(Response<ActionResult> response) {
                        super.onSuccess(response);
                        ActionResult result = response.body();
                        // Only an "ok" status notifies the callback and shows the success toast;
                        // any other status shows nothing here.
                        if ("ok".equals(result.getStatus())) {
                            if (callback != null) {
                                callback.onBet(betEvent.getSelection().getCaidou());
                            }
                            ToastUtils.show(activityRef.get().getApplicationContext(), "投注成功");
                        }
                    }
                });
    }

    public void setBetCallback(BetCallback callback) {
        this.callback = callback;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    /**
     * Receives the caidou amount spent on a bet the server accepted.
     */
    public interface BetCallback {
        void onBet(long caiDouUsed);
    }

}
