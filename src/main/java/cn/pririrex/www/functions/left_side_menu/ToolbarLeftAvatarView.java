/*
 * Toolbar avatar button. It shows the user's avatar, a red dot for unread messages, and a pulsing
 * hint until the user is marked as having clicked it. Each constructor sets the preference key and
 * calls initView. initView inflates the layout, subscribes to user-state changes and, two seconds
 * later, starts the hint if the key still reads true. The host calls setMessageCenterManager to
 * get unread updates, dismissHint to stop the pulse for good, and unsubscribeMessages to drop both
 * subscriptions.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.listener.OnTriggerListener;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.model.AvatarClickEvent;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

public class ToolbarLeftAvatarView extends RelativeLayout implements UserManager.UserStateListener,
        MessageCenterManager.UnreadListener {
    /**
     * Read before the hint starts and written false by dismissHint. A missing value counts as not
     * yet clicked.
     */
    private final String firstClickKey;
    private ImageView avatarView;
    private ImageView redPointView;
    /**
     * The host's tap callback. It is null until setToolbarLeftIconClickListener is called, and
     * each click checks it for null.
     */
    private OnTriggerListener listener;
    private AnimationSet forwardAnimation;
    /**
     * Built by startHintAnimation. Both stay null until that runs, and dismissHint checks for
     * that.
     */
    private AnimationSet reverseAnimation;

    public ToolbarLeftAvatarView(Context context) {
        super(context);
        firstClickKey = "firstClickAvatar";
        initView(context, null, 0);
    }

    public ToolbarLeftAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstClickKey = "firstClickAvatar";
        initView(context, attrs, 0);
    }

    public ToolbarLeftAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstClickKey = "firstClickAvatar";
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot set to true puts the layout's views inside this RelativeLayout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.view_toolbar_left_avatar, this, true);
        UserManager.getInstance().addUserStateListener(this);
        avatarView = (ImageView) findViewById(R.id.avatar);
        redPointView = (ImageView) findViewById(R.id.redPoint);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrigger();
                }
                // The click event is posted only while getAnimation() returns an animation, which
                // the startAnimation calls in startHintAnimation set. Before any hint has run, a
                // tap only notifies the listener.
                if (getAnimation() != null) {
                    EventBus.getDefault().post(new AvatarClickEvent());
                }
            }
        });
        // The 2000 ms delay runs on this view's handler. The key is checked when the delay ends,
        // not when the view is built.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrefsUtils.getBoolean(context, firstClickKey, true)) {
                    startHintAnimation();
                }
            }
        }, 2000);
    }

    public void dismissHint(Context context) {
        // Removing both listeners first breaks the forward/reverse loop, since the end of each set
        // otherwise starts the other. The key is written false even if no hint was built, so the
        // hint does not start for a view built later.
        if (forwardAnimation != null && reverseAnimation != null) {
            forwardAnimation.setAnimationListener(null);
            reverseAnimation.setAnimationListener(null);
            forwardAnimation.cancel();
            reverseAnimation.cancel();
        }
        PrefsUtils.putBoolean(context, firstClickKey, false);
    }

    public void startHintAnimation() {
        // Each scale pulses around the view's centre (0.5, 0.5 relative to self). Within a set,
        // scale1 runs from 100 to 200 ms (0.8 to 0.9), scale2 from 300 to 400 ms (0.9 to 1.05) and
        // scale3 from 800 to 1000 ms (1.05 to 0.8).
        Animation scale1 = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setStartOffset(100);
        scale1.setDuration(100);
        scale1.setFillAfter(false);
        scale1.setInterpolator(new AccelerateInterpolator());

        Animation scale2 = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(100);
        scale2.setStartOffset(300);
        scale2.setFillAfter(false);
        scale2.setInterpolator(new AccelerateInterpolator());
        Animation scale3 = new ScaleAnimation(1.05f, 0.8f, 1.05f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale3.setDuration(200);
        scale3.setStartOffset(800);
        scale3.setFillAfter(false);
        scale3.setInterpolator(new AccelerateInterpolator());

        forwardAnimation = new AnimationSet(true);
        forwardAnimation.addAnimation(scale1);
        forwardAnimation.addAnimation(scale2);
        forwardAnimation.addAnimation(scale3);

        // Holds the same three Animation objects, and each keeps its own start offset within the
        // set.
        reverseAnimation = new AnimationSet(true);
        reverseAnimation.addAnimation(scale3);
        reverseAnimation.addAnimation(scale2);
        reverseAnimation.addAnimation(scale1);

        // The end of each set starts the other, so the pulse repeats until dismissHint clears
        // these listeners.
        forwardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(reverseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        reverseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(forwardAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(forwardAnimation);
    }

    /**
     * When logged in, Glide loads the account avatar with the coin placeholder. When logged out,
     * that placeholder is set directly, so no earlier user's avatar stays on screen.
     */
    public void refreshAvatar() {
        if (UserManager.getInstance().isLoggedIn()) {
            Glide.with(avatarView.getContext()).load(UserManager.getInstance().getUserAccount().getAvatar())
                    .centerCrop().centerCrop()
                    .placeholder(R.drawable.coin_avatar)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.coin_avatar);
        }
    }

    public void setRedPointVisible(boolean visible) {
        if (visible) {
            redPointView.setVisibility(VISIBLE);
        } else {
            redPointView.setVisibility(GONE);
        }
    }

    @Override
    public void onUnreadChanged() {
        // The red dot shows whenever the manager reports any unread item.
        setRedPointVisible(MessageCenterManager.getInstance().hasUnread());
    }

    @Override
    public void onUserStateChanged(AccountBase accountBase) {
        refreshAvatar();
    }

    /**
     * Ends the view's listening: it removes the user-state listener that
     * initView added and the unread listener under key (set by setMessageCenterManager). Each host
     * calls it when it is destroyed.
     */
    public void unsubscribeMessages(MessageCenterManager.Map key) {
        UserManager.getInstance().removeUserStateListener(this);
        MessageCenterManager.getInstance().removeListener(key);
    }

    public void setToolbarLeftIconClickListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    /**
     * Registers under the given key; unsubscribeMessages must receive the same key to remove it.
     */
    public void setMessageCenterManager(MessageCenterManager.Map key) {
        MessageCenterManager.getInstance().addUnreadListener(key, this);
    }
}
