/*
 * Binds one post's images into three image views. setInfo and the three index setters each store a
 * value, OR a bit into mDirtyFlags and request a rebind. executeBindings later reads and clears
 * the flags under the same lock before drawing. Each view i shows the image at indexes[i] of the
 * post's list, loaded with Glide over a placeholder colour, or is set invisible when that index is
 * past the end. The constructor ends with invalidateAll, so a first pass is pending before any
 * setter runs.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

/**
 * Binding for circle_post_image, a row of three images of a post (all with id imageView9, tagged
 * binding_1 to binding_3): each shows the post's image at its index, or is hidden when the post has
 * none there. Each carries the post under R.string.tag and its thumbnail address under
 * R.string.urlTag, for the screen's onClick. Bit 0x1 marks a new info, 0x2 to 0x8 the indexes,
 * 0x10 is set by invalidateAll().
 */
public class CirclePostImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled from slots 1 to 3 in order and walked by executeBindings in step with indexes, so
     * view i always pairs with indexes[i].
     */
    public final ImageView[] images = new ImageView[3];
    /**
     * Entries default to 0, so if no index setter is called, all three views show the post's first
     * image.
     */
    private final int[] indexes = new int[3];
    private CircleBasePostItemInfo info;
    /**
     * Starts at -1 so hasPendingBindings is true even before the constructor's invalidateAll
     * replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
    }

    public CirclePostImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, null);
        ((View) bindings[0]).setTag(null);
        for (int i = 0; i < 3; i++) {
            images[i] = (ImageView) bindings[i + 1];
            images[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x10L;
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
        setDirty(0x1L);
    }

    public void setPrimaryIndex(int index) {
        indexes[0] = index;
        setDirty(0x2L);
    }

    public void setSecondaryIndex(int index) {
        indexes[1] = index;
        setDirty(0x4L);
    }

    public void setTertiaryIndex(int index) {
        indexes[2] = index;
        setDirty(0x8L);
    }

    private void setDirty(long flag) {
        synchronized(this) {
            mDirtyFlags |= flag;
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
        // The flags are already cleared at this point, so with no info the views keep what they
        // showed, and a setter must set a bit again to get another pass.
        if (dirtyFlags == 0 || info == null) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            ImageView image = images[i];
            // Example: a post with two images and indexes 0, 1, 2 shows views 0 and 1 and hides
            // view 2; INVISIBLE keeps that view's space in the row.
            if (info.getImages() == null || indexes[i] >= info.getImages().size()) {
                image.setVisibility(View.INVISIBLE);
                continue;
            }
            String url = info.getImages().get(indexes[i]).getKey() + "?imageView2/0/q/20";
            image.setVisibility(View.VISIBLE);
            image.setTag(R.string.tag, info);
            image.setTag(R.string.urlTag, url);
            Glide.with(image.getContext()).load(url).centerCrop().placeholder(R.color.newDivider6).into(image);
        }
    }

    public static CirclePostImageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/circle_post_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CirclePostImageBinding(bindingComponent, view);
    }
}
