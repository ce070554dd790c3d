/*
 * Runs the Discovery tab as a swipe-to-refresh grid whose content comes from the explorer
 * endpoint. A second request, started once the first has arrived, adds expert rows to that
 * content. The toolbar title shows a bean count from RechargeResult events and is cleared on
 * logout. A sign-status query can open BetSignWindowView. The user-state listener and EventBus
 * registration made in initView, and the avatar message key set there, are released in onDestroy,
 * so the two methods must stay paired. The content is a single page: refresh replaces the list.
 */
package cn.pririrex.www.functions.discovery;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.BaseDataModel4Daren;
import cn.pririrex.www.entities.UserAccountInfo;
import cn.pririrex.www.entities.discovery.DiscoveryContentModel;
import cn.pririrex.www.entities.discovery.DiscoveryExpertModel;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.AdditionFetcher;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.functions.liveroom.bet.BetSignWindowView;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.listener.OnTriggerListener;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.model.AvatarClickEvent;
import cn.pririrex.www.model.RechargeResult;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DiscoveryFragment extends SwipeRefreshFragment implements BetSignWindowView.SignCompleteListener, UserManager.UserStateListener {

    private TextView toolbarTitle;
    private ToolbarLeftAvatarView toolbarAvatar;

    private BetSignWindowView signWindow;
    /**
     * Guards against overlapping sign-status requests: it is set true before the request starts,
     * reset on failure or error, and replaced by the server's answer on success.
     */
    private boolean alreadySigned = false;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createDiscoveryAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupToolbar("发现", null, 0);
        toolbarTitle = (TextView) findView(R.id.toolbar_right_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        // onDestroy unsubscribes the avatar with this same TOOLBAR_AVATAR_FOUR key.
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_FOUR);

        signWindow = new BetSignWindowView(getActivity());
        signWindow.setSignListener(this);

        UserManager.getInstance().addUserStateListener(this);

        // EventBus delivers RechargeResult and AvatarClickEvent to the onEventMainThread methods
        // below, on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        ((DiscoveryFragmentAdapter) adapter).setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int viewType = ((DiscoveryFragmentAdapter) adapter).getItem(position).getItemType();
                int result = 0;
                switch (viewType) {
                    case DiscoveryFragmentAdapter.TYPE_DARENCARD_USER:
                        result = 1;
                        break;
                    case DiscoveryFragmentAdapter.TYPE_DARENCARD_TAB:
                    case DiscoveryFragmentAdapter.TYPE_DARENCARD_DETAIL:
                    case DiscoveryFragmentAdapter.TYPE_BANNER:
                    case DiscoveryFragmentAdapter.TYPE_DIVIDER:
                    case DiscoveryFragmentAdapter.TYPE_ITEM_AVATAR:
                    case DiscoveryFragmentAdapter.TYPE_ITEM_SIMPLE:
                    case DiscoveryFragmentAdapter.TYPE_ITEM_PROMPT:
                    case DiscoveryFragmentAdapter.TYPE_MATCH_LIST:
                        result = 3;
                        break;
                }
                return result;
            }
        });
    }

    public DiscoveryFragmentAdapter createDiscoveryAdapter() {
        return new DiscoveryFragmentAdapter(null);
    }

    @Override
    public Call<DiscoveryContentModel> createRefreshCall() {
        return ApiManager.getInstance().getExplorerService().getExplorer();
    }

    @Override
    public Call<DiscoveryContentModel> createLoadMoreCall() {
        // Paired with isLastPage returning true: the feed is a single page loaded by the refresh
        // call.
        return null;
    }

    @Override
    protected boolean isLastPage() {
        return true;
    }

    @Override
    protected boolean hasCachedData() {
        return true;
    }

    @Override
    public void onDataLoaded(Response response, boolean isRefresh) {
        // On refresh the list is not filled at once. Matches are stored first so the match row can
        // bind them, then the expert request decides the final list. On failure or error the
        // explorer items are shown alone, so the content still appears when the second request
        // fails.
        if (isRefresh) {
            final DiscoveryContentModel content = (DiscoveryContentModel) response.body();
            ((DiscoveryFragmentAdapter) adapter).setMatches(content.getMatches());

            ApiManager.getInstance().getDarenService().getDarenInfo().enqueue(new ResponseCallback<BaseDataModel4Daren<DiscoveryExpertModel>>() {

                @Override
                public void onFailure(Call<BaseDataModel4Daren<DiscoveryExpertModel>> call, Throwable t) {
                    super.onFailure(call, t);
                    ((DiscoveryFragmentAdapter) adapter).setNewData(content.getItemList());
                }

                @Override
                protected void onError(Response<BaseDataModel4Daren<DiscoveryExpertModel>> response) {
                    super.onError(response);
                    ((DiscoveryFragmentAdapter) adapter).setNewData(content.getItemList());
                }

                @Override
                protected void onSuccess(Response<BaseDataModel4Daren<DiscoveryExpertModel>> response) {
                    super.onSuccess(response);
                    ((DiscoveryFragmentAdapter) adapter).setModel(response.body().getModel());

                    // A new list is built with the explorer items first, then the expert rows for
                    // the selected tab. For example, 6 explorer items and 4 expert rows give 10
                    // rows, with the expert rows at positions 6 to 9.
                    List<MultiItemEntity> itemList = new ArrayList();
                    itemList.addAll(content.getItemList());
                    List<MultiItemEntity> expertList = response.body().getModel().getItemList(((DiscoveryFragmentAdapter) adapter).getSelectedTab());
                    if (expertList != null && expertList.size() > 0) {
                        itemList.addAll(expertList);
                    }

                    ((DiscoveryFragmentAdapter) adapter).setNewData(itemList);
                }
            });

        } else {
            ((DiscoveryFragmentAdapter) adapter).addData(((DiscoveryContentModel) response.body()).getItemList());
        }
    }

    @Override
    public boolean checkResponse(Response response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onUserStateChanged(AccountBase account) {
        // This only clears the title on logout. Login does not refill it here; the title waits for
        // the next RechargeResult event.
        if (!UserManager.getInstance().isLoggedIn() && toolbarTitle != null) {
            toolbarTitle.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeUserStateListener(this);
        EventBus.getDefault().unregister(this);

        toolbarAvatar.unsubscribeMessages(MessageCenterManager.Map.TOOLBAR_AVATAR_FOUR);
        toolbarAvatar = null;
    }

    public void onEventMainThread(RechargeResult event) {
        // The bean count is cast to int and then turned into text, for example 120 becomes "120".
        setToolbarTitle((int) event.getBeans() + "");
    }

    private void setToolbarTitle(String beans) {
        // Only the number is coloured, since the span runs from 0 to beans.length(). For example,
        // "120" colours the first three characters and leaves the unit suffix in the default
        // colour.
        SpannableString ss = new SpannableString(beans + " 金豆");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_ffea3f)), 0, beans.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        toolbarTitle.setText(ss);
    }

    /**
     * sign decides whether to open the sign window when the server reports the user has not signed
     * yet; false only refreshes the flag and the addition data. Calls are ignored while logged
     * out, while a request is pending, or after signing is confirmed.
     */
    public void querySignStatus(final boolean sign) {
        if (UserManager.getInstance().isLoggedIn() && !alreadySigned) {
            alreadySigned = true;

            ApiManager.getInstance().getGrounderService().getUserAccountInfo().enqueue(new ResponseCallback<UserAccountInfo>() {
                @Override
                protected void onSuccess(Response<UserAccountInfo> response) {
                    super.onSuccess(response);
                    UserAccountInfo info = response.body();
                    // The server's answer replaces the true set before the request, so a
                    // not-signed result lets a later query run again.
                    alreadySigned = info.isAlreadySign();

                    if (!info.isAlreadySign() && sign) {
                        signWindow.setCurrentDay(info.getSignCombo());
                        signWindow.loadSignInfo();
                    }

                    // isAdded checks that the fragment is still attached, because this callback
                    // can arrive after it has been removed.
                    if (isAdded()) {
                        AdditionFetcher.fetchAddition();
                    }
                }

                @Override
                public void onFailure(Call<UserAccountInfo> call, Throwable t) {
                    super.onFailure(call, t);
                    // Reset so that a later call can retry.
                    alreadySigned = false;
                }

                @Override
                protected void onError(Response<UserAccountInfo> response) {
                    super.onError(response);
                    alreadySigned = false;
                }
            });

        }
    }

    public void addSignListener(OnTriggerListener listener) {
        // Forwards the listener to the avatar view, which exists only after initView has run.
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    @Override
    public void onSigned() {
        // Called back by signWindow through SignCompleteListener, which initView registers.
        AdditionFetcher.fetchAddition();
    }


    public void onEventMainThread(AvatarClickEvent clickEvent) {
        // Hides the avatar hint whenever an AvatarClickEvent is posted.
        toolbarAvatar.dismissHint(getContext());
    }

}
