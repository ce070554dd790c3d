package cn.pririrex.www.fragments;

import com.google.gson.JsonObject;

import rx.functions.Action1;

/**
 * Keeps the JsonObject reference, not a copy. Any change made to that object before an emission is
 * seen by setPasswordAndSubmit.
 */
final class BindPhoneNumberJsonCallback implements Action1 {
  private final BindPhoneNumberFragment$1 fragment;

  private final JsonObject json;

  private BindPhoneNumberJsonCallback(BindPhoneNumberFragment$1 fragment, JsonObject json) {
    this.fragment = fragment;
    this.json = json;
  }

  @Override
  public void call(Object object) {
    fragment.setPasswordAndSubmit(json, object);
  }

  public static Action1 create(BindPhoneNumberFragment$1 fragment, JsonObject json) {
    return new BindPhoneNumberJsonCallback(fragment, json);
  }
}
