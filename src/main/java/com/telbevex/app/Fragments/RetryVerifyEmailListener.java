/*
 * Dialog button handler that resends the email verification request for the address kept in the
 * callback that built the alert.
 */
package com.telbevex.app.Fragments;

import android.content.DialogInterface;

public class RetryVerifyEmailListener implements DialogInterface.OnClickListener {
    public final VerifyEmailCallback callback;

    public RetryVerifyEmailListener(VerifyEmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.fragment.VerifyEmail(callback.emailAddress);
    }
}
