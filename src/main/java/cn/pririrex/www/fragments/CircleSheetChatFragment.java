package cn.pririrex.www.fragments;

import android.os.Bundle;

import app.api.ApiManager;
import cn.pririrex.www.entities.PlanListInfo;

import rx.Observable;

/**
 * The posts of one user (the "uid" argument), on the user's sheet; the second argument of
 * newInstance tells whether the sheet is the viewer's own.
 */
public class CircleSheetChatFragment extends CircleChatItemFragment {

    public static CircleSheetChatFragment newInstance(String uid, boolean canDelete) {
        CircleSheetChatFragment fragment = new CircleSheetChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Observable<PlanListInfo> getFirstPage(boolean clean) {
        return ApiManager.getInstance().getCommunityService().getUserChats(getArguments().getString("uid"));
    }

    @Override
    protected Observable<PlanListInfo> getNextPage(String lastId) {
        return ApiManager.getInstance().getCommunityService().getUserChatsNext(getArguments().getString("uid"), lastId);
    }
}
