/*
 * Shows a three-tab message filter whose third tab holds the current choice and toggles the other
 * two in and out with animations. Tapping the first or second tab while expanded copies its label
 * to the third tab, collapses the row, and 200 ms later reports the matching type to
 * OnTypeSelectedListener and relabels the first two children with the two names not chosen. The
 * expanded flag is the state that taps and animations share. While a PrefsUtils flag is still at
 * its default, the tabs expand on their own after one second; any tap clears that flag.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageSelectionView extends LinearLayout implements View.OnClickListener {
    
    private Animation firstEnterAnim, firstExitAnim, secondEnterAnim, secondExitAnim;
    private TextView firstTab, secondTab, thirdTab;
    
    /**
     * Type codes passed to OnTypeSelectedListener; typeFromLabel maps each label to one of them.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_FEATURED = 2;
    public static final int TYPE_ANCHOR = 3;

    /**
     * Initial labels for the children in order; onLabelSelected and typeFromLabel compare against
     * these exact strings.
     */
    private final String[] tabNames = {"精华", "主播", "全部"};
    
    /**
     * True while the first two tabs are shown; expandTabs and collapseTabs flip it rather than set
     * it, so each must run only from the opposite state.
     */
    private boolean expanded = false;
    public final String FIRST_CLICK_KEY = "LiveMessageSelectionViewFirstClick";
    private OnTypeSelectedListener typeListener;

    public LiveMessageSelectionView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LiveMessageSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LiveMessageSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_livemessage_selection, this, true);

        // Assumes every child of the inflated layout is a TextView and that there are at most
        // three of them, one per tabNames entry.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setText(tabNames[i]);
        }
        
        firstEnterAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_first);
        firstExitAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_first_reverse);
        secondEnterAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_second);
        secondExitAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_second_reverse);

        firstTab = (TextView) findViewById(R.id.one);
        secondTab = (TextView) findViewById(R.id.two);
        thirdTab = (TextView) findViewById(R.id.three);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);

        // Defaults to true when the preference has never been written, so the tabs expand once
        // after 1000 ms; onClick writes false on any tap.
        if (PrefsUtils.getBoolean(context, FIRST_CLICK_KEY, true)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A tap may have expanded the tabs already.
                    if (!expanded) {
                        expandTabs();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                if (expanded) {
                    // used for animation
                    final String label = firstTab.getText().toString();
                    thirdTab.setText(label);
                    collapseTabs();
                    
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLabelSelected(label);
                        }
                    }, 200);
                } 
                break;
            case R.id.two:
                if (expanded) {
                    // used for animation
                    final String label = secondTab.getText().toString();
                    thirdTab.setText(label);
                    collapseTabs();

                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLabelSelected(label);
                        }
                    }, 200);
                }
                break;
            case R.id.three:
                if (expanded) {
                    collapseTabs();
                } else {
                    expandTabs();
                }
                break;
        }
        // Runs on every tap, including taps on the first two tabs while collapsed, which otherwise
        // do nothing, so the auto-expand does not repeat after the first tap.
        PrefsUtils.putBoolean(v.getContext(), FIRST_CLICK_KEY, false);
    }

    /**
     * expandTabs plays secondExitAnim and firstExitAnim and sets the third tab to
     * live_red_selected; collapseTabs plays the matching EnterAnim pair and restores
     * live_black_selected.
     */
    private void expandTabs() {
        secondTab.startAnimation(secondExitAnim);
        firstTab.startAnimation(firstExitAnim);
        thirdTab.setBackgroundResource(R.drawable.live_red_selected);
        expanded = !expanded;
    }

    private void collapseTabs() {
        secondTab.startAnimation(secondEnterAnim);
        firstTab.startAnimation(firstEnterAnim);
        thirdTab.setBackgroundResource(R.drawable.live_black_selected);

        expanded = !expanded;
    }

    /**
     * Example with labels in tabNames order: choosing 主播 reports TYPE_ANCHOR (3), and newTexts
     * becomes [精华, 全部] for children 0 and 1, while the third child already shows 主播 from onClick.
     * Without a listener the labels are still rearranged.
     */
    private void onLabelSelected(String selectedLabel) {
        if (typeListener != null) {
            typeListener.onTypeSelected(typeFromLabel(selectedLabel));
        }
        List<String> newTexts = new ArrayList<>();
        for (String label : tabNames) {
            if (!label.equals(selectedLabel)) {
                newTexts.add(label);
            }
        }
        for (int i = 0; i < newTexts.size(); i++) {
            TextView child = (TextView) getChildAt(i);
            child.setText(newTexts.get(i));
        }
    }

    /**
     * Labels outside tabNames fall back to TYPE_ALL, the same as 全部.
     */
    private int typeFromLabel(String label) {
        switch (label) {
            case "精华":
                return TYPE_FEATURED;
            case "主播":
                return TYPE_ANCHOR;
            case "全部":
            default:
                return TYPE_ALL;
        }
    }

    public void setOnMessageTypeSelectedListener(OnTypeSelectedListener listener) {
        this.typeListener = listener;
    }
    
    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }
}
