/*
 * Cancel button handler for the error dialog of PlayerStatsCallback_new, dismissing the adapter's
 * progress dialog without retrying.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class PlayerStatsCancelListener implements DialogInterface.OnClickListener {
    public final PlayerStatsCallback_new callback;

    public PlayerStatsCancelListener(PlayerStatsCallback_new callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.adapter.progressDialog.dismiss();
    }
}
