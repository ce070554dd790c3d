package cn.pririrex.www.functions.home.sportsnews;

import com.app.vipc.R;

/**
 * The news of one football category (extra id), under a green toolbar.
 */
public class FootballNewsDetailActivity extends SportNewsDetailBaseActivity {

    @Override
    protected int getToolbarColor() {
        return R.color.circleFootballBg;
    }

    @Override
    public int getSportType() {
        return SportNewsDetailActivityAdapter.SPORT_FOOTBALL;
    }
}
