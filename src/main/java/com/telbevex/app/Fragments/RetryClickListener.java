/*
 * Handles Retry on the team-lookup error dialog by asking the host fragment to fetch the user's
 * teams again for the same challenge id.
 */
package com.telbevex.app.Fragments;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final JoinedTeamCallback owner;

    public RetryClickListener(JoinedTeamCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.host.findJoinedTeam(owner.challengeId);
    }
}
