/*
 * Shows the posts of one circle category in a swipe-to-refresh list, with a built header row and a
 * sort popup opened from the toolbar title. onCreate reads the category from the launching intent,
 * and createRequest, createMoreRequest, onResponse and the toolbar colour all depend on it.
 * Picking a sort in showSortPopup changes sortKey and restarts the refresh, so the next request
 * carries the new key. Scrolling fades the toolbar background in over the first 255 pixels of
 * offset. Each first page resets that fade through resetScrollState. EventBus registration spans
 * onCreate to onDestroy.
 */
package cn.pririrex.www.functions.circle.categories;

import app.api.ApiManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.SendCircleChatActivity;
import cn.pririrex.www.model.CircleReloadEvent;
import cn.pririrex.www.model.CirclePostChangedEvent;
import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.entities.circle.CircleTypesInfo;
import cn.pririrex.www.entities.circle.CircleListResult;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CircleTypesActivity extends SwipeRefreshActivity {
    /**
     * Intent extra key under which the launcher puts a Serializable ChatTypesBean; onCreate casts
     * the extra to that type.
     */
    public static final String DATA_KEY = "dataKey";
    /**
     * The three sort values sent to the server as sortKey; the sort popup maps tvOne, tvTwo and
     * tvThree to them in this order.
     */
    private final String idSortKey = "_id";
    private final String commentSortKey = "commentTime";
    private final String hotSortKey = "hotLevel";
    private ChatTypesBean chatType;
    private View toolbarRoot;
    private TextView toolbarTitle;
    /**
     * Running sum of every onScrolled dy since the last resetScrollState, so it rises when
     * scrolling down and falls when scrolling back up.
     */
    private int scrollOffset = 0;
    /**
     * Current background alpha of the toolbar root, kept in step with scrollOffset and clamped at
     * 255 once the offset passes it.
     */
    private int toolbarAlpha = 0;
    /**
     * Changed only by the sort popup; createRequest and createMoreRequest read it on every call.
     */
    private String sortKey = idSortKey;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    public boolean isSuccess(Response response) {
        // Reads the residue count of the list result and gives true only when it is positive; a
        // residue of 0 gives false.
        return ((CircleListResult) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_circle_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootView(R.id.root);
        // Must run before any request or colour lookup, since createRequest, createMoreRequest and
        // getBackgroundColor all read chatType.
        chatType = (ChatTypesBean) getIntent().getExtras().getSerializable(DATA_KEY);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Matches the default sortKey (idSortKey). Keep it in step with the title set for tvOne in
        // showSortPopup.
        toolbarTitle.setText("按发帖时间");
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortPopup();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarRoot = findViewById(R.id.toolbarRoot);
        // getBackgroundColor returns a colour resource id, hence the getColor lookup; the alpha is
        // then forced to 0 so the bar starts fully transparent.
        toolbarRoot.setBackgroundColor(getResources().getColor(getBackgroundColor()));
        toolbarRoot.getBackground().setAlpha(0);

        // Fade the toolbar background in as the list scrolls down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // With scrolls of 100 and then 200 pixels, offset 100 gives alpha 100, offset 300
                // with alpha below 255 clamps it to 255, and scrolling back up to offset 150
                // passes the first test again and sets alpha 150.
                if (toolbarAlpha <= 255 && scrollOffset <= 255) {
                    toolbarAlpha = scrollOffset;
                } else if (toolbarAlpha < 255 && scrollOffset > 255) {
                    toolbarAlpha = 255;
                } else if (toolbarAlpha > 255 && scrollOffset < 255) {
                    toolbarAlpha = scrollOffset;
                }
                toolbarRoot.getBackground().setAlpha(toolbarAlpha);
            }
        });
        // Registration enables the two onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    public Call<CircleListResult<CircleTypesInfo>> createRequest() {
        // Fetches the first page for this category in the current sort order, so a sort change
        // takes effect on the next refresh.
        return ApiManager.getInstance().getChatService().getChatsByType(chatType.getId(), sortKey);
    }

    @Override
    public Call<CircleListResult<CircleTypesInfo>> createMoreRequest() {
        // Pages on from the id of the adapter's last item, keeping the same category id and
        // sortKey.
        return ApiManager.getInstance().getChatService().getChatsByTypeNext(chatType.getId(), ((CircleTypesAdapter) adapter).getLastItemId(), sortKey);
    }

    @Override
    public void onResponse(Response response, boolean mayAddHeader) {
        toolbarRoot.setVisibility(View.VISIBLE);
        // mayAddHeader marks a first page: the list jumps back to the top, the fade resets, and a
        // header item goes in ahead of the page's posts.
        if (mayAddHeader) {
            resetScrollState();
            CircleTypesInfo header = new CircleTypesInfo();
            // The fixed _id "header" marks the built row; its total comes from the response and
            // every other field from chatType.
            header.set_id("header");
            header.setTotal(((CircleListResult) response.body()).getTotal());
            header.setChatType(chatType.getId());
            header.setName(chatType.getName());
            header.setCircleTypeString(chatType.getType());
            header.setImageIcon(chatType.getImage());
            ((CircleTypesAdapter) adapter).addData(header);
        }
        ((CircleTypesAdapter) adapter).addData(((CircleListResult) response.body()).getList());
    }

    /**
     * Builds a new popup on each call; it is focusable and closes on an outside touch. Showing it
     * dims the whole window to alpha 0.7, and RestoreAlphaListener sets it back to 1 on every
     * dismissal, whether by a choice, by tvFour or by an outside touch.
     */
    public void showSortPopup() {
        View view = View.inflate(getApplicationContext(), R.layout.view_circle_type_choice_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable popupBackground = new ColorDrawable(Color.BLACK);
        popupBackground.setAlpha(125);
        popupWindow.setBackgroundDrawable(popupBackground);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        params.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(RestoreAlphaListener.create(this));
        TextView tvOne = (TextView) view.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) view.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) view.findViewById(R.id.tvThree);
        TextView tvFour = (TextView) view.findViewById(R.id.tvFour);
        // tvFour only closes the popup, leaving sortKey, the title and the list unchanged.
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                // Starts empty; only the three views wired to this listener reach the switch, and
                // each of them replaces it.
                String title = "";
                // Shows the refresh spinner before startRefresh reloads the list with the sortKey
                // chosen below.
                swipeRefreshLayout.setRefreshing(true);
                switch (view.getId()) {
                    case R.id.tvOne:
                        sortKey = idSortKey;
                        title = "按发帖时间";
                        break;
                    case R.id.tvTwo:
                        sortKey = commentSortKey;
                        title = "按回复时间";
                        break;
                    case R.id.tvThree:
                        sortKey = hotSortKey;
                        title = "按热门";
                        break;
                }
                toolbarTitle.setText(title);
                startRefresh();
            }
        };
        tvOne.setOnClickListener(listener);
        tvTwo.setOnClickListener(listener);
        tvThree.setOnClickListener(listener);
        // Anchored to the bottom of the root view and lifted by the navigation bar height so the
        // choices sit above that bar.
        popupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, AppUtils.getNavigationBarHeight(CircleTypesActivity.this));
    }

    /**
     * Package-private so RestoreAlphaListener can undo the 0.7 dim set in showSortPopup.
     */
    final void restoreWindowAlpha() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.alpha = 1f;
        attrs.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(attrs);
    }

    /**
     * Run for each first page, so after a refresh or a sort change the list starts at the top with
     * a transparent toolbar and the scroll listener counts from zero again.
     */
    private void resetScrollState() {
        recyclerView.scrollToPosition(0);
        toolbarRoot.getBackground().setAlpha(0);
        scrollOffset = 0;
        toolbarAlpha = 0;
    }

    public CircleTypesAdapter newAdapter() {
        return new CircleTypesAdapter(new ArrayList<>());
    }

    /**
     * Maps the category type string to a toolbar colour resource; any type other than basketball
     * or football, including "default", gets the gossip colour.
     */
    protected int getBackgroundColor() {
        int color = R.color.circleGossipBg;
        switch (chatType.getType()) {
            case "default":
                color = R.color.circleGossipBg;
                break;
            case "basketball":
                color = R.color.circleBasketballBg;
                break;
            case "football":
                color = R.color.circleFootballBg;
                break;
        }
        return color;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.send:
                // Posting needs a logged-in user: otherwise the login screen opens instead;
                // logged-in users reach the compose screen with this category id as the
                // sendCircleType extra.
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(CircleTypesActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(CircleTypesActivity.this, SendCircleChatActivity.class).putExtra("sendCircleType", chatType.getId()));
                }
                break;
            default:
                // Every other item goes to the base class, which supplies the result.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Reloads only while sorted by post time (idSortKey); under comment or hot order the event is
     * ignored and the list stays as it is.
     */
    public void onEventMainThread(CircleReloadEvent event) {
        if (sortKey.equals(idSortKey)) {
            startRefresh();
        }
    }

    /**
     * Same rule as the reload event: only the post-time order refreshes.
     */
    public void onEventMainThread(CirclePostChangedEvent event) {
        if (sortKey.equals(idSortKey)) {
            startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
