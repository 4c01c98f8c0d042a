/*
 * Collects an amount and a Neteller email, prefilled from the session. It runs the payment through
 * PaymentGateway and then reports it to the server with netellerRequest. A non-cancelable progress
 * dialog is shown on a valid pay click, and both callbacks in Pay dismiss it. On HTTP 200 the
 * activity opens PaymentSuccess with the order and transaction details and finishes. Any other
 * code offers a retry that resends the same order id and gateway result.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.PaymentSuccess;
import com.telbevex.app.R;
import com.telbevex.app.model.NetellerPayment;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.payment.PaymentGateway;

public class NetellerPayActivity extends GeneralActivity {

    public TextInputLayout amountLayout, emailLayout;
    public Button payButton;
    public String logTag = "Neteller";
    /**
     * The dialog is created only on a valid pay click, before Pay runs, so Pay and its retry path
     * reuse that same instance.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neteller_pay);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Neteller");

        amountLayout = findViewById(R.id.netellerAmount);
        emailLayout = findViewById(R.id.netellerEmail);
        emailLayout.getEditText().setText(session.getNetellerEmail());

        payButton = findViewById(R.id.btnPay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation stops at the first empty field. Only that layout gets an error, and
                // no payment or request happens.
                if (amountLayout.getEditText().getText().toString().equals("")) {
                    amountLayout.setError("Please enter amount");
                } else if (emailLayout.getEditText().getText().toString().equals("")) {
                    emailLayout.setError("Please enter your Neteller email");
                } else {
                    progressDialog = new Dialog(NetellerPayActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The order id is "NT" followed by the current millisecond count, so two
                    // clicks in the same millisecond would share an id.
                    String orderId = "NT" + System.currentTimeMillis();
                    // The gateway result is computed once here and handed to Pay. A retry
                    // therefore reports the same status and txnId without calling the gateway
                    // again.
                    Pay(orderId, PaymentGateway.pay(orderId, amountLayout.getEditText().getText().toString()));
                }
            }
        });
    }

    public void Pay(final String orderId, final PaymentGateway.Result result) {
        // Amount and email are read from the fields each time Pay runs. The same values are
        // captured for the success intent.
        final String amount = amountLayout.getEditText().getText().toString();
        final String email = emailLayout.getEditText().getText().toString();
        // The gateway status string is sent as a multipart form field named receipt.
        MultipartBody.Part receipt = MultipartBody.Part.createFormData("receipt", result.status);
        // The timestamp is device local time, formatted as yyyy-MM-dd HH:mm:ss in the default
        // locale.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        apiImplementor.netellerRequest(receipt, amount, orderId, date, email, "").enqueue(new Callback<NetellerPayment>() {
            @Override
            public void onFailure(Call<NetellerPayment> call, Throwable t) {
                // A network failure only logs and closes the dialog. Unlike a non-200 reply, it
                // shows no retry prompt.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<NetellerPayment> call, Response<NetellerPayment> response) {
                progressDialog.dismiss();
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // goes to the retry alert.
                if (response.code() == 200) {
                    Intent intent = new Intent(NetellerPayActivity.this, PaymentSuccess.class);
                    intent.putExtra("from", "neteller");
                    intent.putExtra("responseTxnId", result.txnId);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("txnStatus", result.status);
                    intent.putExtra("price", amount);
                    intent.putExtra("email", email);
                    startActivity(intent);
                    // Finishing takes the payment form off the back stack, so pressing back from
                    // the success screen does not return here.
                    finish();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(NetellerPayActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            Pay(orderId, result);
                        }
                    });
                    // Cancel only closes the alert and leaves the filled form on screen.
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                }
            }
        });
    }
}
