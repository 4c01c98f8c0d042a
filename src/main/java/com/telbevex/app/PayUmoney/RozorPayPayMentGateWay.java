/*
 * Completes payment with no server round trip. onCreate reads orderid and price, calls
 * PaymentGateway.pay at once and hands its txnId and status to PaymentSuccess, with from set to
 * razorPay, then finishes. The signature extra is always an empty string.
 */
package com.telbevex.app.PayUmoney;

import android.content.Intent;
import android.os.Bundle;

import com.telbevex.app.Activity.GeneralActivity;
import com.telbevex.app.Extras.PaymentSuccess;

import stubs.payment.PaymentGateway;

public class RozorPayPayMentGateWay extends GeneralActivity {

    public String price, orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getExtras().getString("orderid");
        price = getIntent().getExtras().getString("price");

        PaymentGateway.Result result = PaymentGateway.pay(orderId, price);
        Intent intent = new Intent(RozorPayPayMentGateWay.this, PaymentSuccess.class);
        intent.putExtra("from", "razorPay");
        intent.putExtra("responseTxnId", result.txnId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("txnStatus", result.status);
        intent.putExtra("price", price);
        intent.putExtra("email", session.getEmail());
        intent.putExtra("signature", "");
        startActivity(intent);
        // Finishing right after starting PaymentSuccess keeps this screen off the back stack, so
        // going back from the result does not repeat the payment.
        finish();
    }
}
