package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.app.vipc.R;

/**
 * A list of plans under two choices, football (radioGroupLeft) and number lottery
 * (radioGroupRight); the screen's "index" extra (0 or 1) picks the first one shown.
 */
public abstract class CircleNewPlanFragment extends RecyclerViewBaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_new_plan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RadioGroup radioGroup = (RadioGroup) findView(R.id.radioGroup);
        radioGroup.check(getActivity().getIntent().getIntExtra("index", 0) == 1 ? R.id.radioGroupRight : R.id.radioGroupLeft);
        radioGroup.setOnCheckedChangeListener(this);
    }
}
