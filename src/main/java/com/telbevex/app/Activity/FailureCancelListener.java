/*
 * Cancel handler for the transport-failure alert: it dismisses the progress dialog and closes the
 * affiliate screen, discarding the picked dates.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class FailureCancelListener implements DialogInterface.OnClickListener {
  public final AffiliateUsersCallback callback;

  public FailureCancelListener(AffiliateUsersCallback c) {
    callback = c;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    callback.activity.progressDialog.dismiss();
    callback.activity.finish();

  }
}
