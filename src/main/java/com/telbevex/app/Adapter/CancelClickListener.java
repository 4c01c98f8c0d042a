/*
 * Closes the adapter's progress dialog when Cancel is pressed on the stats error alert, reaching
 * the dialog through the callback that built that alert.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final PlayerStatsCallback statsCall;

    public CancelClickListener(PlayerStatsCallback callback) {
        this.statsCall = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.statsCall.adapter.progressDialog.dismiss();
    }
}
