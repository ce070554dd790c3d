/*
 * Stand-in for the yjPlay video player (plain: no decoding): a black frame with a back button, the source label
 * (tapped to choose another source unless the source is fixed) and a status line.
 */
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoPlayerView extends FrameLayout {
    public interface VideoSourceClickListener {
        void onVideoSourceClick();
    }

    private final TextView backView;
    private final TextView sourceView;
    private final TextView statusView;
    private VideoSourceClickListener videoSourceClickListener;
    private boolean sourceFixed;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds a plain black frame with text labels in code; the yjPlay view inflates its own
        // player layout with a video surface and playback controls.
        setBackgroundColor(0xff000000);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        backView = label("\u2039 返回", Gravity.TOP | Gravity.START, pad);
        sourceView = label("", Gravity.TOP | Gravity.END, pad);
        statusView = label("", Gravity.CENTER, pad);
        sourceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sourceFixed && videoSourceClickListener != null) {
                    videoSourceClickListener.onVideoSourceClick();
                }
            }
        });
    }

    private TextView label(String text, int gravity, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setVideoSourceClickListener(VideoSourceClickListener listener) {
        videoSourceClickListener = listener;
    }

    public TextView getVideoSourceView() {
        return sourceView;
    }

    public void setSourceFixed(boolean sourceFixed) {
        this.sourceFixed = sourceFixed;
    }

    public View getBackView() {
        return backView;
    }

    public void setStatusText(CharSequence text) {
        statusView.setText(text);
    }
}
