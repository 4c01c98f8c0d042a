/*
 * Handles the reply to the switch-team request that findJoinedTeam sends for league 0, reading and
 * writing that DetailsActivity's public fields. A non-empty team list is stored on the activity
 * and in HelpingClass and opens the team chooser in switch mode with the joined ids. An empty list
 * opens team creation instead. Failures and non-200 replies show an alert whose Retry resends the
 * same request and whose Cancel dismisses the progress dialog.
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

public class JoinedTeamsCallback implements Callback<ArrayList<MyTeamsGetSet>> {

    /**
     * joinId is kept so that Retry can resend the same comma-separated id list.
     */
    public final DetailsActivity detailsActivity;
    public final String joinId;

    @Override
    public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        // Here the dialog is dismissed before the alert appears. Retry then calls findJoinedTeam,
        // which does not show it again.
        detailsActivity.progressDialog.dismiss();
        Log.i(detailsActivity.logTag, t.toString());
        AlertDialog.Builder alert = new AlertDialog.Builder(detailsActivity);
        alert.setTitle("Something went wrong");
        alert.setCancelable(false);
        alert.setMessage("Something went wrong, Please try again");
        alert.setPositiveButton("Retry", new RetryJoinedTeamListener(this));
        alert.setNegativeButton("Cancel", new CancelJoinedTeamListener(this));
        alert.show();
    }

    @Override
    public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        if (response.code() == 200) {
            detailsActivity.progressDialog.dismiss();

            detailsActivity.myTeams = response.body();

            // The team count is stored in HelpingClass on every 200 reply, whether the list is
            // empty or not.
            HelpingClass.setTeamCount(detailsActivity.myTeams.size());

            if (detailsActivity.myTeams.size() > 0) {
                HelpingClass.setSelectedTeamList(detailsActivity.myTeams);
                Intent i = new Intent(detailsActivity, ChooseTeamActivity.class);
                i.putExtra("type", "switch");
                i.putExtra("challengeId", detailsActivity.leagueDetails.get(0).getId());
                i.putExtra("maxTeams", detailsActivity.leagueDetails.get(0).getMultientry_limit());
                // The number of teams already joined, taken from the last details load.
                i.putExtra("size", detailsActivity.joinedTeams.size());
                i.putExtra("multi", detailsActivity.leagueDetails.get(0).getMulti_entry());
                i.putExtra("joinid", joinId);
                i.putExtra("entryFee",  String.valueOf(detailsActivity.leagueDetails.get(0).getEntryfee()));
                detailsActivity.startActivity(i);


            } else {
                Intent i = new Intent(detailsActivity, CreateTeamActivity.class);
                // This branch runs only with no teams, so teamNumber is always 1.
                i.putExtra("teamNumber", detailsActivity.myTeams.size() + 1);
                i.putExtra("challengeId", detailsActivity.leagueDetails.get(0).getId());
                i.putExtra("entryFee", (int) detailsActivity.leagueDetails.get(0).getEntryfee());
                detailsActivity.startActivity(i);
            }
            // Repeats the dismiss at the top of the branch. Dismissing a dialog that is already
            // closed does nothing.
            detailsActivity.progressDialog.dismiss();

        } else {
            // On a non-200 reply, the progress dialog stays up behind the alert until Cancel
            // dismisses it.
            AlertDialog.Builder alert = new AlertDialog.Builder(detailsActivity);
            alert.setTitle("Something went wrong");
            alert.setCancelable(false);
            alert.setMessage("Something went wrong, Please try again");
            alert.setPositiveButton("Retry", new RetryJoinedTeamListener(this));
            alert.setNegativeButton("Cancel", new CancelJoinedTeamListener(this));
            alert.show();
        }
    }

    public JoinedTeamsCallback(DetailsActivity detailsActivity, String joinId) {
        this.detailsActivity = detailsActivity;
        this.joinId = joinId;
    }
}
