/*
 * Handles the reply to the offers request sent by ChallengeListAdapter1.CheckOffer. On HTTP 200 it
 * stores the offer list when the status is 1 and then requests the user's teams either way, so any
 * 200 reply continues the join flow. Other codes show an alert: Retry calls CheckOffer again, and
 * Cancel dismisses the adapter's progressDialog. A network failure is only logged.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.util.Log;

import com.telbevex.app.model.AllOffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersCallback implements Callback<AllOffer> {
    public final ChallengeListAdapter1 adapter;
    public final int position;

    public OffersCallback(ChallengeListAdapter1 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
        Log.i(adapter.logTag, "Number of movies received: complete");
        Log.i(adapter.logTag, "Number of movies received: " + response.toString());
        AlertDialog.Builder builder;
        if (response.code() == 200) {
            AllOffer offers = response.body();
            // A status other than 1 leaves the adapter's earlier offers value in place.
            if (offers.getStatus() == 1) {
                Log.i(adapter.logTag, "Number of movies received: " + offers.toString());
                adapter.offers = offers.getData();
            }
            adapter.MyTeams(position);
        } else {
            Log.i(adapter.logTag, "Responce code " + response.code());
            builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryOnClickListener(this));
            builder.setNegativeButton("Cancel", new CancelOnClickListener(this));
            builder.show();
        }
    }

    @Override
    public void onFailure(Call<AllOffer> call, Throwable t) {
        Log.i(adapter.logTag, t.toString());
    }
}
