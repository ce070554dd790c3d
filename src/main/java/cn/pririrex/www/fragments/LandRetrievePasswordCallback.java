/*
 * Wraps one LandFragment as an Action1 that a subscription can hold. The fragment is fixed at
 * creation, and create is the only factory because the constructor is private.
 */
package cn.pririrex.www.fragments;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to the fragment's retrieve-password screen.
 */
final class LandRetrievePasswordCallback implements Action1 {
  private final LandFragment fragment;

  private LandRetrievePasswordCallback(LandFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object object) {
    fragment.showRetrievePassword(object);
  }

  public static Action1 create(LandFragment fragment) {
    return new LandRetrievePasswordCallback(fragment);
  }
}
