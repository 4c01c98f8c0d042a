/*
 * Cancel button handler for the contest-teams error dialog: it dismisses the activity's progress
 * dialog and makes no new request.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class CancelContestTeamsListener implements DialogInterface.OnClickListener {
    public final ContestTeamsCallback callback;

    public CancelContestTeamsListener(ContestTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.progressDialog.dismiss();
    }
}
