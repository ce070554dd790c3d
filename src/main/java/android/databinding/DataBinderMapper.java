package android.databinding;

import android.view.View;

/**
 * Generated per app in a real build: maps each layout that has a binding class (its root tagged
 * "layout/<name>_0") to that class, for DataBindingUtil.
 */
class DataBinderMapper {
    /** The app's minimum SDK, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case com.app.vipc.R.layout.main_fragment:
                return com.app.vipc.databinding.MainFragmentBinding.bind(view, bindingComponent);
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
            case "layout/main_fragment_0":
                return com.app.vipc.R.layout.main_fragment;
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
