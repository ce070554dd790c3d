/*
 * Shows a paged list of users for the uid and type returned by getUid and getType. Subclasses
 * override these, along with the title, to show fans or the signed-in user's own lists. The first
 * page comes from getUserFocus. Each later page comes from getUserFocusNext, keyed by the uid of
 * the last user already shown. The server's residue count decides whether the adapter asks for
 * another page. A tap on a row opens that user's sheet.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.api.ApiManager;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.utils.ActivityUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users a user (extra "targetUid") follows, page by page; a row opens that user's sheet.
 * The fans and signed-in user's lists differ only in the list and the user.
 */
public class CircleNewOtherFocusActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<UserInfo, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_focus_fans);
        setupToolbar(getTitleText(), null, 0, true, R.id.root);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; load fills it. Each row binds a nickname, an
        // avatar with a placeholder, and a click target.
        adapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_circle_user, new ArrayList<UserInfo>()) {
            @Override
            protected void convert(BaseViewHolder holder, final UserInfo user) {
                holder.setText(R.id.nickname, user.getNickname());
                Glide.with(holder.itemView.getContext()).load(user.getAvatar()).placeholder(R.drawable.new_avatar_place_holder)
                        .into((ImageView) holder.getView(R.id.avatar));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row user's uid and nickname as the "uid" and "nickName"
                        // extras the sheet screen reads.
                        startActivity(new Intent(v.getContext(), CircleOtherSheetActivity.class)
                                .putExtra("uid", user.getUid()).putExtra("nickName", user.getNickname()));
                    }
                });
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The adapter is bound to the RecyclerView before the load-more listener is set, so the
        // listener has a list to watch.
        adapter.setOnLoadMoreListener(this, recyclerView);
        // A null lastId means the first page.
        load(null);
    }

    protected String getTitleText() {
        return "TA的关注";
    }

    /**
     * The list's segment of users/{uid}/{type}.
     */
    protected String getType() {
        // The fans subclass returns "fans" instead.
        return "interests";
    }

    /**
     * Subclasses for the signed-in user override this; otherwise the uid comes from the launching
     * intent.
     */
    protected String getUid() {
        return getIntent().getStringExtra("targetUid");
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the last shown user's uid as the paging cursor. For example, with five users shown,
        // the fifth user's uid is passed. An empty list sends null, which reloads the first page.
        load(adapter.getData().isEmpty() ? null : adapter.getData().get(adapter.getData().size() - 1).getUid());
    }

    /**
     * Picks the endpoint by lastId. Fetching runs on the io scheduler and results are delivered on
     * the main thread, so the adapter is only touched there.
     */
    private void load(final String lastId) {
        (lastId == null ? ApiManager.getInstance().getCommunityService().getUserFocus(getUid(), getType())
                : ApiManager.getInstance().getCommunityService().getUserFocusNext(getUid(), lastId, getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FocusFansInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ActivityUtils.showError(e);
                        // Marks the load as failed on any error, the first page included, so the
                        // list can offer a retry.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(FocusFansInfo info) {
                        // The first page replaces the list; later pages are appended.
                        if (lastId == null) {
                            adapter.setNewData(info.getList());
                        } else {
                            adapter.addData(info.getList());
                        }
                        // A positive residue means more users remain, so loading stays open. Zero
                        // or less ends paging for good.
                        if (info.getResidue() > 0) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }
}
