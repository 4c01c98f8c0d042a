/*
 * Starts a payment for an order as soon as it opens. It sets no layout of its own and only shows a
 * progress dialog. onCreate reads the order id, price and payment mode, then InitiateTransaction
 * asks the server to initiate the transaction. A 200 reply with status "OK" runs
 * PaymentGateway.pay and hands its result to PaymentSuccess. The screen closes after a network
 * failure, any 200 reply, or Cancel. A non-200 reply offers Retry, which repeats the request.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbevex.app.Extras.PaymentSuccess;
import com.telbevex.app.R;
import com.telbevex.app.model.CashFreeInitiateTransaction;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.payment.PaymentGateway;

public class CashFreePaymentGateway extends GeneralActivity {

    public String price, orderId, paymentMode;
    public String logTag = "CashFree";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three extras are read as strings. price goes unchanged to both the server and the
        // gateway.
        orderId = getIntent().getExtras().getString("orderid");
        price = getIntent().getExtras().getString("price");
        paymentMode = getIntent().getExtras().getString("paymentMode");

        progressDialog = new Dialog(CashFreePaymentGateway.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        InitiateTransaction();
    }

    public void InitiateTransaction() {
        // Retry calls this again with the same price and order id.
        Call<CashFreeInitiateTransaction> call = apiImplementor.cashFreeInitiate(price, orderId);
        call.enqueue(new Callback<CashFreeInitiateTransaction>() {
            @Override
            public void onFailure(Call<CashFreeInitiateTransaction> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
                // A network failure closes the screen after logging, with no message to the user.
                finish();
            }

            @Override
            public void onResponse(Call<CashFreeInitiateTransaction> call, Response<CashFreeInitiateTransaction> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("OK")) {
                        // The gateway result's status fills both txnStatus and txMsg, and its
                        // txnId becomes referenceId.
                        PaymentGateway.Result result = PaymentGateway.pay(orderId, price);
                        Intent intent = new Intent(CashFreePaymentGateway.this, PaymentSuccess.class);
                        intent.putExtra("from", "cashfree");
                        // This route sends an empty signature.
                        intent.putExtra("signature", "");
                        intent.putExtra("email", session.getEmail());
                        intent.putExtra("price", price);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("txnStatus", result.status);
                        intent.putExtra("paymentMode", paymentMode);
                        intent.putExtra("txMsg", result.status);
                        // Uses the device clock in its default time zone, formatted as
                        // year-month-day and 24-hour time.
                        intent.putExtra("txTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        intent.putExtra("referenceId", result.txnId);
                        startActivity(intent);
                    } else {
                        // Any status other than "OK" shows the server's message, and the screen
                        // then closes without opening PaymentSuccess.
                        Toast.makeText(CashFreePaymentGateway.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after startActivity in the OK case, so Back from the success screen
                    // does not return here.
                    finish();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(CashFreePaymentGateway.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            InitiateTransaction();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the screen, leaving the order unpaid.
                            finish();
                        }
                    });
                    builder.show();
                }
            }
        });
    }
}
