/*
 * Handles the team-list response for one row of ChallengeListAdapter_recycler and opens the screen
 * for entering that challenge, using adapter.context for intents and dialogs. On 200 it dismisses
 * the progress dialog, stores the list on adapter.myTeams, and branches on how many teams are not
 * yet in the challenge. A non-200 code or a transport failure shows a non-cancelable dialog whose
 * Retry and Cancel listeners receive this callback. Every target intent also carries the
 * challenge's maximum_user value.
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

public class MyTeamsCallback_recycler implements Callback<ArrayList<MyTeamsGetSet>> {
    public final ChallengeListAdapter_recycler adapter;
    public final int position;

    public MyTeamsCallback_recycler(ChallengeListAdapter_recycler adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {


        Log.i(adapter.logTag, "Number of movies received: complete");
        Log.i(adapter.logTag, "Number of movies received: " + response.toString());

        if (response.code() == 200) {

            // The progress dialog is dismissed only on this 200 path; neither the non-200 branch
            // nor onFailure dismisses it.
            adapter.progressDialog.dismiss();
            Log.i(adapter.logTag, "Number of movies received: " + response.body().size());
            adapter.myTeams = response.body();

            // teamId keeps the id of the last unselected team in list order; with exactly one
            // unselected team, it is that team's id.
            int count = adapter.myTeams.size(), selectedCount = 0, teamId = 0;
            for (MyTeamsGetSet team : adapter.myTeams) {
                if (team.isSelected()) {
                    selectedCount++;
                } else {
                    teamId = team.getTeamid();
                }
            }

            // selected holds the number of teams not yet in the challenge. Example: 3 teams with
            // none selected gives 3 and ChooseTeamActivity. 3 teams all selected gives 0 and
            // CreateTeamActivity with teamNumber 4.
            int selected = count - selectedCount;

            if (selected == 0) {
                Intent intent = new Intent(adapter.context, CreateTeamActivity.class);
                intent.putExtra("teamNumber", adapter.myTeams.size() + 1);
                intent.putExtra("Challenge_id", String.valueOf(adapter.challenges.get(position).getId()));
                intent.putExtra("maximum_user", adapter.challenges.get(position).getMaximum_user());
                intent.putExtra("entryFee", adapter.challenges.get(position).getEntryfee());
                adapter.context.startActivity(intent);
            } else if (selected == 1) {
                Intent intent = new Intent(adapter.context, JoinContestActivity.class);
                intent.putExtra("challenge_id", adapter.challenges.get(position).getId());
                intent.putExtra("team", String.valueOf(teamId));
                intent.putExtra("maximum_user", adapter.challenges.get(position).getMaximum_user());
                // The join screen's fee comes from adapter.joinFee; the other two screens use the
                // challenge's getEntryfee().
                intent.putExtra("entryFee", adapter.joinFee);
                adapter.context.startActivity(intent);
            } else {
                // The list, selected teams included, is passed to setSelectedTeamList on
                // adapter.globalVariables.hc before ChooseTeamActivity starts, since only limits,
                // ids and fee go as extras.
                HelpingClass hc = adapter.globalVariables.hc;
                hc.setSelectedTeamList(adapter.myTeams);
                Intent intent = new Intent(adapter.context, ChooseTeamActivity.class);
                intent.putExtra("type", "join");
                intent.putExtra("maxTeams", adapter.challenges.get(position).getMultientry_limit());
                intent.putExtra("multi", adapter.challenges.get(position).getMulti_entry());
                intent.putExtra("maximum_user", adapter.challenges.get(position).getMaximum_user());
                intent.putExtra("challengeId", adapter.challenges.get(position).getId());
                intent.putExtra("entryFee", adapter.challenges.get(position).getEntryfee());
                adapter.context.startActivity(intent);
            }


        } else {
            Log.i(adapter.logTag, "Responce code " + response.code());


            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new MyTeamsRetryListener(this));
            builder.setNegativeButton("Cancel", new MyTeamsCancelListener(this));
            builder.show();

        }

    }

    @Override
    public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        // Builds the same dialog and listeners as the non-200 branch of onResponse.
        Log.i(adapter.logTag, t.toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Something went wrong");
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new MyTeamsRetryListener(this));
        builder.setNegativeButton("Cancel", new MyTeamsCancelListener(this));
        builder.show();
    }
}
