/* Stand-in for the yjPlay video player (plain: no decoding): what the player tells its host. */
package chuangyuan.ycj.videolibrary.utils;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {
    void onPlayStart();

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException e);

    void onPlayEnd();

    void onBack();
}
