/*
 * Retry button handler for that error dialog: it calls adapter.PlayerStats again with the player
 * id the callback was created for.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class PlayerStatsRetryListener implements DialogInterface.OnClickListener {
    public final PlayerStatsCallback_new callback;

    public PlayerStatsRetryListener(PlayerStatsCallback_new callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.adapter.PlayerStats(callback.playerId);
    }
}
