package com.telbevex.app.Adapter;

import android.content.DialogInterface;

/**
 * Cancel is the only way out of a failed load, because the user cannot cancel the progress dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public final PlayerStatsCallback parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.progressDialog.dismiss();
    }

    public CancelClickListener(PlayerStatsCallback parent) {
        this.parent = parent;
    }
}
