/*
 * Handles the reply to PlayerListAdapter.PlayerStats. A 200 response puts the first entry's
 * matches into a new PlayerStatsAdapter on the adapter's statsList, expands the bottom sheet and
 * dismisses the progress dialog. A network failure or any other response code shows a
 * non-cancelable alert. Its Retry resends the request for the same player id, and its Cancel
 * dismisses the progress dialog. It relies on statsList and progressDialog having been set by
 * PlayerDetailClickListener before the request went out.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.GetSet.PlayerStatsGetSet;
import com.telbevex.app.GetSet.MatchStatsGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatsCallback implements Callback<ArrayList<PlayerStatsGetSet>> {
    public final PlayerListAdapter adapter;
    /**
     * Kept so RetryClickListener can repeat the request for the same player.
     */
    public final String playerId;

    public PlayerStatsCallback(PlayerListAdapter adapter, String playerId) {
        this.adapter = adapter;
        this.playerId = playerId;
    }

    @Override
    public void onFailure(Call<ArrayList<PlayerStatsGetSet>> call, Throwable t) {
        // A network failure closes the dialog, logs and shows the retry alert.
        this.adapter.progressDialog.dismiss();
        Log.i(this.adapter.statsLogTag, t.toString());

        // Built with the adapter's context, which is the hosting activity, as the alert needs.
        AlertDialog.Builder alert = new AlertDialog.Builder(PlayerListAdapter.getContext(this.adapter));
        alert.setTitle("Something went wrong");
        alert.setCancelable(false);
        alert.setMessage("Something went wrong, Please try again");
        alert.setPositiveButton("Retry", new RetryClickListener(this));
        alert.setNegativeButton("Cancel", new CancelClickListener(this));
        alert.show();
    }

    @Override
    public void onResponse(Call<ArrayList<PlayerStatsGetSet>> call, Response<ArrayList<PlayerStatsGetSet>> responce) {
        Log.i(this.adapter.statsLogTag, "Number of movies received: complete");
        Log.i(this.adapter.statsLogTag, "Number of movies received: " + responce.toString());

        // Only status 200 counts as success; any other code, including other 2xx codes, goes to
        // the alert.
        if (200 == responce.code()) {
            ArrayList<PlayerStatsGetSet> body = responce.body();
            Log.i(this.adapter.statsLogTag, "Number of movies received: " + (body == null ? 0 : body.size()));

            ArrayList<MatchStatsGetSet> matche = new ArrayList<>();

            // A missing or empty body, or null matches, give an empty list.
            if (body != null && !body.isEmpty() && body.get(0).getMatches() != null) {
                // Only the first element's matches are shown; any further elements are ignored.
                matche = body.get(0).getMatches();
            }

            // This local name hides the adapter field inside this block, so this.adapter below
            // still means the list adapter.
            PlayerStatsAdapter adapter = new PlayerStatsAdapter(PlayerListAdapter.getContext(this.adapter), matche);
            this.adapter.statsList.setAdapter(adapter);
            this.adapter.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            this.adapter.progressDialog.dismiss();
        } else {
            // In this branch the progress dialog stays up behind the alert. Cancel dismisses it,
            // while Retry sends again with it still showing.
            Log.i(this.adapter.statsLogTag, "Responce code " + responce.code());

            AlertDialog.Builder alert = new AlertDialog.Builder(PlayerListAdapter.getContext(this.adapter));
            alert.setTitle("Something went wrong");
            alert.setCancelable(false);
            alert.setMessage("Something went wrong, Please try again");
            alert.setPositiveButton("Retry", new RetryClickListener(this));
            alert.setNegativeButton("Cancel", new CancelClickListener(this));
            alert.show();
        }
    }
}
