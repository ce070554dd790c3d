/*
 * Shows one live match row from a SignalTabInfo. setData stores the row and calls invalidateAll.
 * executeBindings fills the league, time, both logos and names, the scores, the status and the
 * mark icon, handing most views to static methods of LiveLobbyTabAdapter. The flags only signal
 * that a pass is pending: executeBindings does not test them and binds every view each time. The
 * left and right sides are chosen once per pass from a single flag, so names and logos stay on
 * matching sides.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveLobbyMatchInfo;
import cn.pririrex.www.entities.SignalTabInfo;

import com.app.vipc.R;

/**
 * Binding for item_live_lobby_match, a match row of the live lobby: slot 0 the root, 1 to 11 the
 * views looked up by id. Setting data rebinds the row through the lobby adapter's binding
 * adapters; the left side is the home side when isScoreReversed holds, as bindScoreText places
 * the scores.
 */
public class ItemLiveLobbyMatchBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final ImageView bookButton;
    public final TextView leagueView;
    public final ImageView leftLogo;
    public final TextView leftName;
    public final TextView leftScore;
    public final ImageView rightLogo;
    public final TextView rightName;
    public final TextView rightScore;
    public final TextView scoreView;
    public final TextView statusView;
    public final TextView timeView;
    private SignalTabInfo mData;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The order sets the slots: the id at index i gets slot i + 1. For example, R.id.scoreView
        // at index 5 gets slot 6, which the constructor casts to scoreView, so the casts must
        // follow this order.
        int[] ids = {R.id.leagueView, R.id.timeView, R.id.leftLogo, R.id.leftName, R.id.leftScore, R.id.scoreView,
                R.id.rightScore, R.id.rightName, R.id.rightLogo, R.id.statusView, R.id.bookButton};
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    public ItemLiveLobbyMatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root in slot 0 plus the 11 ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.leagueView = (TextView) bindings[1];
        this.timeView = (TextView) bindings[2];
        this.leftLogo = (ImageView) bindings[3];
        this.leftName = (TextView) bindings[4];
        this.leftScore = (TextView) bindings[5];
        this.scoreView = (TextView) bindings[6];
        this.rightScore = (TextView) bindings[7];
        this.rightName = (TextView) bindings[8];
        this.rightLogo = (ImageView) bindings[9];
        this.statusView = (TextView) bindings[10];
        this.bookButton = (ImageView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setData(SignalTabInfo data) {
        this.mData = data;
        // Replacing the flags with 0x1, rather than OR-ing a bit, is enough because the pass never
        // checks which bit is set.
        invalidateAll();
    }

    public SignalTabInfo getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        SignalTabInfo data = this.mData;
        // Without data or its model, the views keep their last content, and the flags are already
        // cleared.
        if (data == null || data.getModel() == null) return;
        LiveLobbyMatchInfo model = data.getModel();
        // Computed once so every left and right choice below uses the same answer.
        boolean homeLeft = LiveLobbyTabAdapter.isScoreReversed(data);
        this.leagueView.setText(model.getLeague());
        LiveLobbyTabAdapter.bindLiveTime(this.timeView, data);
        // The placeholder is resolved from the view's own resources and passed to the adapter
        // together with the row data.
        LiveLobbyTabAdapter.bindImage(this.leftLogo, homeLeft ? model.getHomeLogo() : model.getGuestLogo(),
                getDrawableFromResource(this.leftLogo, R.drawable.icon_place_holder), data);
        this.leftName.setText(homeLeft ? model.getHome() : model.getGuest());
        // 1 and 2 select the left and the right score; bindScoreText decides which team's score
        // goes in each.
        LiveLobbyTabAdapter.bindScoreText(this.leftScore, data, 1);
        // VS is the hint text handed to bindScoreOrHint for the centre view.
        LiveLobbyTabAdapter.bindScoreOrHint(this.scoreView, data, "VS");
        LiveLobbyTabAdapter.bindScoreText(this.rightScore, data, 2);
        this.rightName.setText(homeLeft ? model.getGuest() : model.getHome());
        LiveLobbyTabAdapter.bindImage(this.rightLogo, homeLeft ? model.getGuestLogo() : model.getHomeLogo(),
                getDrawableFromResource(this.rightLogo, R.drawable.icon_place_holder), data);
        LiveLobbyTabAdapter.bindLiveMatch(this.statusView, data);
        LiveLobbyTabAdapter.bindMarkIcon(this.bookButton, data);
    }

    public static ItemLiveLobbyMatchBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_live_lobby_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLiveLobbyMatchBinding(bindingComponent, view);
    }
}
