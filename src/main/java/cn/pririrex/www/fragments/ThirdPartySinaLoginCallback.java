package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.UserAccount;

import com.app.vipc.databinding.ThirdPartyLoginRequest;
import com.umeng.socialize.UMShareAPI;

import rx.functions.Action1;

/**
 * Rx callback that forwards every emitted value, unchanged and unchecked, to the fragment's Sina
 * login along with the API, account and binding fixed at creation.
 */
final class ThirdPartySinaLoginCallback implements Action1 {
  private final ThirdPartyLoginFragment fragment;

  private final UMShareAPI api;

  private final UserAccount accountInfo;

  private final ThirdPartyLoginRequest binding;

  private ThirdPartySinaLoginCallback(ThirdPartyLoginFragment fragment, UMShareAPI api,
      UserAccount accountInfo, ThirdPartyLoginRequest binding) {
    this.fragment = fragment;
    this.api = api;
    this.accountInfo = accountInfo;
    this.binding = binding;
  }

  @Override
  public void call(Object object) {
    fragment.loginWithSina(api, accountInfo, binding, object);
  }

  /**
   * The constructor is private, so this is the only way to build one.
   */
  public static Action1 create(ThirdPartyLoginFragment fragment, UMShareAPI api, UserAccount accountInfo,
      ThirdPartyLoginRequest binding) {
    return new ThirdPartySinaLoginCallback(fragment, api, accountInfo, binding);
  }
}
