/* Stand-in for ultimaterecyclerview (not served by any registry here): a solid line of the given colour and size right of each column but the last. */
package com.marshalchen.ultimaterecyclerview.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    VerticalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, HorizontalDividerItemDecoration.isLast(view, parent) ? 0 : size, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!HorizontalDividerItemDecoration.isLast(child, parent)) {
                int left = child.getRight() + (int) child.getTranslationX();
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }

    public static class Builder {
        private int color = 0xffdddddd;
        private int size = 1;

        /**
         * The context goes unused in this stub, which falls back to a fixed grey line one pixel
         * thick; the library's builder uses the theme's list divider drawable when no colour is
         * set.
         */
        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(color, size);
        }
    }
}
