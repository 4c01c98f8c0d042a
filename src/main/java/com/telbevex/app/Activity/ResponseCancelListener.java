/*
 * Cancel handler for the unusable-reply alert: it dismisses the progress dialog and closes the
 * affiliate screen, the same as the cancel on the failure path.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class ResponseCancelListener implements DialogInterface.OnClickListener {

  public final AffiliateUsersCallback callback;

  public ResponseCancelListener(AffiliateUsersCallback c) {
    callback = c;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    callback.activity.progressDialog.dismiss();
    callback.activity.finish();
  }
}
