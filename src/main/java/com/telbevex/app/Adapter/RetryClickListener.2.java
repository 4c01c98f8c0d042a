package com.telbevex.app.Adapter;

import android.content.DialogInterface;

/**
 * Asks again for the same player while the progress dialog is still up; the next response
 * dismisses it.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {

    public final PlayerStatsCallback parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.PlayerStats(parent.playerId);
    }

    public RetryClickListener(PlayerStatsCallback parent) {
        this.parent = parent;
    }
}
