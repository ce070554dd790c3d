package cn.pririrex.www.functions.home.sportsnews;

import com.app.vipc.R;

/**
 * The news of one basketball category (extra id), under an orange toolbar.
 */
public class BasketballNewsDetailActivity extends SportNewsDetailBaseActivity {

    @Override
    protected int getToolbarColor() {
        return R.color.circleBasketballBg;
    }

    @Override
    public int getSportType() {
        return SportNewsDetailActivityAdapter.SPORT_BASKETBALL;
    }
}
