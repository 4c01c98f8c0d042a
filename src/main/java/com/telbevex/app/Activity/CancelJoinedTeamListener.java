/*
 * Dismisses the progress dialog of the callback's DetailsActivity when Cancel is pressed on the
 * switch-team error alert that JoinedTeamsCallback builds.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class CancelJoinedTeamListener implements DialogInterface.OnClickListener {

    public final JoinedTeamsCallback callback;

    public CancelJoinedTeamListener(JoinedTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.detailsActivity.progressDialog.dismiss();
    }
}
