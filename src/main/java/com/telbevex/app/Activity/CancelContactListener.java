/*
 * Handles the Cancel button of the contact request's error dialog by dismissing the progress
 * dialog held by the activity behind the ContactCallback.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class CancelContactListener implements DialogInterface.OnClickListener {

    public final ContactCallback feedbackActivity;

    public CancelContactListener(ContactCallback feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        feedbackActivity.feedbackActivity.progressDialog.dismiss();
    }
}
