/*
 * Loads the offers list for ChallengeListAdapter2 and then continues to the team-list request for
 * the same row. On 200 the adapter's offers field is replaced only when the body's status is 1.
 * adapter.MyTeams(position) is called either way, so the team lookup does not depend on offers
 * being present. A non-200 code or a transport failure instead shows a non-cancelable dialog whose
 * Retry and Cancel listeners receive this callback, and MyTeams is not called.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.util.Log;

import com.telbevex.app.model.AllOffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersCallback2 implements Callback<AllOffer> {

    public final ChallengeListAdapter2 adapter;
    public final int position;

    public OffersCallback2(ChallengeListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<AllOffer> call, Response<AllOffer> response) {
        Log.i(adapter.logTag, "Number of movies received: complete");
        Log.i(adapter.logTag, "Number of movies received: " + response.toString());
        if (response.code() == 200) {
            AllOffer allOffer = response.body();

            // With any status other than 1, the previous adapter.offers value is kept unchanged.
            if (allOffer.getStatus() == 1) {
                Log.i(adapter.logTag, "Number of movies received: " + allOffer.toString());
                adapter.offers = allOffer.getData();
            }
            // Chaining here orders the requests: offers first, then MyTeams with the same row
            // position, and only after a 200 response.
            adapter.MyTeams(position);
        } else {
            Log.i(adapter.logTag, "Responce code " + response.code());
            AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeListAdapter2.getContext(adapter));
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryOffersListener(this));
            builder.setNegativeButton("Cancel", new CancelOffersListener(this));
            builder.show();
        }
    }

    /**
     * Uses the same non-cancelable dialog as the non-200 branch, with
     * ChallengeListAdapter2.getContext(adapter) as its Context.
     */
    @Override
    public void onFailure(Call<AllOffer> call, Throwable t) {
        Log.i(adapter.logTag, t.toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeListAdapter2.getContext(adapter));
        builder.setTitle("Something went wrong");
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new RetryOffersListener(this));
        builder.setNegativeButton("Cancel", new CancelOffersListener(this));
        builder.show();
    }
}
