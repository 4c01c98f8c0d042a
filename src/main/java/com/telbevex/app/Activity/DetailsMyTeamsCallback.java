/*
 * Handles the team-list response for DetailsActivity and picks the screen that lets the user enter
 * the contest in leagueDetails.get(0). A 200 response replaces detailsActivity.myTeams. The number
 * of teams not yet selected then decides between creating a new team, joining with the one free
 * team, or choosing among several. Other status codes open a non-cancelable dialog whose Retry and
 * Cancel listeners get this callback. A transport failure only logs and hides the progress dialog.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MyTeamsGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsMyTeamsCallback implements Callback<ArrayList<MyTeamsGetSet>> {

    public final DetailsActivity detailsActivity;
    public final int position;

    public DetailsMyTeamsCallback(DetailsActivity detailsActivity, int position) {
        this.detailsActivity = detailsActivity;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        if (response.code() == 200) {
            // On a non-200 code this line is skipped, so the progress dialog is still showing when
            // the error dialog appears.
            detailsActivity.progressDialog.dismiss();

            detailsActivity.myTeams = response.body();

            int myTeamsCount = detailsActivity.myTeams.size();
            int counter = 0;
            int unselectedTeamId = 0;
            // unselectedTeamId ends as the id of the last unselected team in list order, which is
            // the single free team when the remaining count below is 1.
            for (MyTeamsGetSet team : detailsActivity.myTeams) {
                if (team.isSelected()) {
                    counter++;
                } else {
                    unselectedTeamId = team.getTeamid();
                }
            }
            // teams not yet used in this contest
            myTeamsCount = myTeamsCount - counter;
            // Example: teams [selected, selected] leave 0, so CreateTeamActivity gets teamNumber
            // 3. [selected, free with id 7] leaves 1, so JoinContestActivity gets team "7". Two or
            // more free teams go to ChooseTeamActivity.
            if (myTeamsCount == 0) {
                Intent i = new Intent(detailsActivity, CreateTeamActivity.class);
                i.putExtra("teamNumber", detailsActivity.myTeams.size() + 1);
                i.putExtra("Challenge_id", String.valueOf(detailsActivity.leagueDetails.get(0).getId()));
                // The create screen takes the fee as an int extra; the join and choose screens
                // receive it as a String.
                i.putExtra("entryFee", (int) detailsActivity.leagueDetails.get(0).getEntryfee());
                detailsActivity.startActivity(i);
            } else if (myTeamsCount == 1) {
                Intent joinTeam = new Intent(detailsActivity, JoinContestActivity.class);

                joinTeam.putExtra("challenge_id", detailsActivity.leagueDetails.get(0).getId());
                joinTeam.putExtra("team", String.valueOf(unselectedTeamId));
                joinTeam.putExtra("entryFee", String.valueOf(detailsActivity.leagueDetails.get(0).getEntryfee()));
                detailsActivity.startActivity(joinTeam);
            } else {
                // The whole list is handed to the static HelpingClass.setSelectedTeamList before
                // ChooseTeamActivity opens, since only limits, ids and fee travel as extras.
                HelpingClass.setSelectedTeamList(detailsActivity.myTeams);
                Intent i = new Intent(detailsActivity, ChooseTeamActivity.class);
                i.putExtra("type", "join");
                i.putExtra("maxTeams", detailsActivity.leagueDetails.get(0).getMultientry_limit());
                i.putExtra("multi", detailsActivity.leagueDetails.get(0).getMulti_entry());
                i.putExtra("challengeId", detailsActivity.leagueDetails.get(0).getId());
                i.putExtra("entryFee", String.valueOf(detailsActivity.leagueDetails.get(0).getEntryfee()));

                detailsActivity.startActivity(i);
            }

        } else {
            Log.i(detailsActivity.logTag, "Responce code " + response.code());
            AlertDialog.Builder alert = new AlertDialog.Builder(detailsActivity);
            alert.setTitle("Something went wrong");
            alert.setCancelable(false);
            alert.setMessage("Something went wrong, Please try again");
            alert.setPositiveButton("Retry", new RetryMyTeamsListener(this));
            alert.setNegativeButton("Cancel", new CancelMyTeamsListener(this));
            alert.show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        // Log error here since request failed
        Log.i(detailsActivity.logTag, t.toString());
        detailsActivity.progressDialog.dismiss();
    }
}
