package cn.pririrex.www.functions.liveroom;

import android.content.DialogInterface;

import retrofit2.Response;

/**
 * Click listener that passes the dialog, the clicked index and the Response captured at creation
 * to the owner's onSignalSelected.
 */
final class ResponseDialogClick implements DialogInterface.OnClickListener {
  private final LiveRoomActivity$13 owner;
  private final Response response;

  private ResponseDialogClick(LiveRoomActivity$13 owner, Response response) {
    this.owner = owner;
    this.response = response;
  }

  public static DialogInterface.OnClickListener create(LiveRoomActivity$13 owner, Response response) {
    return new ResponseDialogClick(owner, response);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.onSignalSelected(response, dialog, which);
  }
}
