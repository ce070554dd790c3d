/*
 * Stand-in for the yjPlay video player (plain: no decoding). It takes a source, and play() reports the start
 * (or, without a source, an error) to the listener; releasing a playing player reports the end. Back, from the
 * view's button or the activity, goes to the listener's onBack.
 */
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import chuangyuan.ycj.videolibrary.utils.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

public class ExoUserPlayer {
    private final VideoPlayerView playerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoInfoListener videoInfoListener;
    private String source;
    private boolean playing;

    public ExoUserPlayer(Activity activity, VideoPlayerView playerView) {
        this.playerView = playerView;
        playerView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        videoInfoListener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void play() {
        final String playSource = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoInfoListener == null) {
                    return;
                }
                if (playSource == null || playSource.isEmpty()) {
                    videoInfoListener.onPlayerError(ExoPlaybackException.createForSource(new IOException("no source")));
                    return;
                }
                videoInfoListener.onLoadingChanged();
                playing = true;
                playerView.setStatusText("\u25b6 " + playSource);
                videoInfoListener.onPlayStart();
            }
        });
    }

    /**
     * Empty in this stub, like onPause and onConfigurationChanged; the yjPlay player resumes or
     * pauses its ExoPlayer in these hooks.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onBackPressed() {
        if (videoInfoListener != null) {
            videoInfoListener.onBack();
        }
        return true;
    }

    public void releasePlayers() {
        handler.removeCallbacksAndMessages(null);
        playerView.setStatusText("");
        if (playing) {
            playing = false;
            if (videoInfoListener != null) {
                videoInfoListener.onPlayEnd();
            }
        }
    }

    public void onDestroy() {
        releasePlayers();
    }
}
