/*
 * Click handlers for community post items, each reading what it needs from the tags of the tapped
 * View. Two handlers only open screens: post detail, the poster's sheet page and the image
 * browser. The other two call the community API: following a user and voting on a post. Both
 * observe results on the main thread and change the tapped view in place. Both send a logged-out
 * user to the login screen instead. A successful vote is also broadcast on RxBus so other holders
 * of the same post can refresh.
 */
package cn.pririrex.www.helper;

import app.api.ApiManager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleOtherSheetActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleMessageInfos;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.entities.ResponseStatus;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.events.RxBus;
import cn.pririrex.www.model.CirclePostHolder;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CirclePostActions {

    /**
     * 打开帖子详情
     */
    public void openPostDetail(View v, boolean requestFocus) {
        // The plain tag must be Serializable, since it is cast before any type check and goes into
        // the intent either way.
        Intent intent = new Intent(v.getContext(), CirclePostItemDetailActivity.class);
        intent.putExtra("info", ((Serializable) v.getTag()));
        // Message items pointing at a deleted post stop here with a Snackbar and start nothing;
        // other message items also carry themselves in a "b" bundle under "message_info".
        if (v.getTag() instanceof CircleMessageInfos.CircleMessageItemInfo) {
            CircleMessageInfos.CircleMessageItemInfo messageInfo = (CircleMessageInfos.CircleMessageItemInfo) v.getTag();
            if (messageInfo.isPostWasDeleted()) {
                Snackbar.make(v, "帖子已经删除", Snackbar.LENGTH_LONG).show();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("message_info", messageInfo);
            intent.putExtra("b", bundle);
        }
        // "reply" tells the detail screen whether to focus the reply input.
        intent.putExtra("reply", requestFocus);
        v.getContext().startActivity(intent);
    }


    /**
     * 打开帖子用户的跟单页
     */
    public void openUserSheet(View v) {
        // This handler reads the tag stored under R.string.tag, not the plain tag that
        // openPostDetail and followUser use; any other tag type makes the tap do nothing.
        if (v.getTag(R.string.tag) instanceof CircleBasePostItemInfo) {
            Intent intent = new Intent(v.getContext(), CircleOtherSheetActivity.class);
            CircleBasePostItemInfo postInfo = ((CircleBasePostItemInfo) v.getTag(R.string.tag));
            String type = PrefsUtils.getString(v.getContext(), "recommend_type", "sport");
            // index is 0 when the "recommend_type" preference is "sport" (its default), and 1 for
            // any other value.
            int index = (type != null && type.equals("sport")) ? 0 : 1;
            // The same uid and nickname extras go to whichever activity is chosen, so both sheet
            // screens must read the same keys.
            if (UserManager.getInstance().isLoggedIn() && postInfo.getUid().equals(((UserAccount) UserManager.getInstance().getAccount()).get_id())) {
                intent = new Intent(v.getContext(), CircleMySheetActivity.class);// 如果是我自己的账户，即登录用户，则跳到我的跟单页
            }
            intent.putExtra("uid", postInfo.getUid());
            intent.putExtra("nickName", postInfo.getNickname());
            intent.putExtra("index", index);
            v.getContext().startActivity(intent);
        }
    }


    /**
     * 打开多图浏览
     */
    public void openImageBrowser(View v) {
        // Any failure here, such as a missing tag, missing images or a null URL, is caught and
        // printed, so the tap just opens nothing.
        try {
            CircleBasePostItemInfo postItemInfo = (CircleBasePostItemInfo) v.getTag(R.string.tag);
            String url = (String) v.getTag(R.string.urlTag);
            Intent intent = new Intent(v.getContext(), ImageBrowserActivity.class);
            final ArrayList<String> keys = new ArrayList<>();
            Observable.from(postItemInfo.getImages()).forEach(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    addImageKey((CircleBasePostItemInfo.Images) o);
                }

                public void addImageKey(CircleBasePostItemInfo.Images images) {
                    keys.add(images.getKey());
                }
            });
            // The query string is stripped before matching image keys; for example "a.jpg?w=200"
            // looks up "a.jpg". A URL that matches no key gives index -1.
            int index = keys.indexOf(url.split("\\?")[0]);
            Bundle bundle = new Bundle();
            bundle.putSerializable("imageUrls", (Serializable) postItemInfo.getImages());
            bundle.putInt("index", index);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注用户
     */
    public void followUser(View v) {
        // Logged-out users are sent to the login screen and no request is made.
        if (UserManager.getInstance().isLoggedIn()) {
            CircleBasePostItemInfo info = (CircleBasePostItemInfo) v.getTag();
            // The request runs on the IO scheduler and the result is delivered on the main thread,
            // so handleStatus can change the view directly.
            ApiManager.getInstance().getCommunityService().putInterestFollow(info.getUid())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ActivityUtils.showError(e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleStatus((ResponseStatus) o);
                        }

                        public void handleStatus(ResponseStatus status) {
                            // Only an "ok" status changes the UI; any other status, and errors
                            // after ActivityUtils.showError, leave the button as it was.
                            switch (status.getStatus()) {
                                case "ok":
                                    TextView followButton = (TextView) v;
                                    followButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.has_focused, 0, 0);
                                    followButton.setTextColor(v.getContext().getResources().getColor(R.color.textColor));
                                    followButton.setText("已关注");
                                    // Removing the click listener keeps the already-followed
                                    // button from sending a second follow request.
                                    v.setOnClickListener(null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
        }
    }


    /**
     * 点赞或踩帖子
     */
    public void likePost(View v) {
        // Tags that are not CircleBasePostItemInfo make the tap do nothing, even for logged-out
        // users.
        if (v.getTag() instanceof CircleBasePostItemInfo) {
            if (!UserManager.getInstance().isLoggedIn()) {
                v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
            } else {
                final int drawableId;
                final boolean like;
                final CircleBasePostItemInfo postItem = (CircleBasePostItemInfo) v.getTag();
                final PostInfo vote = new PostInfo();
                // The view id decides the vote: like sends wonderful 1, unLike sends -1. Any other
                // id keeps like true, leaves the vote value unset and uses drawable id -1.
                switch (v.getId()) {
                    case R.id.like:
                        like = true;
                        vote.setWonderful(1);
                        drawableId = R.drawable.like_already;
                        break;
                    case R.id.unLike:
                        like = false;
                        vote.setWonderful(-1);
                        drawableId = R.drawable.dislike_already;
                        break;
                    default:
                        drawableId = -1;
                        like = true;
                        break;
                }
                ApiManager.getInstance().getCommunityService().setPostWonderful(postItem.get_id(), vote)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ActivityUtils.showError(e);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((PostInfo) o);
                            }

                            private void handleResult(PostInfo result) {
                                Log.i("circle", result.getStatus() + "");
                                // Only status code 200 updates the UI; any other code shows the
                                // server message in a Snackbar.
                                if (result.getStatusCode() == 200) {
                                    Drawable drawable = v.getResources().getDrawable(drawableId);
                                    TextView text = (TextView) v;
                                    text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    // Marking the post as no longer votable, together with
                                    // myWonder, records that this user has already voted on it.
                                    postItem.setCanWonder(false);
                                    // The new count is the number currently shown plus one, for
                                    // example "5" becomes "6". It is stored as the like or dislike
                                    // total depending on which button was tapped.
                                    int num = (Integer.valueOf(text.getText().toString()).intValue() + 1);
                                    text.setText(num + "");
                                    if (like) {
                                        postItem.setWonderful(num);
                                        postItem.setMyWonder(1);
                                    } else {
                                        postItem.setUnWonderful(num);
                                        postItem.setMyWonder(-1);
                                    }
                                    // Broadcasting the updated post lets other views holding the
                                    // same item pick up the new counts and vote state.
                                    RxBus.getInstance().post(new CirclePostHolder(postItem));
                                } else {
                                    Snackbar.make(v, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }
    }


}
