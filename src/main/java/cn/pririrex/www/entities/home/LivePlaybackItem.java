package cn.pririrex.www.entities.home;

/**
 * A live video item whose view type is the playback type LiveReplayModel defines.
 */
public class LivePlaybackItem extends LiveVideoItem {

    @Override
    public int getItemType() {
        return LiveReplayModel.ITEMENTITY_TYPE_LIVE_PLAY_BACK;
    }
}
