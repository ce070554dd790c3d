/*
 * Maps data-binding layouts to their binding classes in two steps. getLayoutId turns the tag on a
 * layout's root view into a layout id. getDataBinder turns that id and the inflated root view into
 * a new binding object, built with the given component. convertBrIdToString names the
 * bindable-property ids this mapper knows. The class keeps no state, so its methods may be called
 * in any order and as often as needed. The answer depends only on the arguments.
 */
package android.databinding;

import android.view.View;

import com.app.vipc.R;
import com.app.vipc.databinding.*;

/**
 * Generated per app in a real build: maps each layout that has a binding class (its root tagged
 * "layout/<name>_0") to that class, for DataBindingUtil.
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;

    /**
     * Builds a fresh binding over the already inflated root view for each call, so two calls with
     * the same view give two separate binding objects. The layout id is expected to come from
     * getLayoutId or from R.layout directly. For example, R.layout.main_fragment yields a new
     * MainFragmentBinding wrapping that view.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.btn_red:
                return new BtnRedBinding(bindingComponent, view);
            case R.layout.fragment_login:
                return new LoginBinding(bindingComponent, view);
            case R.layout.fragment_login_edit:
                return new FragmentLoginEditBinding(bindingComponent, view);
            case R.layout.fragment_reg:
                return new FragmentRegBinding(bindingComponent, view);
            case R.layout.view_account_item:
                return new AccountItemBinding(bindingComponent, view);
            case R.layout.fragment_third_party_login:
                return new ThirdPartyLoginRequest(bindingComponent, view);
            case R.layout.view_account_avatar_item:
                return new AccountAvatarItemBinding(bindingComponent, view);
            case R.layout.view_account_logout:
                return new AccountLogoutBinding(bindingComponent, view);
            case R.layout.fragment_account_manage:
                return new AccountManageBinding(bindingComponent, view);
            case R.layout.items_trend_issue:
                return new ItemTrendIssueBinding(bindingComponent, view);
            case R.layout.item_trend_top_numbers:
                return new ItemTrendTopNumbersBinding(bindingComponent, view);
            case R.layout.activity_live_room_digit:
                return new LiveRoomDigitBinding(bindingComponent, view);
            case R.layout.layout_live_room_tabs:
                return new LayoutLiveRoomTabsBinding(bindingComponent, view);
            case R.layout.activity_circle_new_home_page:
                return new CircleOtherSheetBinding(bindingComponent, view);
            case R.layout.activity_circle_post_item_detail:
                return new CirclePostItemDetailBinding(bindingComponent, view);
            case R.layout.circle_chat_stub:
                return new CircleChatStubBinding(bindingComponent, view);
            case R.layout.circle_post_image:
                return new CirclePostImageBinding(bindingComponent, view);
            case R.layout.circle_post_item:
                return new CirclePostItemBinding(bindingComponent, view);
            case R.layout.item_recommend_attention:
                return new ItemRecommendAttentionBinding(bindingComponent, view);
            case R.layout.fragment_live_lobby:
                return new FragmentLiveLobbyBinding(bindingComponent, view);
            case R.layout.tab_indicator_layout:
                return new TabIndicatorLayoutBinding(bindingComponent, view);
            case R.layout.fragment_recycler_view_float_action:
                return new FragmentRecyclerViewFloatActionBinding(bindingComponent, view);
            case R.layout.layout_live_lobby_header:
                return new LayoutLiveLobbyHeaderBinding(bindingComponent, view);
            case R.layout.item_live_lobby_match:
                return new ItemLiveLobbyMatchBinding(bindingComponent, view);
            case R.layout.fragment_match_live_layout:
                return new FragmentMatchLiveLayoutBinding(bindingComponent, view);
            case R.layout.lottery_sportery_entrance:
                return new LotterySporteryEntranceBinding(bindingComponent, view);
            case R.layout.main_fragment:
                return new MainFragmentBinding(bindingComponent, view);
            case R.layout.fragment_radio_group:
                return new FragmentRadioGroupBinding(bindingComponent, view);
        }
        // Reached for any id not listed above, including the 0 that getLayoutId returns for an
        // unknown tag, so callers must expect null rather than an exception.
        return null;
    }

    /**
     * The overload for a layout inflated into several root views returns null for every layout id,
     * so no layout here can be bound that way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Works as the reverse of the R.layout constants: the tag text names the layout file, and the
     * result is that layout's id. For example, "layout/circle_post_item_0" gives
     * R.layout.circle_post_item.
     */
    int getLayoutId(String tag) {
        // A root view without a tag gives null here; the check answers 0 instead of letting the
        // string switch below throw a NullPointerException.
        if (tag == null) {
            return 0;
        }
        // A switch on a String compares by equals, so the tag must match exactly, including case
        // and the trailing "_0".
        switch (tag) {
            case "layout/btn_red_0":
                return R.layout.btn_red;
            case "layout/fragment_login_0":
                return R.layout.fragment_login;
            case "layout/fragment_login_edit_0":
                return R.layout.fragment_login_edit;
            case "layout/fragment_reg_0":
                return R.layout.fragment_reg;
            case "layout/view_account_item_0":
                return R.layout.view_account_item;
            case "layout/fragment_third_party_login_0":
                return R.layout.fragment_third_party_login;
            case "layout/view_account_avatar_item_0":
                return R.layout.view_account_avatar_item;
            case "layout/view_account_logout_0":
                return R.layout.view_account_logout;
            case "layout/fragment_account_manage_0":
                return R.layout.fragment_account_manage;
            case "layout/items_trend_issue_0":
                return R.layout.items_trend_issue;
            case "layout/item_trend_top_numbers_0":
                return R.layout.item_trend_top_numbers;
            case "layout/activity_live_room_digit_0":
                return R.layout.activity_live_room_digit;
            case "layout/layout_live_room_tabs_0":
                return R.layout.layout_live_room_tabs;
            case "layout/activity_circle_new_home_page_0":
                return R.layout.activity_circle_new_home_page;
            case "layout/activity_circle_post_item_detail_0":
                return R.layout.activity_circle_post_item_detail;
            case "layout/circle_chat_stub_0":
                return R.layout.circle_chat_stub;
            case "layout/circle_post_image_0":
                return R.layout.circle_post_image;
            case "layout/circle_post_item_0":
                return R.layout.circle_post_item;
            case "layout/item_recommend_attention_0":
                return R.layout.item_recommend_attention;
            case "layout/fragment_live_lobby_0":
                return R.layout.fragment_live_lobby;
            case "layout/tab_indicator_layout_0":
                return R.layout.tab_indicator_layout;
            case "layout/fragment_recycler_view_float_action_0":
                return R.layout.fragment_recycler_view_float_action;
            case "layout/layout_live_lobby_header_0":
                return R.layout.layout_live_lobby_header;
            case "layout/item_live_lobby_match_0":
                return R.layout.item_live_lobby_match;
            case "layout/fragment_match_live_layout_0":
                return R.layout.fragment_match_live_layout;
            case "layout/lottery_sportery_entrance_0":
                return R.layout.lottery_sportery_entrance;
            case "layout/main_fragment_0":
                return R.layout.main_fragment;
            case "layout/fragment_radio_group_0":
                return R.layout.fragment_radio_group;
        }
        // 0 means no binding for this tag; no resource id is 0, so the value cannot be mistaken
        // for a real layout.
        return 0;
    }

    /**
     * Maps each bindable-property id to the property name it was generated for, with 0 standing
     * for all properties at once. Any other id gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 24:
                return "advertInfo";
            case 60:
                return "title";
        }
        return null;
    }
}
