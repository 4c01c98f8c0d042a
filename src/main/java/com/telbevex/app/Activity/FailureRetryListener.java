/*
 * Retry handler for the transport-failure alert: it dismisses the progress dialog, then sends the
 * request again with the start and end dates stored in the callback, which creates a new callback.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class FailureRetryListener implements DialogInterface.OnClickListener{

  public final AffiliateUsersCallback callback;

  public FailureRetryListener(AffiliateUsersCallback c){
    callback = c;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    callback.activity.progressDialog.dismiss();
    AffialiteCommisionActivity.startAffiliateUsersRequest(callback.activity, callback.startDate, callback.endDate);
  }
}
