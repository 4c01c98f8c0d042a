package com.telbevex.app.Activity;

import android.content.DialogInterface;

/**
 * Click listener when user click on `Cancel` button. This click listener hides the progressDialog.
 */

public class DismissClickListener implements DialogInterface.OnClickListener {
    private final MyTeamsCallback callback;

    public DismissClickListener(MyTeamsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Hides the shared progress dialog left showing after the failed team lookup.
        callback.owner.progressDialog.dismiss();
    }
}
