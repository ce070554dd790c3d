/*
 * Rx Action1 that passes each emitted value, unchanged, to the showRegister method of the
 * LandFragment it was created with.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

final class LandRegisterCallback implements Action1 {
  private final LandFragment fragment;

  private LandRegisterCallback(LandFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.showRegister(object);
  }

  /**
   * The only way to build an instance, since the constructor is private.
   */
  public static Action1 create(LandFragment fragment) {
    return new LandRegisterCallback(fragment);
  }
}
