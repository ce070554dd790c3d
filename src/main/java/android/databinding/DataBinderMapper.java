package android.databinding;

import android.view.View;

/**
 * Generated per app in a real build: maps each layout that has a binding class (its root tagged
 * "layout/<name>_0") to that class, for DataBindingUtil.
 */
class DataBinderMapper {
    /** The manifest's minSdkVersion; the library tags bound views by id from 14 on. */
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case com.app.vipc.R.layout.btn_red:
                return com.app.vipc.databinding.BtnRedBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.fragment_login:
                return com.app.vipc.databinding.LoginBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.fragment_login_edit:
                return com.app.vipc.databinding.FragmentLoginEditBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.fragment_reg:
                return com.app.vipc.databinding.FragmentRegBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.view_account_item:
                return com.app.vipc.databinding.AccountItemBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.fragment_third_party_login:
                return com.app.vipc.databinding.ThirdPartyLoginRequest.bind(view, bindingComponent);
            case com.app.vipc.R.layout.view_account_avatar_item:
                return com.app.vipc.databinding.AccountAvatarItemBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.view_account_logout:
                return com.app.vipc.databinding.AccountLogoutBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.fragment_account_manage:
                return com.app.vipc.databinding.AccountManageBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.items_trend_issue:
                return com.app.vipc.databinding.ItemTrendIssueBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.item_trend_top_numbers:
                return com.app.vipc.databinding.ItemTrendTopNumbersBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.activity_live_room_digit:
                return new com.app.vipc.databinding.LiveRoomDigitBinding(bindingComponent, view);
            case com.app.vipc.R.layout.layout_live_room_tabs:
                return new com.app.vipc.databinding.LayoutLiveRoomTabsBinding(bindingComponent, view);
            case com.app.vipc.R.layout.activity_circle_new_home_page:
                return com.app.vipc.databinding.CircleOtherSheetBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.activity_circle_post_item_detail:
                return com.app.vipc.databinding.CirclePostItemDetailBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.circle_chat_stub:
                return com.app.vipc.databinding.CircleChatStubBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.circle_post_image:
                return com.app.vipc.databinding.CirclePostImageBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.circle_post_item:
                return com.app.vipc.databinding.CirclePostItemBinding.bind(view, bindingComponent);
            case com.app.vipc.R.layout.item_recommend_attention:
                return com.app.vipc.databinding.ItemRecommendAttentionBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/btn_red_0":
                return com.app.vipc.R.layout.btn_red;
            case "layout/fragment_login_0":
                return com.app.vipc.R.layout.fragment_login;
            case "layout/fragment_login_edit_0":
                return com.app.vipc.R.layout.fragment_login_edit;
            case "layout/fragment_reg_0":
                return com.app.vipc.R.layout.fragment_reg;
            case "layout/view_account_item_0":
                return com.app.vipc.R.layout.view_account_item;
            case "layout/fragment_third_party_login_0":
                return com.app.vipc.R.layout.fragment_third_party_login;
            case "layout/view_account_avatar_item_0":
                return com.app.vipc.R.layout.view_account_avatar_item;
            case "layout/view_account_logout_0":
                return com.app.vipc.R.layout.view_account_logout;
            case "layout/fragment_account_manage_0":
                return com.app.vipc.R.layout.fragment_account_manage;
            case "layout/items_trend_issue_0":
                return com.app.vipc.R.layout.items_trend_issue;
            case "layout/item_trend_top_numbers_0":
                return com.app.vipc.R.layout.item_trend_top_numbers;
            case "layout/activity_live_room_digit_0":
                return com.app.vipc.R.layout.activity_live_room_digit;
            case "layout/layout_live_room_tabs_0":
                return com.app.vipc.R.layout.layout_live_room_tabs;
            case "layout/activity_circle_new_home_page_0":
                return com.app.vipc.R.layout.activity_circle_new_home_page;
            case "layout/activity_circle_post_item_detail_0":
                return com.app.vipc.R.layout.activity_circle_post_item_detail;
            case "layout/circle_chat_stub_0":
                return com.app.vipc.R.layout.circle_chat_stub;
            case "layout/circle_post_image_0":
                return com.app.vipc.R.layout.circle_post_image;
            case "layout/circle_post_item_0":
                return com.app.vipc.R.layout.circle_post_item;
            case "layout/item_recommend_attention_0":
                return com.app.vipc.R.layout.item_recommend_attention;
        }
        return 0;
    }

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
