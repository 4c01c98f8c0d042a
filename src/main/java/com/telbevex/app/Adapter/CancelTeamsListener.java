/*
 * Dialog button handler that dismisses the progress dialog of the owner held by the given teams
 * callback, whichever button was pressed.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class CancelTeamsListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback2 callback;
    public CancelTeamsListener(MyTeamsCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.owner.progressDialog.dismiss();
    }
}
