/*
 * Rx action that appends each received value to the list given to create itself, not to a copy.
 * The cast throws ClassCastException for a non-Fragment value, while null passes it.
 */
package cn.pririrex.www.fragments;

import android.support.v4.app.Fragment;

import java.util.List;

import rx.functions.Action1;

final class AddFragmentAction implements Action1 {
  private final List items;

  private AddFragmentAction(List items) {
    this.items = items;
  }

  @Override
  public void call(Object object) {
    items.add((Fragment) object);
  }

  public static Action1 create(List items) {
    return new AddFragmentAction(items);
  }
}
