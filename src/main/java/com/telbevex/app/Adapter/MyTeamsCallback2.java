/*
 * Handles the team-list response for one challenge row of ChallengeListAdapter2 and starts the
 * screen that lets the user enter that challenge. The progress dialog is dismissed before the
 * status is checked, so it is gone whether or not the request succeeds. A 200 response replaces
 * owner.myTeams, and the count of teams not yet in the challenge picks CreateTeamActivity,
 * JoinContestActivity or ChooseTeamActivity. Challenge data is read from owner.challenges at
 * position. Both a non-200 code and a transport failure show the same non-cancelable Retry/Cancel
 * dialog built from this callback.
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

public class MyTeamsCallback2 implements Callback<ArrayList<MyTeamsGetSet>> {
    public final ChallengeListAdapter2 owner;
    /**
     * Index into owner.challenges of the row that started the request; it must still be a valid
     * index when the response arrives.
     */
    public final int position;

    public MyTeamsCallback2(ChallengeListAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        Log.i(owner.logTag, "Number of movies received: complete");
        Log.i(owner.logTag, "Number of movies received: " + response.toString());
        owner.progressDialog.dismiss();

        if (response.code() == 200) {

            Log.i(owner.logTag, "Number of movies received: " + response.body().size());
            owner.myTeams = response.body();
            int c = 0;
            int teamId = 0;

            // count teams already in this contest; remember the last one that is not
            for (MyTeamsGetSet m : owner.myTeams) {
                if (m.isSelected()) {
                    c += 1;
                } else {
                    teamId = m.getTeamid();
                }
            }

            // Here c changes meaning from the selected count to the free count. Example: 5 teams
            // with 2 selected gives 3, which leads to ChooseTeamActivity. 5 teams with 4 selected
            // gives 1, and the last free teamId is joined.
            c = owner.myTeams.size() - c;

            if (c == 0) {
                // ChallengeListAdapter2.getContext(owner) supplies the Context for intents and
                // dialogs. A new team gets number size()+1, so an empty list starts
                // CreateTeamActivity with teamNumber 1.
                Intent i = new Intent(ChallengeListAdapter2.getContext(owner), CreateTeamActivity.class);
                i.putExtra("teamNumber", owner.myTeams.size() + 1);
                i.putExtra("Challenge_id", String.valueOf(owner.challenges.get(position).getId()));
                i.putExtra("entryFee", owner.challenges.get(position).getEntryfee());
                ChallengeListAdapter2.getContext(owner).startActivity(i);
            } else if (c == 1) {
                Intent i = new Intent(ChallengeListAdapter2.getContext(owner), JoinContestActivity.class);
                i.putExtra("challenge_id", owner.challenges.get(position).getId());
                i.putExtra("team", String.valueOf(teamId));
                // The join screen receives the fee from owner.joinFee, while the create and choose
                // screens read getEntryfee() from the challenge.
                i.putExtra("entryFee", owner.joinFee);
                ChallengeListAdapter2.getContext(owner).startActivity(i);
            } else {
                // The whole list, selected teams included, is stored via
                // HelpingClass.setSelectedTeamList for ChooseTeamActivity. maxTeams and multi
                // carry the challenge's multi-entry limit and flag.
                HelpingClass.setSelectedTeamList(owner.myTeams);
                Intent i = new Intent(ChallengeListAdapter2.getContext(owner), ChooseTeamActivity.class);
                i.putExtra("type", "join");
                i.putExtra("maxTeams", owner.challenges.get(position).getMultientry_limit());
                i.putExtra("multi", owner.challenges.get(position).getMulti_entry());
                i.putExtra("challengeId", owner.challenges.get(position).getId());
                i.putExtra("entryFee", owner.challenges.get(position).getEntryfee());

                ChallengeListAdapter2.getContext(owner).startActivity(i);
            }

        } else {
            Log.i(owner.logTag, "Responce code " + response.code());

            AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeListAdapter2.getContext(owner));
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryTeamsListener(this));
            builder.setNegativeButton("Cancel", new CancelTeamsListener(this));
            builder.show();
        }
    }

    /**
     * A connection error gets the same Retry/Cancel dialog and listeners as a non-200 status code.
     */
    @Override public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        Log.i(owner.logTag, t.toString());
        owner.progressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeListAdapter2.getContext(owner));
        builder.setTitle("Something went wrong");
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new RetryTeamsListener(this));
        builder.setNegativeButton("Cancel", new CancelTeamsListener(this));
        builder.show();
    }
}
