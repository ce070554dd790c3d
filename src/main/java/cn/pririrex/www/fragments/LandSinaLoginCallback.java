/*
 * Rx action that forwards each received value, unchanged and unchecked, to the fragment's
 * loginSina. The value goes together with the share API instance fixed when create built the
 * action.
 */
package cn.pririrex.www.fragments;

import com.umeng.socialize.UMShareAPI;

import rx.functions.Action1;

final class LandSinaLoginCallback implements Action1 {
  private final LandFragment fragment;

  private final UMShareAPI api;

  private LandSinaLoginCallback(LandFragment fragment, UMShareAPI api) {
    this.fragment = fragment;
    this.api = api;
  }

  @Override
  public void call(Object object) {
    fragment.loginSina(api, object);
  }

  public static Action1 create(LandFragment fragment, UMShareAPI api) {
    return new LandSinaLoginCallback(fragment, api);
  }
}
