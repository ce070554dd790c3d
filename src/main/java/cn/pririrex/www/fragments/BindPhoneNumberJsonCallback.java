/*
 * Adapts a two-argument Rx action into a one-argument one by fixing its first argument. The JSON
 * object given to create is always passed first, and each value given to call goes second.
 */
package cn.pririrex.www.fragments;

import com.google.gson.JsonObject;

import rx.functions.Action1;
import rx.functions.Action2;

final class BindPhoneNumberJsonCallback implements Action1 {
  private final Action2<JsonObject, Object> action;

  private final JsonObject json;

  private BindPhoneNumberJsonCallback(Action2<JsonObject, Object> action, JsonObject json) {
    this.action = action;
    this.json = json;
  }

  @Override
  public void call(Object object) {
    action.call(json, object);
  }

  public static Action1 create(Action2<JsonObject, Object> action, JsonObject json) {
    return new BindPhoneNumberJsonCallback(action, json);
  }
}
