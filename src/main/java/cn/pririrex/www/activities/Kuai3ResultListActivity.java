/*
 * Shows a k3 game's draws as dice by overriding two hooks of HighFrequencyListActivity: the row
 * layout and the number binding, which turns each number into a die image.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.entities.LotteryResultItem;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One k3 game's draws on one day, each draw as three dice.
 */
public class Kuai3ResultListActivity extends HighFrequencyListActivity {
    private static final int[] DICE = {R.drawable.k3_one, R.drawable.k3_two, R.drawable.k3_three, R.drawable.k3_four,
            R.drawable.k3_five, R.drawable.k3_six};
    private static final int[] VIEWS = {R.id.ivOne, R.id.ivTwo, R.id.ivThree};

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_k3;
    }

    @Override
    protected void bindNumbers(BaseViewHolder holder, LotteryResultItem item) {
        // Stops at the smaller of three views and the number count. Each number must be a string
        // from "1" to "6" and picks DICE[n - 1]; for example, "4" gives k3_four.
        for (int i = 0; i < VIEWS.length && i < item.getNumbers().length; i++) {
            holder.setImageResource(VIEWS[i], DICE[Integer.parseInt(item.getNumbers()[i]) - 1]);
        }
    }
}
