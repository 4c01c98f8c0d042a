/*
 * Shows the result of a payment and reports it to the server. onCreate reads intent extras that
 * depend on the "from" value, fills the email, order id and amount views, and shows a progress
 * dialog that cannot be cancelled. It then calls sendCashFreeSuccess or Payment. Every callback
 * dismisses the dialog and shows either the success layout or the failure text. Success is shown
 * only for a 200 reply whose success flag is true, and only then is the OK button wired to close
 * this screen and AddBalanceActivity.fa. Payment alone also offers a Retry dialog on a non-200
 * reply.
 */
package com.telbevex.app.Extras;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telbevex.app.Activity.AddBalanceActivity;
import com.telbevex.app.Activity.GeneralActivity;
import com.telbevex.app.R;
import com.telbevex.app.model.CashFreeResponse;
import com.telbevex.app.model.PaymentResponse;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSuccess extends GeneralActivity {

    public Toolbar toolbar;
    public LinearLayout successLayout;
    public TextView titleView, emailView, orderIdView, amountView,txnFailedView;
    public TextView messageView, firstDetailView, secondDetailView, thirdDetailView;
    public Button okButton;
    /**
     * Filled from intent extras in onCreate. Which of these are set depends on the payment source,
     * and any extra that is absent stays null.
     */
    public String email, responseTxnId, referenceId, paymentMode, txMsg, txTime;
    public String price;
    public String signature;
    /**
     * Shown in onCreate before the request is queued, and dismissed in each callback branch.
     */
    public Dialog progressDialog;
    public ImageView backButton;
    public String logTag = "PaymentSuccess", paymentSource = "";
    public ConnectionDetector connectionDetector;
    public PaymentResponse paymentResponse;

    /**
     * These start empty and are overwritten in onCreate with the extras read there.
     */
    public String orderId = "", txnStatus = "";

    /**
     * Posts the order id, transaction id, source and signature to the server through
     * apiImplementor, which is inherited from GeneralActivity. Retry in the error dialog calls
     * this method again but does not show the progress dialog again.
     */
    public void Payment(){
        Log.d("amount",price);
        Log.d("payment by",paymentSource);

        Call<PaymentResponse> call = apiImplementor.paymentSuccess(orderId, responseTxnId, paymentSource, signature);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable e) {

                Log.i(logTag, e.toString());
                successLayout.setVisibility(View.GONE);
                txnFailedView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + String.valueOf(response.body()));
                    // Kept in a field so the parsed reply stays available after the callback
                    // returns.
                    paymentResponse = response.body();
                    if (paymentResponse.getSuccess()){
                        successLayout.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();

                        // The OK listener is attached only in this branch, after the server
                        // confirms success.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                // Also finishes the activity held in the static
                                // AddBalanceActivity.fa field, so both screens close together.
                                AddBalanceActivity.fa.finish();
                            }
                        });
                    }
                    else {
                        successLayout.setVisibility(View.GONE);
                        txnFailedView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }

                } else {
                    successLayout.setVisibility(View.GONE);
                    txnFailedView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                    Log.i(logTag, "Responce code " + response.code());


                    // For a non-200 reply, besides showing the failure text, a dialog that cannot
                    // be cancelled offers Retry, which reruns Payment, and Cancel, which closes
                    // the dialog.
                    AlertDialog.Builder alert = new AlertDialog.Builder(PaymentSuccess.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            Payment();

                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            progressDialog.dismiss();
                        }
                    });
                    alert.show();


                }
            }
        });
    }

    /**
     * Sends the cashfree result fields to the server. A 200 reply with the success flag shows the
     * success layout. A failed call or any other reply shows the failure text and dismisses the dialog.
     */
    public final void sendCashFreeSuccess(){
        Log.d("amount",price);
        Log.d("payment by",paymentSource);

        // Every argument comes from the extras read in onCreate. An extra that was absent is
        // passed as null, because Bundle.getString returns null for a missing key.
        Call<CashFreeResponse> call = apiImplementor.cashFreeSuccess(signature, orderId, txTime, referenceId, txMsg, paymentMode, price, txnStatus);
        call.enqueue(new Callback<CashFreeResponse>() {
            @Override
            public void onFailure(Call<CashFreeResponse> call, Throwable e) {
                Log.i(logTag, e.toString());
                successLayout.setVisibility(View.GONE);
                txnFailedView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<CashFreeResponse> call, Response<CashFreeResponse> response) {

                if (response.code() == 200) {
                    if (response.body().getSuccess()) {
                        successLayout.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();

                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                // Same closing step as in Payment: it finishes this screen and the
                                // activity held in AddBalanceActivity.fa.
                                AddBalanceActivity.fa.finish();
                            }
                        });
                    } else {
                        successLayout.setVisibility(View.GONE);
                        txnFailedView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                } else {
                    // Unlike Payment, a non-200 reply here offers no retry dialog. It only shows
                    // the failure text.
                    Log.i(logTag, "Responce code " + response.code());
                    successLayout.setVisibility(View.GONE);
                    txnFailedView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.title);
        txnFailedView = findViewById(R.id.txnFailed);

        titleView.setText("Payment Status");

        connectionDetector = new ConnectionDetector(getApplicationContext());


        // The intent must carry extras with a "from" string, because equals is called on the
        // result directly.
        paymentSource = getIntent().getExtras().getString("from");

        // The first branch reads the gateway fields that sendCashFreeSuccess sends. The other
        // branch reads the response transaction id that Payment sends.
        if (paymentSource.equals("cashfree")){

            signature = getIntent().getExtras().getString("signature");
            email = getIntent().getExtras().getString("email");
            price = getIntent().getExtras().getString("price");
            orderId = getIntent().getExtras().getString("orderId");
            txnStatus = getIntent().getExtras().getString("txnStatus");
            paymentMode = getIntent().getExtras().getString("paymentMode");
            txMsg = getIntent().getExtras().getString("txMsg");
            txTime = getIntent().getExtras().getString("txTime");
            referenceId = getIntent().getExtras().getString("referenceId");
        }else {

            email = getIntent().getExtras().getString("email");
            responseTxnId = getIntent().getExtras().getString("responseTxnId");
            price = getIntent().getExtras().getString("price");
            orderId = getIntent().getExtras().getString("orderId");
            txnStatus = getIntent().getExtras().getString("txnStatus");
            try {
                signature = getIntent().getExtras().getString("signature");
            } catch (NullPointerException e) {
                Log.e(logTag, e.toString());
                signature = "";
            }
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        successLayout = findViewById(R.id.successll);
        emailView = findViewById(R.id.useremail);
        orderIdView = findViewById(R.id.paymentID);
        amountView = findViewById(R.id.payamonut);
        messageView = findViewById(R.id.msg);

        firstDetailView = findViewById(R.id.t1);
        secondDetailView = findViewById(R.id.t2);
        thirdDetailView = findViewById(R.id.t3);

        // StringUtils.isNotEmpty treats both null and "" as empty, so in either case the mobile
        // number stored in the session is shown instead.
        if (StringUtils.isNotEmpty(email)) {
            emailView.setText(email);
        } else {
            emailView.setText(session.getMobile());
        }
        orderIdView.setText(orderId);
        // Puts the rupee sign before the price string exactly as received, with no number
        // formatting. For example, "100" is shown as "₹ 100".
        amountView.setText("\u20B9 " + price);

        okButton = findViewById(R.id.btnOk);

        // The dialog is made transparent and non-cancellable, and it is shown before any request
        // starts. The server callbacks are what dismiss it.
        progressDialog = new Dialog(PaymentSuccess.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.show();

        // The views and okButton are all assigned above before the request is queued, because the
        // callbacks use them.
        if(paymentSource.equals("cashfree")){
            sendCashFreeSuccess();

        }else {
            Payment();
        }

        // The same asset font is loaded separately for each of the seven text views.
        messageView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        firstDetailView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        secondDetailView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        thirdDetailView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        orderIdView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        amountView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        emailView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
    }
}
