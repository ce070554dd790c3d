/*
 * Fills a horizontal scroller with one centred two-line text per match. Each setData call replaces
 * all the earlier items.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.discovery.DiscoveryMatchItem;

import java.util.List;

/**
 * A row of matches that scrolls sideways: the league above, the home and guest team below.
 */
public class ScrollMatchListView extends HorizontalScrollView {
    /**
     * A HorizontalScrollView holds a single child, so the items go into this row instead.
     */
    private final LinearLayout row;

    public ScrollMatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setData(List<DiscoveryMatchItem> matches) {
        row.removeAllViews();
        // null clears the row and leaves it empty.
        if (matches == null) {
            return;
        }
        for (DiscoveryMatchItem match : matches) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, so it looks smaller on denser screens.
            item.setPadding(32, 16, 32, 16);
            item.setText(match.getLeague() + "\n" + match.getHome() + " VS " + match.getGuest());
            row.addView(item);
        }
    }
}
