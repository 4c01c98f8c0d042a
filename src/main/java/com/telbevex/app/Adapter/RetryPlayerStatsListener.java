/*
 * Click handler for a dialog: whichever button is clicked, it calls PlayerStats on the parent
 * callback's owner with that callback's playerId.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class RetryPlayerStatsListener implements DialogInterface.OnClickListener {

    public final PlayerStatsCallbackV3 parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.PlayerStats(parent.playerId);
    }

    public RetryPlayerStatsListener(PlayerStatsCallbackV3 parent) {
        this.parent = parent;
    }
}
