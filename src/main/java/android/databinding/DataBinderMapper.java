package android.databinding;

import android.view.View;

/**
 * Generated per app in a real build: maps each layout that has a binding class (its root tagged
 * "layout/<name>_0") to that class, for DataBindingUtil.
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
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
