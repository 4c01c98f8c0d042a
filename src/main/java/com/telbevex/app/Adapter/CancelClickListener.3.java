package com.telbevex.app.Adapter;

import android.content.DialogInterface;

/**
 * Dismisses the progress dialog left open after a non-200 response.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final PlayerStatsCallback callback;

    public CancelClickListener(PlayerStatsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.adapter.progressDialog.dismiss();
    }
}
