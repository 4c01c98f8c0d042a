package com.telbevex.app.Activity;

import android.content.DialogInterface;

/**
 * Retry runs MyTeams again with the same index, which shows progressDialog again.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback callback;

    public RetryClickListener(MyTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.MyTeams(callback.teamIndex);
    }
}
