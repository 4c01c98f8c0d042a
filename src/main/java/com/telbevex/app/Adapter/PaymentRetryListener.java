/*
 * Dialog button handler that resends the payment request with the amount and mode held by
 * PaymentCallback, leaving the open progress dialog up meanwhile.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class PaymentRetryListener implements DialogInterface.OnClickListener {
    public final PaymentCallback callback;

    public PaymentRetryListener(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.adapter.Payment(callback.amount, callback.paymentMode);
    }
}
