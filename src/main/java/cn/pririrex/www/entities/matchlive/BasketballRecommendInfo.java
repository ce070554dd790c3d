package cn.pririrex.www.entities.matchlive;

/**
 * A recommended basketball match (type 12003) with its handicap (rf).
 */
public class BasketballRecommendInfo extends MatchLiveInfo {
    private float rf;

    public float getRf() {
        return rf;
    }

    @Override
    public int getItemType() {
        return 12003;
    }
}
