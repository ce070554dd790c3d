package cn.pririrex.www.fragments;

import com.app.vipc.databinding.FragmentLoginEditBinding;

import rx.functions.Action1;

/**
 * Passes the edit-screen binding captured at creation, together with the emitted value, to
 * submitPasswordChange. The same binding is used for every emission.
 */
final class ModifyPasswordCallback implements Action1 {
  private final ModifyPasswordFragment fragment;

  private final FragmentLoginEditBinding request;

  private ModifyPasswordCallback(ModifyPasswordFragment fragment, FragmentLoginEditBinding request) {
    this.fragment = fragment;
    this.request = request;
  }

  @Override
  public void call(Object object) {
    fragment.submitPasswordChange(request, object);
  }

  public static Action1 create(ModifyPasswordFragment fragment, FragmentLoginEditBinding request) {
    return new ModifyPasswordCallback(fragment, request);
  }
}
