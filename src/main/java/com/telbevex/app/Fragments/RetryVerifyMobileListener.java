/*
 * Dialog button handler that resends the mobile verification request for the number kept in the
 * callback that built the alert.
 */
package com.telbevex.app.Fragments;

import android.content.DialogInterface;

public class RetryVerifyMobileListener implements DialogInterface.OnClickListener {
    public final VerifyMobileCallback callback;

    public RetryVerifyMobileListener(VerifyMobileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.fragment.VerifyMobile(callback.mobileNumber);
    }
}
