/*
 * Hosts a layout of posts and follow buttons. The activity sends a "v5_circle_focus" analytics
 * event through MobclickAgent on each creation and routes each tap on a post view to
 * CirclePostActions.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.helper.CirclePostActions;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

public class CircleSheetMyFocusActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_sheet_my_focus);
        // Sets up the root view through BaseActivity after the layout is set.
        initRootView(R.id.root);
        MobclickAgent.onEvent(this, "v5_circle_focus");
    }

    @Override
    public void onClick(View v) {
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
            // Only this screen's tap handler routes the follow button to
            // CirclePostActions.followUser.
            case R.id.my_attention_button:
                new CirclePostActions().followUser(v);
                break;
        }
    }
}
