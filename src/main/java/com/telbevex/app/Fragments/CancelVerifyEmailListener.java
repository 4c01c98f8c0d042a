/*
 * Dialog button handler that closes the owning fragment's progress dialog when the email
 * verification error alert is cancelled, with no retry.
 */
package com.telbevex.app.Fragments;

import android.content.DialogInterface;

public class CancelVerifyEmailListener implements DialogInterface.OnClickListener {
    public final VerifyEmailCallback callback;

    public CancelVerifyEmailListener(VerifyEmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.fragment.progressDialog.dismiss();
    }
}
