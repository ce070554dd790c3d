package com.app.vipc.databinding;

import android.databinding.j;
import android.databinding.k;
import android.databinding.z;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.AdvertInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Binding for fragment_match_live_layout: slot 0 is the root UltimateRecyclerView and slot 1 the
 * included lottery_sportery_entrance. Bit 0x1 marks a new advertInfo, and 0x2 is set by f().
 */
public class FragmentMatchLiveLayoutBinding extends z {

    private static final z.b_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final UltimateRecyclerView recyclerView;
    private final LotterySporteryEntranceBinding lotteryEntranceInclude;
    private AdvertInfo advertInfo;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new z.b_2(2);
        sIncludes.a(0, new String[] {"lottery_sportery_entrance"}, new int[] {1}, new int[] {R.layout.lottery_sportery_entrance});
        sViewsWithIds = null;
    }

    public FragmentMatchLiveLayoutBinding(j bindingComponent, View root) {
        // 0 local field ids, so a(int, Object, int) always returns false and changes reported by
        // the include never set a bit here.
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (UltimateRecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        this.lotteryEntranceInclude = (LotterySporteryEntranceBinding) bindings[1];
        b(this.lotteryEntranceInclude);
        a(root);
        f();
    }

    @Override
    public void f() {
        synchronized(this) {
                this.mDirtyFlags = 0x2L;
        }
        this.lotteryEntranceInclude.f();
        j();
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.lotteryEntranceInclude.g()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean a(int variableId, Object variable) {
        switch(variableId) {
            // Variable id 24 is the same id passed to a(24) in setAdvertInfo. A value of another
            // type throws ClassCastException.
            case 24 :
                setAdvertInfo((cn.pririrex.www.entities.AdvertInfo) variable);
                return true;
        }
        return false;
    }

    public void setAdvertInfo(AdvertInfo advertInfo) {
        this.advertInfo = advertInfo;
        // The field is written before the bit is set under the lock, so a pass that sees 0x1 reads
        // the new value.
        synchronized(this) {
                this.mDirtyFlags |= 0x1L;
        }
        a(24);
        super.j();
    }
    public AdvertInfo getAdvertInfo() {
        return this.advertInfo;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        cn.pririrex.www.entities.AdvertInfo advertInfo = this.advertInfo;
        // The 0x3 mask covers both bits. Example: after f() the flags are 0x2, and 0x2 & 0x3 =
        // 0x2, so the current advertInfo goes to the include. If it was never set, that value is
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.lotteryEntranceInclude.setAdvertInfo(advertInfo);
        }
        a(this.lotteryEntranceInclude);
    }

    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k.a());
    }
    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, j bindingComponent) {
        return (FragmentMatchLiveLayoutBinding) android.databinding.k.a(inflater, R.layout.fragment_match_live_layout, root, attachToRoot, bindingComponent);
    }
    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, k.a());
    }
    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater, j bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_match_live_layout, null, false), bindingComponent);
    }
    public static FragmentMatchLiveLayoutBinding bind(View view) {
        return bind(view, k.a());
    }
    public static FragmentMatchLiveLayoutBinding bind(View view, j bindingComponent) {
        if (!"layout/fragment_match_live_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMatchLiveLayoutBinding(bindingComponent, view);
    }
}
