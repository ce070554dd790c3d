package android.databinding;

import android.view.View;

/**
 * Generated per app in a real build: maps each layout that has a binding class (its root tagged
 * "layout/<name>_0") to that class, for DataBindingUtil. Here a table names them, layout then
 * binding class, and the binding is built through its (DataBindingComponent, View) constructor.
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;

    private static final String[][] BINDINGS = {
            {"btn_red", "BtnRedBinding"},
            {"fragment_login", "LoginBinding"},
            {"fragment_login_edit", "FragmentLoginEditBinding"},
            {"fragment_reg", "FragmentRegBinding"},
            {"view_account_item", "AccountItemBinding"},
            {"fragment_third_party_login", "ThirdPartyLoginRequest"},
            {"view_account_avatar_item", "AccountAvatarItemBinding"},
            {"view_account_logout", "AccountLogoutBinding"},
            {"fragment_account_manage", "AccountManageBinding"},
            {"items_trend_issue", "ItemTrendIssueBinding"},
            {"item_trend_top_numbers", "ItemTrendTopNumbersBinding"},
            {"activity_live_room_digit", "LiveRoomDigitBinding"},
            {"layout_live_room_tabs", "LayoutLiveRoomTabsBinding"},
            {"activity_circle_new_home_page", "CircleOtherSheetBinding"},
            {"activity_circle_post_item_detail", "CirclePostItemDetailBinding"},
            {"circle_chat_stub", "CircleChatStubBinding"},
            {"circle_post_image", "CirclePostImageBinding"},
            {"circle_post_item", "CirclePostItemBinding"},
            {"item_recommend_attention", "ItemRecommendAttentionBinding"},
            {"fragment_live_lobby", "FragmentLiveLobbyBinding"},
            {"tab_indicator_layout", "TabIndicatorLayoutBinding"},
            {"fragment_recycler_view_float_action", "FragmentRecyclerViewFloatActionBinding"},
            {"layout_live_lobby_header", "LayoutLiveLobbyHeaderBinding"},
            {"item_live_lobby_match", "ItemLiveLobbyMatchBinding"},
            {"fragment_match_live_layout", "FragmentMatchLiveLayoutBinding"},
            {"lottery_sportery_entrance", "LotterySporteryEntranceBinding"},
            {"main_fragment", "MainFragmentBinding"},
            {"fragment_radio_group", "FragmentRadioGroupBinding"},
    };

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (String[] binding : BINDINGS) {
            if (layoutId(binding[0]) == layoutId) {
                try {
                    return (ViewDataBinding) Class.forName("com.app.vipc.databinding." + binding[1])
                            .getConstructor(DataBindingComponent.class, View.class).newInstance(bindingComponent, view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(binding[1], e);
                }
            }
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        String name = tag.substring(7, tag.length() - 2);
        for (String[] binding : BINDINGS) {
            if (binding[0].equals(name)) {
                return layoutId(name);
            }
        }
        return 0;
    }

    private static int layoutId(String name) {
        try {
            return com.app.vipc.R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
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
