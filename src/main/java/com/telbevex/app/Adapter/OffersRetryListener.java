/*
 * Dialog button handler that repeats the offers request for the same row by passing the callback's
 * stored position to the adapter's CheckOffer.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class OffersRetryListener implements DialogInterface.OnClickListener {
    public final OffersCallback_recycler callback;

    public OffersRetryListener(OffersCallback_recycler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.adapter.CheckOffer(callback.position);
    }
}
