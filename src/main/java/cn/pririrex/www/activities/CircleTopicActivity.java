/*
 * Hosts a topic fragment that is declared in the layout, under a toolbar with a fixed topic title.
 * The activity tells the fragment it is inside an activity, and routes taps on post views to
 * CirclePostActions.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.fragments.CircleTopicFragment;
import cn.pririrex.www.helper.CirclePostActions;

import com.app.vipc.R;

public class CircleTopicActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_topic);
        setupToolbar("话题", null, 0, true, R.id.root);
        // The fragment is declared in the layout, so it exists right after setContentView and can
        // be flagged before it is shown.
        CircleTopicFragment fragment = (CircleTopicFragment)getSupportFragmentManager().findFragmentById(R.id.topic_fragment);
        fragment.setInActivity(true);
    }

    @Override
    public void onClick(View v) {
        // The like and unLike ids share one handler; likePost works out which action applies from
        // the view.
        switch (v.getId()){
            case R.id.circle_post_layout:
                new CirclePostActions().openPostDetail(v, false);
                break;
            case R.id.like:
            case R.id.unLike:
                new CirclePostActions().likePost(v);
                break;
            case R.id.HeadPortrait:
                new CirclePostActions().openUserSheet(v);
                break;
            case R.id.imageView9:
                new CirclePostActions().openImageBrowser(v);
                break;
        }
    }
}
