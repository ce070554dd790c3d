/*
 * Hot feed screen: a swipe-to-refresh fragment that fills a CircleHotAdapter from the hot chat
 * service and builds the header item the adapter's entrance rows read. It is also the adapter's
 * position listener, showing the back-to-top view when row 10 binds and hiding it when row 4
 * binds. As an unread listener it swaps the focus menu icon. initView sets up EventBus, the unread
 * listener and the avatar subscription, and onDestroy removes all three.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import app.api.ApiManager;

import cn.pririrex.www.activities.CircleSheetMyFocusActivity;
import cn.pririrex.www.listener.OnTriggerListener;
import cn.pririrex.www.listener.OnPrimaryActionListener;
import cn.pririrex.www.model.AvatarClickEvent;
import cn.pririrex.www.entities.circle.CircleHotInfo;
import cn.pririrex.www.entities.circle.CircleListResult;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CircleHotFragment extends SwipeRefreshFragment implements OnPrimaryActionListener, MessageCenterManager.UnreadListener {
    private Toolbar toolbar;
    private ToolbarLeftAvatarView avatarView;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createHotAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        // action_right1 opens the focus list; any other item returns false and is left unhandled
        // here.
        toolbar = setupToolbar("圈子", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                boolean result = false;
                switch (menuItem.getItemId()) {
                    case R.id.action_right1:
                        startActivity(new Intent(getActivity(), CircleSheetMyFocusActivity.class));
                        result = true;
                        break;
                }
                return result;
            }
        }, R.menu.circle_my);

        // Registered under CIRCLE_MAIN_FRAGMENT; onDestroy removes the listener by that same key.
        MessageCenterManager.getInstance().addUnreadListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT, this);
        aq.id(R.id.top).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the top view scrolls to the first row and hides the view until row 10
                // binds again.
                recyclerView.scrollToPosition(0);
                view.setVisibility(View.GONE);
            }
        });

        avatarView = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        avatarView.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_THREE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageCenterManager.getInstance().removeListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT);
        avatarView.unsubscribeMessages(MessageCenterManager.Map.TOOLBAR_AVATAR_THREE);
        // After this, setAvatarClickListener and the avatar event handler have no view to use.
        // They only work between initView and onDestroy.
        avatarView = null;
    }

    public void onEventMainThread(AvatarClickEvent event) {
        avatarView.dismissHint(getContext());
    }

    public CircleHotAdapter createHotAdapter() {
        CircleHotAdapter hotAdapter = new CircleHotAdapter(new ArrayList());
        // The fragment is the adapter's position listener, so onPrimary and onSecondary below are
        // driven by row binding.
        hotAdapter.setVisibilityListener(this);
        return hotAdapter;
    }

    @Override
    public Call<CircleListResult<CircleHotInfo>> createRefreshCall() {
        return ApiManager.getInstance().getChatService().getHotChats();
    }

    @Override
    public Call<CircleListResult<CircleHotInfo>> createLoadMoreCall() {
        // Load-more is keyed on the id of the last item in the adapter.
        return ApiManager.getInstance().getChatService().getHotChatsNext(((CircleHotAdapter) adapter).getLastItemId());
    }

    @Override
    public void onDataLoaded(Response response, boolean needAddHeader) {
        // needAddHeader marks a first page; the header goes in ahead of that page's posts.
        if (needAddHeader) {
            CircleHotInfo header = new CircleHotInfo();
            // The topic flag and text are set only for a non-null, non-empty topic; otherwise
            // those fields are left unset on the header.
            if (((CircleListResult) response.body()).getTopic() != null && ((CircleListResult) response.body()).getTopic().length() > 0) {
                header.setHasRoofTopic(true);
                header.setRoofTopic(((CircleListResult) response.body()).getTopic());
            }
            header.set_id("header");
            // CircleHotAdapter reads these chat types from items.get(0) to build the icon strip,
            // so the header must stay the first item.
            header.setChatTypes(((CircleListResult) response.body()).getChatTypes());
            ((CircleHotAdapter) adapter).addData(header);
        }
        ((CircleHotAdapter) adapter).addData(((CircleListResult) response.body()).getList());
    }

    @Override
    public boolean checkResponse(Response response) {
        // True only for a positive residue count; a residue of 0 gives false.
        return ((CircleListResult) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_circle_hot;
    }

    @Override
    public void onUnreadChanged() {
        // Any unread count above 0 selects the dotted icon for toolbar menu item 0; this needs the
        // toolbar set up in initView.
        boolean hasUnread = MessageCenterManager.getInstance().getUnreadCount() > 0;
        if (hasUnread) {
            toolbar.getMenu().getItem(0).setIcon(R.drawable.circle_focus_menu_point);
        } else {
            toolbar.getMenu().getItem(0).setIcon(R.drawable.circle_focus_menu);
        }
    }

    @Override
    public void onPrimary() {
        aq.id(R.id.top).visibility(View.VISIBLE);
    }

    @Override
    public void onSecondary() {
        aq.id(R.id.top).visibility(View.GONE);
    }

    public void setAvatarClickListener(OnTriggerListener listener) {
        avatarView.setToolbarLeftIconClickListener(listener);
    }
}
