package com.telbevex.app.Activity;

import android.content.DialogInterface;

/**
 * Click listener when user try to retry loading user team.
 */

public class RetryClickListener implements DialogInterface.OnClickListener {
    // Object reference of webservice caller.
    private final MyTeamsCallback callback;

    public RetryClickListener(MyTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Reissues the team lookup for the same contest through the owner activity.
        callback.owner.findJoinedTeam(callback.challengeId);
    }
}
