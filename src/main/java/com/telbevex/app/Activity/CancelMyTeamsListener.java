/*
 * Cancel handler for an alert that holds a DetailsMyTeamsCallback: it dismisses the progress
 * dialog of that callback's DetailsActivity and sends no new request.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class CancelMyTeamsListener implements DialogInterface.OnClickListener {

    public final DetailsMyTeamsCallback callback;

    public CancelMyTeamsListener(DetailsMyTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.detailsActivity.progressDialog.dismiss();
    }
}
