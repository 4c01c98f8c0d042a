/*
 * Fetches offers for one row of ChallengeListAdapter_recycler and then hands off to
 * adapter.MyTeams for that row. A 200 response overwrites adapter.offers only when getStatus()
 * returns 1; whatever the status, MyTeams(position) runs next. A non-200 code or a network failure
 * instead opens a non-cancelable dialog built on adapter.context, whose Retry and Cancel listeners
 * get this callback. On those paths the team request is not started.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.util.Log;

import com.telbevex.app.model.AllOffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersCallback_recycler implements Callback<AllOffer> {
    public final ChallengeListAdapter_recycler adapter;
    /**
     * Row index passed on unchanged to adapter.MyTeams.
     */
    public final int position;

    public OffersCallback_recycler(ChallengeListAdapter_recycler adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
        Log.i(adapter.logTag, "Number of movies received: complete");
        Log.i(adapter.logTag, "Number of movies received: " + response.toString());

        if (response.code() == 200) {
            AllOffer offerData = response.body();
            // Status values other than 1 leave the adapter's earlier offers in place.
            if (offerData.getStatus() == 1) {
                Log.i(adapter.logTag, "Number of movies received: " + offerData.toString());

                adapter.offers = offerData.getData();

            }

            // Runs even when the offers were not replaced, so the team step follows every 200
            // response.
            adapter.MyTeams(position);

        } else {
            Log.i(adapter.logTag, "Responce code " + response.code());


            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new OffersRetryListener(this));
            builder.setNegativeButton("Cancel", new OffersCancelListener(this));
            builder.show();

        }

    }

    @Override
    public void onFailure(Call<AllOffer> call, Throwable t) {
        Log.i(adapter.logTag, t.toString());

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Something went wrong");
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new OffersRetryListener(this));
        builder.setNegativeButton("Cancel", new OffersCancelListener(this));
        builder.show();
    }
}
