/*
 * Retry handler that calls MyTeams again on the callback's DetailsActivity with the same league
 * position. This shows the progress dialog again and resends the request.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class RetryMyTeamsListener implements DialogInterface.OnClickListener {

    public final DetailsMyTeamsCallback callback;

    public RetryMyTeamsListener(DetailsMyTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.detailsActivity.MyTeams(callback.position);
    }
}
