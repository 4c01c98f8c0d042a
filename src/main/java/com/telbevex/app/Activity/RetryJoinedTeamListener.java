/*
 * Retry handler for the switch-team error alert: it calls findJoinedTeam again on the same
 * DetailsActivity with the id list the callback held.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class RetryJoinedTeamListener implements DialogInterface.OnClickListener {

    public final JoinedTeamsCallback callback;

    public RetryJoinedTeamListener(JoinedTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.detailsActivity.findJoinedTeam(callback.joinId);
    }
}
