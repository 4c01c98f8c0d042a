/*
 * Dialog button handler that repeats the my-teams request for the same row by passing the
 * callback's stored position to the adapter's MyTeams.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class MyTeamsRetryListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback_recycler callback;

    public MyTeamsRetryListener(MyTeamsCallback_recycler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.adapter.MyTeams(callback.position);
    }
}
