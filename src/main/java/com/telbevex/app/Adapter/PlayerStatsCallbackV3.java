/*
 * Receives a player's match statistics for PlayerListAdapterV3 and shows them in the adapter's
 * list inside a bottom sheet. On 200 it takes the matches of the body's first element, binds them
 * to a new PlayerStatsAdapter, expands the bottom sheet, and then dismisses the progress dialog. A
 * non-200 code opens a non-cancelable Retry/Cancel dialog. A transport failure only dismisses the
 * progress dialog and logs.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.GetSet.PlayerStatsGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatsCallbackV3 implements Callback<ArrayList<PlayerStatsGetSet>> {

    public final PlayerListAdapterV3 owner;
    /**
     * Not read in this class; it is stored on the callback that the Retry and Cancel listeners
     * receive.
     */
    public final String playerId;

    @Override
    public void onFailure(Call<ArrayList<PlayerStatsGetSet>> call, Throwable t) {
        owner.progressDialog.dismiss();
        Log.i(owner.logTag, t.toString());
    }

    @Override
    public void onResponse(Call<ArrayList<PlayerStatsGetSet>> call, Response<ArrayList<PlayerStatsGetSet>> response) {
        Log.i(owner.logTag, "Number of movies received: complete");
        Log.i(owner.logTag, "Number of movies received: " + response.toString());

        if (response.code() == 200) {

            Log.i(owner.logTag, "Number of movies received: " + response.body().size());

            // An empty body, or a first element with null matches, yields an empty list, so the
            // sheet opens with no rows; only element 0 of the body is used.
            ArrayList scoresList = (!response.body().isEmpty() && response.body().get(0).getMatches() != null) ? response.body().get(0).getMatches() : new ArrayList<>();

            owner.statsList.setAdapter(new PlayerStatsAdapter(owner.context, scoresList));
            owner.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            owner.progressDialog.dismiss();

        } else {
            Log.i(owner.logTag, "Responce code " + String.valueOf(response.code()));

            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryPlayerStatsListener(this));
            builder.setNegativeButton("Cancel", new CancelPlayerStatsListener(this));
            builder.show();
        }
    }

    public PlayerStatsCallbackV3(PlayerListAdapterV3 owner, String playerId) {
        this.owner = owner;
        this.playerId = playerId;
    }
}
