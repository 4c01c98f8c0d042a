package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class OffersRetryListener implements DialogInterface.OnClickListener {
    public final OffersCallback callback;

    public OffersRetryListener(OffersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Requests offers again for the same row position.
        callback.adapter.CheckOffer(callback.position);
    }
}
