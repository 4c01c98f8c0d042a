/*
 * Dialog button handler that closes the owning fragment's progress dialog when the mobile
 * verification error alert is cancelled, with no retry.
 */
package com.telbevex.app.Fragments;

import android.content.DialogInterface;

public class CancelVerifyMobileListener implements DialogInterface.OnClickListener {
    public final VerifyMobileCallback callback;

    public CancelVerifyMobileListener(VerifyMobileCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.fragment.progressDialog.dismiss();
    }
}
