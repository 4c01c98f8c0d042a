/*
 * Dialog button handler that sends the offers request again through CheckOffer, using the adapter
 * and position stored in the offers callback.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class RetryOffersListener implements DialogInterface.OnClickListener {
    public final OffersCallback2 callback;
    public RetryOffersListener(OffersCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.adapter.CheckOffer(callback.position);
    }
}
