/*
 * Retry button handler for the contest-teams error dialog, which reissues the activity's MyTeams
 * request with the team index stored on the callback.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class RetryContestTeamsListener implements DialogInterface.OnClickListener {
    public final ContestTeamsCallback callback;

    public RetryContestTeamsListener(ContestTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.MyTeams(callback.teamIndex);
    }
}
