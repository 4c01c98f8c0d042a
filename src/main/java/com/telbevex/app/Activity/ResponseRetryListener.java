/*
 * Retry handler for the unusable-reply alert: it dismisses the progress dialog and re-sends the
 * request through the activity's static entry point, using the dates stored in the callback.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class ResponseRetryListener implements DialogInterface.OnClickListener {
  public final AffiliateUsersCallback callback;

  public ResponseRetryListener(AffiliateUsersCallback c) {
    callback = c;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    callback.activity.progressDialog.dismiss();
    AffialiteCommisionActivity.startAffiliateUsersRequest(callback.activity, callback.startDate, callback.endDate);

  }
}
