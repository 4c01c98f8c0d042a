/*
 * Resends the player-stats request for the stored player id when Retry is pressed on the stats
 * error alert. The new call gets its own callback.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final PlayerStatsCallback statsCall;

    public RetryClickListener(PlayerStatsCallback callback) {
        this.statsCall = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.statsCall.adapter.PlayerStats(this.statsCall.playerId);
    }
}
