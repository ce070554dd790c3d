/*
 * Stand-in for oubowu stickyitemdecoration (not served by any registry here): the frame laid over the top of a
 * list that shows the pinned section header; StickyItemDecoration tells it which header to show and moves it.
 */
package com.oubowu.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StickyHeadContainer extends FrameLayout {
    public interface DataCallback {
        void onDataChange(int pos);
    }

    private DataCallback dataCallback;
    private int offset;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** Binds the header at adapter position pos through the callback and shows the container. */
    public void onDataChange(int pos) {
        if (dataCallback != null) {
            dataCallback.onDataChange(pos);
        }
        setVisibility(VISIBLE);
    }

    /** Moves the header up by -offset pixels, as the next header pushes it out. */
    public void scrollChild(int offset) {
        if (this.offset != offset) {
            this.offset = offset;
            setTranslationY(offset);
        }
    }

    public int getChildHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight();
    }

    /** Hides the container: no header lies above the first visible row. */
    public void reset() {
        scrollChild(0);
        setVisibility(INVISIBLE);
    }
}
