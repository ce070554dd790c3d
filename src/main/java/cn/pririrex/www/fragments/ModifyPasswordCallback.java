/*
 * Rx action that ties the edit-screen binding to the fragment's submitPasswordChange. create fixes
 * the binding once, and each value passed to call is forwarded with it, unchanged, so repeated
 * calls reuse the same binding object.
 */
package cn.pririrex.www.fragments;

import com.app.vipc.databinding.FragmentLoginEditBinding;

import rx.functions.Action1;

final class ModifyPasswordCallback implements Action1 {
  private final ModifyPasswordFragment fragment;

  private final FragmentLoginEditBinding binding;

  private ModifyPasswordCallback(ModifyPasswordFragment fragment, FragmentLoginEditBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
  }

  @Override
  public void call(Object object) {
    fragment.submitPasswordChange(binding, object);
  }

  public static Action1 create(ModifyPasswordFragment fragment, FragmentLoginEditBinding binding) {
    return new ModifyPasswordCallback(fragment, binding);
  }
}
