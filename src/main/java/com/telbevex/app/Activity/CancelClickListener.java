package com.telbevex.app.Activity;

import android.content.DialogInterface;

/**
 * Cancel closes the progress dialog left open after a non-200 response.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback callback;

    public CancelClickListener(MyTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.progressDialog.dismiss();
    }
}
