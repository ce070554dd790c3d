/*
 * Builds one round TextView per number string and colours the last few blue. The blue count
 * depends on the game code and is used only when showBlue is set. Each call clears the old balls
 * first.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.AppUtils;

import java.util.List;

/**
 * A row of numbered balls: red, and with showBlue the game's trailing numbers in blue (one for ssq
 * and qlc, two for dlt).
 */
public class RedBallView extends LinearLayout {

    public RedBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumbers(List<String> numbers, String game, boolean showBlue) {
        removeAllViews();
        // Any other game, or showBlue false, gives 0, so every ball is red.
        int blue = !showBlue ? 0 : "dlt".equals(game) ? 2 : "ssq".equals(game) || "qlc".equals(game) ? 1 : 0;
        // 24dp in pixels, used both for the ball's width and height and for the gap between balls.
        int size = AppUtils.dpToPx(getContext(), 24);
        for (int i = 0; i < numbers.size(); i++) {
            TextView ball = new TextView(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // For example, with seven dlt numbers, blue is 2, so indices 5 and 6 are blue.
            shape.setColor(i >= numbers.size() - blue ? Color.parseColor("#1976D2") : Color.parseColor("#E53935"));
            ball.setBackground(shape);
            ball.setGravity(Gravity.CENTER);
            ball.setTextColor(Color.WHITE);
            ball.setTextSize(12);
            ball.setText(numbers.get(i));
            LayoutParams params = new LayoutParams(size, size);
            // The gap is a sixth of the ball size, so a 72px ball is followed by 12px.
            params.rightMargin = size / 6;
            addView(ball, params);
        }
    }
}
