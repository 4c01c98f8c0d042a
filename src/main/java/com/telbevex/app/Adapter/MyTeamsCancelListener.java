/*
 * Dialog button handler that closes the adapter's shared progress dialog, reached through the
 * my-teams callback it holds; the button index is ignored.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class MyTeamsCancelListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback_recycler callback;

    public MyTeamsCancelListener(MyTeamsCallback_recycler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.adapter.progressDialog.dismiss();
    }
}
