package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.UserAccount;

import com.app.vipc.databinding.ThirdPartyLoginRequest;
import com.umeng.socialize.UMShareAPI;

import rx.functions.Action1;

/**
 * Rx callback that forwards every emitted value, unchanged and unchecked, to the fragment's WeChat
 * login along with the API, account and request fixed at creation.
 */
final class ThirdPartyWechatLoginCallback implements Action1 {
  private final ThirdPartyLoginFragment fragment;

  private final UMShareAPI api;

  private final UserAccount accountInfo;

  private final ThirdPartyLoginRequest request;

  private ThirdPartyWechatLoginCallback(ThirdPartyLoginFragment fragment, UMShareAPI api,
      UserAccount accountInfo, ThirdPartyLoginRequest request) {
    this.fragment = fragment;
    this.api = api;
    this.accountInfo = accountInfo;
    this.request = request;
  }

  @Override
  public void call(Object object) {
    fragment.loginWithWechat(api, accountInfo, request, object);
  }

  /**
   * The constructor is private, so this is the only way to build one.
   */
  public static Action1 create(ThirdPartyLoginFragment fragment, UMShareAPI api, UserAccount accountInfo,
      ThirdPartyLoginRequest request) {
    return new ThirdPartyWechatLoginCallback(fragment, api, accountInfo, request);
  }
}
