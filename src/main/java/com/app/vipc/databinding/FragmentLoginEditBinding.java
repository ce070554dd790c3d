/*
 * Holds the views of a form with rename, phone number, password, new password and verification
 * code fields, their clear icons, third-party login icons and two btn_red includes, all as fields.
 * The constructor maps 27 slots from the static tables, links both includes and calls
 * invalidateAll(). That call's 0x4 bit makes the first executeBindings() pass set each include's
 * background and text color, plus the second one's label. Later include callbacks set 0x1 or 0x2
 * under the lock, which only triggers a pass that reruns the includes. Every bind and inflate path
 * checks the root tag before building.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.views.TimeCountButton;

import com.app.vipc.R;

/**
 * Binding for fragment_login_edit with 27 slots: 0 is the root RelativeLayout, 1 an inner
 * LinearLayout, 2 and 3 two btn_red includes, and 4 to 26 views looked up by id. Bit 0x1 marks a
 * change from the first include, 0x2 from the second, and 0x4 is set by invalidateAll().
 */
public class FragmentLoginEditBinding extends ViewDataBinding {

    /**
     * Places both btn_red includes under slot 1, the inner LinearLayout, in slots 2 and 3. The
     * same layout is used twice, and the two are told apart only by slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps 23 view ids to slots 4 to 26, one id per slot.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btnLoginQq;
    public final ImageView btnLoginSina;
    public final ImageView btnLoginWx;
    public final BtnRedBinding includeBtnRed1;
    public final BtnRedBinding includeBtnRed2;
    public final Button findPasswordBtn;
    /**
     * Comes from slot 18, R.id.getVerifiCodeBtn; the cast throws if the layout puts another view
     * type there.
     */
    public final TimeCountButton getVerifiCodeBtn;
    public final FrameLayout layoutSavePassword;
    public final LinearLayout layoutSms;
    public final RelativeLayout loginEditLayout;
    private final RelativeLayout rootRelativeLayout;
    private final LinearLayout rootLinearLayout;
    public final ImageView newPasswordClean;
    public final EditText newPasswordEdit;
    public final RelativeLayout newPasswordEditLayout;
    public final ImageView passwordClean;
    public final EditText passwordEdit;
    public final RelativeLayout passwordEditLayout;
    public final ImageView phoneNumClean;
    public final EditText phoneNumEdit;
    /**
     * Bound to R.id.protocol, slot 21, whose id does not match the field name.
     */
    public final TextView protocolText;
    public final ImageView renameClean;
    public final EditText renameEdit;
    public final RelativeLayout renameLayout;
    public final LinearLayout thirdLogin;
    public final LinearLayout thirdLoginHeader;
    public final EditText verificationCodeEdit;
    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, new String[] {"btn_red", "btn_red"}, new int[] {2, 3}, new int[] {R.layout.btn_red, R.layout.btn_red});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rename_layout, 4);
        sViewsWithIds.put(R.id.renameEdit, 5);
        sViewsWithIds.put(R.id.renameClean, 6);
        sViewsWithIds.put(R.id.login_edit_layout, 7);
        sViewsWithIds.put(R.id.phoneNumEdit, 8);
        sViewsWithIds.put(R.id.phoneNumClean, 9);
        sViewsWithIds.put(R.id.password_edit_layout, 10);
        sViewsWithIds.put(R.id.passwordEdit, 11);
        sViewsWithIds.put(R.id.passwordClean, 12);
        sViewsWithIds.put(R.id.new_password_edit_layout, 13);
        sViewsWithIds.put(R.id.new_passwordEdit, 14);
        sViewsWithIds.put(R.id.new_passwordClean, 15);
        sViewsWithIds.put(R.id.layout_sms, 16);
        sViewsWithIds.put(R.id.verificationCodeEdit, 17);
        sViewsWithIds.put(R.id.getVerifiCodeBtn, 18);
        sViewsWithIds.put(R.id.layout_save_password, 19);
        sViewsWithIds.put(R.id.find_password_btn, 20);
        sViewsWithIds.put(R.id.protocol, 21);
        sViewsWithIds.put(R.id.third_login_header, 22);
        sViewsWithIds.put(R.id.third_login, 23);
        sViewsWithIds.put(R.id.btn_login_wx, 24);
        sViewsWithIds.put(R.id.btn_login_qq, 25);
        sViewsWithIds.put(R.id.btn_login_sina, 26);
    }

    public FragmentLoginEditBinding(DataBindingComponent bindingComponent, View root) {
        // 2 matches the two local field ids, 0 and 1, dispatched in onFieldChange(int, Object,
        // int).
        super(bindingComponent, root, 2);
        // The casts below rely on this slot order, so adding or moving a view means changing
        // sViewsWithIds and these assignments together.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.btnLoginQq = (ImageView) bindings[25];
        this.btnLoginSina = (ImageView) bindings[26];
        this.btnLoginWx = (ImageView) bindings[24];
        this.includeBtnRed1 = (BtnRedBinding) bindings[2];
        // Links each include to this binding as its parent, in slot order.
        setContainedBinding(this.includeBtnRed1);
        this.includeBtnRed2 = (BtnRedBinding) bindings[3];
        setContainedBinding(this.includeBtnRed2);
        this.findPasswordBtn = (Button) bindings[20];
        this.getVerifiCodeBtn = (TimeCountButton) bindings[18];
        this.layoutSavePassword = (FrameLayout) bindings[19];
        this.layoutSms = (LinearLayout) bindings[16];
        this.loginEditLayout = (RelativeLayout) bindings[7];
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        // Slot 0 is the root view, so clearing its tag makes a later bind() on the same view
        // throw.
        this.rootRelativeLayout.setTag(null);
        this.rootLinearLayout = (LinearLayout) bindings[1];
        // Slot 1 has no entry in the id table and is found through its binding tag, which is
        // cleared here like the root's.
        this.rootLinearLayout.setTag(null);
        this.newPasswordClean = (ImageView) bindings[15];
        this.newPasswordEdit = (EditText) bindings[14];
        this.newPasswordEditLayout = (RelativeLayout) bindings[13];
        this.passwordClean = (ImageView) bindings[12];
        this.passwordEdit = (EditText) bindings[11];
        this.passwordEditLayout = (RelativeLayout) bindings[10];
        this.phoneNumClean = (ImageView) bindings[9];
        this.phoneNumEdit = (EditText) bindings[8];
        this.protocolText = (TextView) bindings[21];
        this.renameClean = (ImageView) bindings[6];
        this.renameEdit = (EditText) bindings[5];
        this.renameLayout = (RelativeLayout) bindings[4];
        this.thirdLogin = (LinearLayout) bindings[23];
        this.thirdLoginHeader = (LinearLayout) bindings[22];
        this.verificationCodeEdit = (EditText) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set here, which is the bit executeBindings() tests before styling the
                // buttons; both include bits start clear.
                this.mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated so they rebind in the same pass as this binding.
        this.includeBtnRed1.invalidateAll();
        this.includeBtnRed2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's flags, then include 1, then include 2, and stops at the first
            // one with pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeBtnRed1.hasPendingBindings()) {
            return true;
        }
        if (this.includeBtnRed2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the first include and 1 the second; an object of another type throws
        // ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBtnRed1((BtnRedBinding) object, fieldId);
            case 1 :
                return onChangeIncludedBtnRed2((BtnRedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedBtnRed1(BtnRedBinding IncludedBtnRed1, int fieldId) {
        // Only field id 0 sets 0x1 and returns true; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludedBtnRed2(BtnRedBinding IncludedBtnRed2, int fieldId) {
        // Same as the first include but with its own bit, 0x2, so the two includes set different
        // bits.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a bit set during the pass is kept
            // for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: a pass after only include 2 reported field id 0 sees 0x2, and 0x2 & 0x4 = 0.
        // The styling is then skipped, and only the includes' own bindings run.
        if ((dirtyFlags & 0x4L) != 0) {
            // Resources are resolved through the root view. The first button gets selector_button
            // and White text, and no text is set for it here.
            this.includeBtnRed1.setBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button));
            this.includeBtnRed1.setTextColor(getColorFromResource(getRoot(), R.color.White));
            // The second button gets selector_button_white, textBlack and a fixed label string.
            this.includeBtnRed2.setBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button_white));
            this.includeBtnRed2.setTextColor(getColorFromResource(getRoot(), R.color.textBlack));
            this.includeBtnRed2.setText("新用户注册");
        }
        // Runs after the setters, so each include's pass applies the values just given to it, with
        // include 1 before include 2.
        executeBindingsOn(this.includeBtnRed1);
        executeBindingsOn(this.includeBtnRed2);
    }

    public static FragmentLoginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and returns the binding it builds for this layout.
        return (FragmentLoginEditBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_login_edit, root, attachToRoot, bindingComponent);
    }
    public static FragmentLoginEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_login_edit, null, false), bindingComponent);
    }
    public static FragmentLoginEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLoginEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws RuntimeException with that tag in the
        // message.
        if (!"layout/fragment_login_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginEditBinding(bindingComponent, view);
    }
}
