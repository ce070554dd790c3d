/*
 * Maps the live room layout's views into public fields and writes the match header from a
 * SignalTabInfo. setMatch stores the model and sets dirty bit 0x1, while invalidateAll sets 0x2
 * and cascades to the included tab binding, and both request a rebind. executeBindings then takes
 * and clears the flags under the lock, rewrites the header when either bit is set, and finally
 * runs the tab binding's own pass.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveLobbyMatchInfo;
import cn.pririrex.www.entities.SignalTabInfo;

import com.app.vipc.R;

/**
 * Binding for activity_live_room_digit (both live rooms): slot 0 the root, 1 the included layout_live_room_tabs, then
 * the header, status and pager views. Its one variable, match (getViewModel), fills the header's title and info.
 */
public class LiveRoomDigitBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * This order is the slot order: the id at index i is mapped to slot i + 2, so viewPager lands
     * in slot 2 and matchInfo in slot 14. The constructor's casts of b[2] through b[14] must
     * follow the same order.
     */
    private static final int[] IDS = {R.id.viewPager, R.id.signalButton, R.id.placeholderView, R.id.statusContainer,
            R.id.countdownView, R.id.statusText, R.id.progressIndicator, R.id.resultText, R.id.hourText,
            R.id.minuteText, R.id.secondText, R.id.matchTitle, R.id.matchInfo};
    public final LayoutLiveRoomTabsBinding tabLayout;
    public final ViewPager viewPager;
    public final View signalButton, placeholderView, statusContainer, countdownView, progressIndicator;
    public final TextView statusText, resultText, hourText, minuteText, secondText, matchTitle, matchInfo;
    private SignalTabInfo mMatch;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(IDS.length + 2);
        // Registers one include inside the root (slot 0) and places its binding in slot 1, ahead
        // of the thirteen id-mapped views, for 15 slots in all.
        sIncludes.setIncludes(0, new String[]{"layout_live_room_tabs"}, new int[]{1}, new int[]{R.layout.layout_live_room_tabs});
        sViewsWithIds = new SparseIntArray();
        for (int i = 0; i < IDS.length; i++) {
            sViewsWithIds.put(IDS[i], i + 2);
        }
    }

    public LiveRoomDigitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] b = mapBindings(bindingComponent, root, IDS.length + 2, sIncludes, sViewsWithIds);
        ((View) b[0]).setTag(null);
        this.tabLayout = (LayoutLiveRoomTabsBinding) b[1];
        setContainedBinding(this.tabLayout);
        this.viewPager = (ViewPager) b[2];
        this.signalButton = (View) b[3];
        this.placeholderView = (View) b[4];
        this.statusContainer = (View) b[5];
        this.countdownView = (View) b[6];
        this.statusText = (TextView) b[7];
        this.progressIndicator = (View) b[8];
        this.resultText = (TextView) b[9];
        this.hourText = (TextView) b[10];
        this.minuteText = (TextView) b[11];
        this.secondText = (TextView) b[12];
        this.matchTitle = (TextView) b[13];
        this.matchInfo = (TextView) b[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, which does no harm because
            // executeBindings tests 0x1 and 0x2 together.
            mDirtyFlags = 0x2L;
        }
        tabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return tabLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setMatch(SignalTabInfo match) {
        // The header is not touched here; it changes on the next executeBindings pass, which
        // requestRebind schedules.
        mMatch = match;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public SignalTabInfo getViewModel() {
        return mMatch;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** A sports match shows "home VS guest" and its score or start time; a draw its name and time. */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared in one synchronized step, so a setMatch arriving during
            // the pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveLobbyMatchInfo m = mMatch == null ? null : mMatch.getModel();
        // With no match, or a match whose getModel is null, the header keeps whatever text it had.
        if ((dirtyFlags & 0x3L) != 0 && m != null) {
            matchTitle.setText(m.getHome() != null ? m.getHome() + " VS " + m.getGuest() : m.getDisplayName());
            // Score text needs both a home side and a nonzero match state. For example, scores 2
            // and 1 with display state X give "2 : 1  X", while state 0 shows the match time
            // instead.
            matchInfo.setText(m.getHome() != null && m.getMatchState() != 0
                    ? m.getHomeScore() + " : " + m.getGuestScore() + "  " + m.getDisplayState() : m.getMatchTime());
        }
        executeBindingsOn(tabLayout);
    }
}
