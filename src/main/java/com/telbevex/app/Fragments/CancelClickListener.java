/*
 * Dismisses the host fragment's progress dialog when Cancel is pressed on the team-lookup error
 * dialog that JoinedTeamCallback builds.
 */
package com.telbevex.app.Fragments;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final JoinedTeamCallback owner;

    public CancelClickListener(JoinedTeamCallback owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.host.progressDialog.dismiss();
    }
}
