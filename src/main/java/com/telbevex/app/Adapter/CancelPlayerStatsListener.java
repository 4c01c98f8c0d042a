/*
 * Cancel button handler for the player-stats error dialog; it dismisses the adapter's progress
 * dialog through the callback's owner and makes no new request.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class CancelPlayerStatsListener implements DialogInterface.OnClickListener {

    public final PlayerStatsCallbackV3 parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.progressDialog.dismiss();
    }

    public CancelPlayerStatsListener(PlayerStatsCallbackV3 parent) {
        this.parent = parent;
    }
}
