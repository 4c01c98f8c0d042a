/*
 * Handles the server reply to a payment request started by the adapter's Payment method. A 200
 * reply is stored on the adapter and the progress dialog is closed. The first status entry then
 * decides between opening a payment gateway screen and showing its message in a toast. Any other
 * code raises a non-cancelable alert: Retry repeats Payment with the same amount and mode, and
 * Cancel closes the progress dialog. A network failure is logged and closes the dialog directly.
 */
package com.telbevex.app.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.GetSet.status_txn_getSet;
import com.telbevex.app.PayTM.MerchantActivity;
import com.telbevex.app.PayUmoney.RozorPayPayMentGateWay;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentCallback implements Callback<ArrayList<status_txn_getSet>> {
    public final ChallengeListAdapter_recycler adapter;
    public final String paymentMode;
    /**
     * Kept as text; it goes to the gateway screen as the price and back into Payment on retry.
     */
    public final String amount;

    public PaymentCallback(ChallengeListAdapter_recycler adapter, String paymentMode, String amount) {
        this.adapter = adapter;
        this.paymentMode = paymentMode;
        this.amount = amount;
    }

    @Override
    public void onResponse(Call<ArrayList<status_txn_getSet>> call, Response<ArrayList<status_txn_getSet>> response) {


        Log.i(adapter.logTag, "Number of movies received: complete");
        Log.i(adapter.logTag, "Number of movies received: " + response.toString());

        if (response.code() == 200) {
            Log.i(adapter.logTag, "Number of movies received: " + response.body().size());

            // The adapter's txnStatuses now holds this reply; only index 0 is read below, so an
            // empty list throws.
            adapter.txnStatuses = response.body();

            adapter.progressDialog.dismiss();
            // Status 1 opens a gateway with the returned txnid as order id; any other value shows
            // the server's message instead.
            if (adapter.txnStatuses.get(0).getStatus() == 1) {

                // Compared ignoring case, so 'PayTM' also picks MerchantActivity; every other
                // mode, empty included, goes to RozorPayPayMentGateWay.
                if (paymentMode.equalsIgnoreCase("paytm")) {
                    Intent intent = new Intent(adapter.context, MerchantActivity.class);
                    // The price passes through a double, e.g. '50' becomes '50.0'; a non-numeric
                    // amount throws NumberFormatException.
                    intent.putExtra("price", String.valueOf(Double.parseDouble(amount)));
                    intent.putExtra("orderid", adapter.txnStatuses.get(0).getTxnid());
                    adapter.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(adapter.context, RozorPayPayMentGateWay.class);
                    intent.putExtra("orderid", adapter.txnStatuses.get(0).getTxnid());
                    intent.putExtra("price", amount);
                    adapter.context.startActivity(intent);
                }
            } else {
                // The adapter context must be an Activity here, or the cast throws; the toast uses
                // a custom layout placed 150 pixels above the bottom.
                LayoutInflater inflater = ((Activity) adapter.context).getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) ((Activity) adapter.context).findViewById(R.id.toast_layout_root));
                TextView messageTxt = layout.findViewById(R.id.text);
                messageTxt.setText(adapter.txnStatuses.get(0).getMessage());
                Toast toast = new Toast(adapter.context);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
            }

        } else {
            Log.i(adapter.logTag, "Responce code " + response.code());


            // The progress dialog stays open behind this alert; Cancel dismisses it, while Retry
            // leaves it up as the request repeats.
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new PaymentRetryListener(this));
            builder.setNegativeButton("Cancel", new PaymentCancelListener(this));
            builder.show();

        }

    }

    @Override
    public void onFailure(Call<ArrayList<status_txn_getSet>> call, Throwable t) {
        Log.i(adapter.logTag, t.toString());
        // A failure offers no retry: the error is logged and the progress dialog is closed.
        adapter.progressDialog.dismiss();
    }
}
