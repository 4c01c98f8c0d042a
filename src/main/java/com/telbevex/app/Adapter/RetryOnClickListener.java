/*
 * Handles Retry on OffersCallback's error alert by calling CheckOffer again for the same contest
 * position, which repeats the offers request.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class RetryOnClickListener implements DialogInterface.OnClickListener {
    public final OffersCallback offersCallback;

    public RetryOnClickListener(OffersCallback offersCallback) {
        this.offersCallback = offersCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        offersCallback.adapter.CheckOffer(offersCallback.position);
    }
}
