/*
 * Handles the reply to the teams request sent by ChallengeListAdapter1.MyTeams and picks the next
 * screen for the contest at position. It first dismisses the adapter's progressDialog, then counts
 * the teams not yet selected. None leads to team creation, exactly one leads to joining with that
 * team, and more open a chooser that reads the list from globals.hc. A non-200 code or a network
 * failure shows an alert: Retry restarts from the offers request, and Cancel dismisses the dialog.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.telbevex.app.Activity.ChooseTeamActivity;
import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Activity.JoinContestActivity;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MyTeamsGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamsCallback implements Callback<ArrayList<MyTeamsGetSet>> {
    public final ChallengeListAdapter1 adapter;
    public final int position;

    public MyTeamsCallback(ChallengeListAdapter1 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        Log.i(adapter.logTag, "Number of movies received: complete");
        Log.i(adapter.logTag, "Number of movies received: " + response.toString());
        // Dismissed before branching, so the spinner closes in every outcome of a response.
        adapter.progressDialog.dismiss();
        AlertDialog.Builder builder;
        if (response.code() == 200) {
            Log.i(adapter.logTag, "Number of movies received: " + response.body().size());
            adapter.myTeams = response.body();

            int size = adapter.myTeams.size();
            int selected = 0;
            int teamId = 0;
            // Counts the selected teams; teamId keeps the id of the last unselected team, which is
            // the only one when exactly one is free.
            for (MyTeamsGetSet team : adapter.myTeams) {
                if (team.isSelected()) {
                    selected++;
                } else {
                    teamId = team.getTeamid();
                }
            }

            // For example, 3 teams with 2 selected leave 1, which opens JoinContestActivity with
            // the free team's id; an empty list leaves 0, which opens CreateTeamActivity.
            int teamsLeft = size - selected;


            if (teamsLeft == 0) {
                Intent myIntent = new Intent(adapter.context, CreateTeamActivity.class);
                // The new team number is one past the current count, so 3 existing teams give 4
                // and no teams give 1.
                myIntent.putExtra("teamNumber", adapter.myTeams.size() + 1);
                myIntent.putExtra("Challenge_id", String.valueOf(adapter.challenges.get(position).getId()));
                myIntent.putExtra("entryFee", adapter.challenges.get(position).getEntryfee());
                adapter.context.startActivity(myIntent);
            } else if (teamsLeft == 1) {
                Intent myIntent = new Intent(adapter.context, JoinContestActivity.class);
                myIntent.putExtra("challenge_id", adapter.challenges.get(position).getId());
                myIntent.putExtra("team", String.valueOf(teamId));
                // This branch passes the string fee saved by the join click; the other two
                // branches pass the contest's entry fee value directly.
                myIntent.putExtra("entryFee", adapter.joinFee);
                adapter.context.startActivity(myIntent);
            } else {
                HelpingClass hl = adapter.globals.hc;
                // The team list reaches ChooseTeamActivity through the global HelpingClass rather
                // than the intent.
                hl.setSelectedTeamList(adapter.myTeams);
                Intent myIntent = new Intent(adapter.context, ChooseTeamActivity.class);
                myIntent.putExtra("type", "join");
                myIntent.putExtra("maxTeams", adapter.challenges.get(position).getMultientry_limit());
                myIntent.putExtra("multi", adapter.challenges.get(position).getMulti_entry());
                myIntent.putExtra("challengeId", adapter.challenges.get(position).getId());
                myIntent.putExtra("entryFee", adapter.challenges.get(position).getEntryfee());
                adapter.context.startActivity(myIntent);
            }
        } else {
            Log.i(adapter.logTag, "Responce code " + response.code());
            builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            // Retry goes through CheckOffer, so the offers are fetched again before the teams.
            builder.setPositiveButton("Retry", new MyTeamsRetryOnClickListener(this));
            builder.setNegativeButton("Cancel", new MyTeamsCancelOnClickListener(this));
            builder.show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        Log.i(adapter.logTag, t.toString());
        // Closes the spinner on network failure and offers a retry.
        adapter.progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Something went wrong");
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new MyTeamsRetryOnClickListener(this));
        builder.setNegativeButton("Cancel", new MyTeamsCancelOnClickListener(this));
        builder.show();
    }
}
