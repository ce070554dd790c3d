package cn.pririrex.www.entities.matchlive;

/**
 * A recommended football match (type 12002) with its handicap (letGoal).
 */
public class SoccerRecommendInfo extends MatchLiveInfo {
    private float letGoal;

    public float getLetGoal() {
        return letGoal;
    }

    @Override
    public int getItemType() {
        return 12002;
    }
}
