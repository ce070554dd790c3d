package com.app.vipc.databinding;

import android.databinding.j;
import android.databinding.k;
import android.databinding.z;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.app.vipc.R;

/**
 * Binding for fragment_reg with 5 slots: 0 is the root RelativeLayout, 1 the btn_red include, and
 * 2 to 4 the three EditTexts. Bit 0x1 marks a change from the include, and 0x2 is set by f().
 */
public class FragmentRegBinding extends z {

    private static final z.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final BtnRedBinding includeBtnRed;
    public final EditText passwordEdit;
    private final RelativeLayout rootLayout;
    public final EditText phoneNumEdit;
    public final EditText verificationCodeEdit;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new z.b_2(5);
        sIncludes.a(0, new String[] {"btn_red"}, new int[] {1}, new int[] {R.layout.btn_red});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneNumEdit, 2);
        sViewsWithIds.put(R.id.passwordEdit, 3);
        sViewsWithIds.put(R.id.verificationCodeEdit, 4);
    }

    public FragmentRegBinding(j bindingComponent, View root) {
        // 1 equals the single local field id, 0, dispatched in a(int, Object, int).
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeBtnRed = (BtnRedBinding) bindings[1];
        b(this.includeBtnRed);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordEdit = (EditText) bindings[3];
        this.phoneNumEdit = (EditText) bindings[2];
        this.verificationCodeEdit = (EditText) bindings[4];
        a(root);
        f();
    }

    @Override
    public void f() {
        synchronized(this) {
                this.mDirtyFlags = 0x2L;
        }
        this.includeBtnRed.f();
        j();
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeBtnRed.g()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean a(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBtnRed((BtnRedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedBtnRed(BtnRedBinding IncludedBtnRed, int fieldId) {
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

    @Override
    protected void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps any bit the include callback sets after this point for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Styling and the label run only when 0x2 is set. Example: onChangeIncludedBtnRed leaves
        // the flags at 0x1, and 0x1 & 0x2 == 0, so this block is skipped and the button is not
        // restyled.
        if ((dirtyFlags & 0x2L) != 0) {
            this.includeBtnRed.setBackground(c(i(), R.drawable.selector_button));
            this.includeBtnRed.setTextColor(a(i(), R.color.White));
            this.includeBtnRed.setText("注册");
        }
        a(this.includeBtnRed);
    }

    public static FragmentRegBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k.a());
    }
    public static FragmentRegBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (FragmentRegBinding) android.databinding.k.a(inflater, R.layout.fragment_reg, root, attachToRoot, bindingComponent);
    }
    public static FragmentRegBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, k.a());
    }
    public static FragmentRegBinding inflate(LayoutInflater inflater, j bindingComponent) {
        // Without a parent, the root element's layout_* attributes are not resolved against any
        // container.
        return bind(inflater.inflate(R.layout.fragment_reg, null, false), bindingComponent);
    }
    public static FragmentRegBinding bind(View view) {
        return bind(view, k.a());
    }
    public static FragmentRegBinding bind(View view, j bindingComponent) {
        // A view with no tag, or one from another layout, throws here instead of casting slots
        // that do not exist.
        if (!"layout/fragment_reg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegBinding(bindingComponent, view);
    }
}
