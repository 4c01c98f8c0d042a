/*
 * Dialog button handler that dismisses the progress dialog of the adapter held by the given offers
 * callback, whichever button was pressed.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class CancelOffersListener implements DialogInterface.OnClickListener {
    public final OffersCallback2 callback;
    public CancelOffersListener(OffersCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.adapter.progressDialog.dismiss();
    }
}
