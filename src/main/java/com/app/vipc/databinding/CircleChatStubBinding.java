/*
 * Binds a circle post's text area. setInfo stores the post and marks bit 0x1. When bit 0x1 or the
 * invalidate bit 0x4 is set, executeBindings passes the content TextView and the info to
 * MyCircleChatItemBindHandler.bindContent. The three image row stubs are wrapped in ViewStubProxy
 * objects tied to this binding, so callers can inflate them; this binding never inflates them.
 * setPostId marks bit 0x2, which the 0x5 mask does not include, so a new postId alone writes
 * nothing to the views.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.fragments.MyCircleChatItemBindHandler;

import com.app.vipc.R;

/**
 * Binding for circle_chat_stub, a post's text and its three image row stubs: slot 0 is the root,
 * 1 the content (topic greyed, through MyCircleChatItemBindHandler.bindContent), 2 to 4 the image
 * row stubs. Bit 0x1 marks a new info, 0x2 a new postId, 0x4 is set by invalidateAll().
 */
public class CircleChatStubBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView content;
    public final ViewStubProxy imageStub1;
    public final ViewStubProxy imageStub2;
    public final ViewStubProxy imageStub3;
    private CircleBasePostItemInfo info;
    private String postId;
    private long mDirtyFlags = -1L;

    static {
        // There are no includes; the stubs are plain ViewStubs found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.imageStub1, 2);
        sViewsWithIds.put(R.id.imageStub2, 3);
        sViewsWithIds.put(R.id.imageStub3, 4);
    }

    public CircleChatStubBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.content = (TextView) bindings[1];
        // Each proxy records this binding as its container, so a layout inflated from the stub can
        // be bound under it.
        this.imageStub1 = new ViewStubProxy((ViewStub) bindings[2]);
        this.imageStub1.setContainingBinding(this);
        this.imageStub2 = new ViewStubProxy((ViewStub) bindings[3]);
        this.imageStub2.setContainingBinding(this);
        this.imageStub3 = new ViewStubProxy((ViewStub) bindings[4]);
        this.imageStub3.setContainingBinding(this);
        setRootTag(root);
        // Runs after every field is assigned, so the first pass can read content and the stubs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x4L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setInfo(CircleBasePostItemInfo info) {
        this.info = info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setPostId(String postId) {
        this.postId = postId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Also runs on the first pass after construction, when info may still be null.
            // bindContent receives it as it is.
            MyCircleChatItemBindHandler.bindContent(content, info);
        }
    }

    public static CircleChatStubBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from circle_chat_stub passes this check; any other view throws.
        if (!"layout/circle_chat_stub_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleChatStubBinding(bindingComponent, view);
    }
}
