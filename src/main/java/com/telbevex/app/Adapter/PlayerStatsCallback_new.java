/*
 * Serves as the Retrofit callback for one player's stats request, working on the owning
 * PlayerListAdapter_new's shared statsList, bottomSheetBehavior, progressDialog and context.
 * playerId is kept on the callback, and both alert listeners receive this callback. Success and
 * failure paths differ in when the progress dialog closes.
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

/**
 * Shows the stats response in the card's list and opens the sheet. On failure the progress dialog
 * is dismissed and the retry alert shown.
 */
public class PlayerStatsCallback_new implements Callback<ArrayList<PlayerStatsGetSet>> {
    public final PlayerListAdapter_new adapter;
    public final String playerId;

    public PlayerStatsCallback_new(PlayerListAdapter_new adapter, String playerId) {
        this.adapter = adapter;
        this.playerId = playerId;
    }

    @Override
    public void onFailure(Call<ArrayList<PlayerStatsGetSet>> call, Throwable t) {
        // On a network failure the progress dialog is closed before the alert. On the non-200 path
        // it stays up behind the alert until Cancel dismisses it.
        adapter.progressDialog.dismiss();
        Log.i(adapter.tag, t.toString());

        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        alert.setTitle("Something went wrong");
        alert.setCancelable(false);
        alert.setMessage("Something went wrong, Please try again");
        alert.setPositiveButton("Retry", new PlayerStatsRetryListener(this));
        alert.setNegativeButton("Cancel", new PlayerStatsCancelListener(this));
        alert.show();
    }

    @Override
    public void onResponse(Call<ArrayList<PlayerStatsGetSet>> call, Response<ArrayList<PlayerStatsGetSet>> response) {
        Log.i(adapter.tag, "Number of movies received: complete");
        Log.i(adapter.tag, "Number of movies received: " + response.toString());
        // Only HTTP 200 counts as success. Stats come from the first element of the body.
        if (response.code() == 200) {
            Log.i(adapter.tag, "Number of movies received: " + response.body().size());
            ArrayList stats = new ArrayList<>();
            // Null matches show an empty stats list.
            if (!response.body().isEmpty() && response.body().get(0).getMatches() != null) {
                stats = response.body().get(0).getMatches();
            }
            // A new PlayerStatsAdapter is set on each response, replacing whatever list the shared
            // statsList showed before.
            adapter.statsList.setAdapter(new PlayerStatsAdapter(adapter.context, stats));
            adapter.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The dialog is dismissed only after the list is filled and the sheet is expanded.
            adapter.progressDialog.dismiss();
        } else {
            Log.i(adapter.tag, "Responce code " + response.code());
            // The alert cannot be cancelled, so only Retry or Cancel leaves this state while
            // progressDialog stays showing.
            AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
            alert.setTitle("Something went wrong");
            alert.setCancelable(false);
            alert.setMessage("Something went wrong, Please try again");
            alert.setPositiveButton("Retry", new PlayerStatsRetryListener(this));
            alert.setNegativeButton("Cancel", new PlayerStatsCancelListener(this));
            alert.show();

        }
    }
}
