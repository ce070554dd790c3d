/*
 * Lets a dialog click listener be built through a static factory that also takes a Retrofit
 * Response. Each click is forwarded to the wrapped owner, and the captured response plays no part
 * in that call.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.DialogInterface;

import retrofit2.Response;

/**
 * Click listener that passes the dialog and the clicked index on to the owner.
 */
final class BaseResponseDialogClick implements DialogInterface.OnClickListener {
  private final DialogInterface.OnClickListener owner;
  private final Response response;

  private BaseResponseDialogClick(DialogInterface.OnClickListener owner, Response response) {
    this.owner = owner;
    this.response = response;
  }

  public static DialogInterface.OnClickListener create(DialogInterface.OnClickListener owner, Response response) {
    return new BaseResponseDialogClick(owner, response);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The owner gets the same dialog and which index that the dialog reported. Nothing is filtered
    // or translated on the way.
    owner.onClick(dialog, which);
  }
}
