/*
 * Retry button handler for the contact request's error dialog: it shows the activity's progress
 * dialog again and resends the title, category and description kept on the ContactCallback.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;

public class RetryContactListener implements DialogInterface.OnClickListener {

    public final ContactCallback feedbackActivity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        feedbackActivity.feedbackActivity.progressDialog.show();
        feedbackActivity.feedbackActivity.sendData(feedbackActivity.title, feedbackActivity.category, feedbackActivity.description);
    }

    public RetryContactListener(ContactCallback feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }
}
