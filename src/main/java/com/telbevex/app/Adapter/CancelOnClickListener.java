/*
 * Dismisses the adapter's progressDialog when Cancel is pressed on the error alert from
 * OffersCallback, ending the join attempt with no retry.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class CancelOnClickListener implements DialogInterface.OnClickListener {
    public final OffersCallback offersCallback;

    public CancelOnClickListener(OffersCallback offersCallback) {
        this.offersCallback = offersCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        offersCallback.adapter.progressDialog.dismiss();
    }
}
