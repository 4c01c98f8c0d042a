/*
 * Runs a checkout screen. onCreate reads price and orderid from the launching intent, shows a
 * non-cancelable progress dialog and asks the server to initiate a transaction for that pair. When
 * the server answers 200 with success, PaymentGateway.pay runs, and its txnId and status go with
 * the order details to PaymentSuccess before this screen closes. A network failure logs the error
 * and closes the screen. Any other answer offers Retry, which reshows the dialog and repeats the
 * request, or Cancel, which closes the screen.
 */
package com.telbevex.app.PayTM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.telbevex.app.Activity.GeneralActivity;
import com.telbevex.app.Extras.PaymentSuccess;
import com.telbevex.app.R;
import com.telbevex.app.model.PaytmInitiateTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.payment.PaymentGateway;

public class MerchantActivity extends GeneralActivity {

    public String price, orderId;
    public String logTag = "Paytm";
    /**
     * Shared between onCreate and the callbacks so each path can hide it; it is built once and
     * reshown on every retry.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values are read once here and reused unchanged on each retry, so every request and
        // the payment itself use the same order.
        price = getIntent().getExtras().getString("price");
        orderId = getIntent().getExtras().getString("orderid");

        progressDialog = new Dialog(MerchantActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        // Non-cancelable, so a back press cannot hide it while the request is in flight; only the
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        InitiateTransaction();
    }

    public void InitiateTransaction() {
        // ApiImplementor, like session below, is inherited from GeneralActivity.
        Call<PaytmInitiateTransaction> call = apiImplementor.initiateTransaction(price, orderId);
        call.enqueue(new Callback<PaytmInitiateTransaction>() {
            @Override
            public void onFailure(Call<PaytmInitiateTransaction> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onResponse(Call<PaytmInitiateTransaction> call, Response<PaytmInitiateTransaction> response) {
                progressDialog.dismiss();
                // Both conditions must hold: a 200 code alone is not enough, because the body's
                // success flag must also be true. Any other code, including other 2xx codes, takes
                // the retry branch.
                if (response.code() == 200 && response.body().getSuccess()) {
                    PaymentGateway.Result result = PaymentGateway.pay(orderId, price);
                    Intent intent = new Intent(MerchantActivity.this, PaymentSuccess.class);
                    intent.putExtra("from", "paytm");
                    intent.putExtra("responseTxnId", result.txnId);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("txnStatus", result.status);
                    intent.putExtra("price", price);
                    intent.putExtra("email", session.getEmail());
                    startActivity(intent);
                    // Finishing here removes the checkout from the back stack, so leaving
                    // PaymentSuccess does not return to it.
                    finish();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(MerchantActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry reshows the same dialog before re-requesting, so the screen is
                            // blocked again until the new callback dismisses it.
                            progressDialog.show();
                            InitiateTransaction();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                }
            }
        });
    }
}
