/*
 * Receives the user's teams for a match and challenge and decides which screen comes next. With no
 * unselected team it opens team creation, with exactly one it goes straight to joining with that
 * team, and with more it hands the whole list to the team chooser. A non-200 reply shows a
 * non-cancelable dialog whose Retry and Cancel buttons are separate listener classes. Each
 * listener holds this callback, so it can reach the host fragment and the challenge id.
 */
package com.telbevex.app.Fragments;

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

public class JoinedTeamCallback implements Callback<ArrayList<MyTeamsGetSet>> {
    public final PrivateContestFragment host;
    public final int challengeId;

    @Override
    public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        Log.i(host.logTag, "Number of movies received: complete");
        Log.i(host.logTag, "Number of movies received: " + response.toString());
        if (response.code() == 200) {
            Log.i(host.logTag, "Number of movies received: " + response.body().size());
            host.joinedTeams = response.body();

            // Count selected teams and remember the last unselected team's id
            int selected = 0, teamId = 0, joined;
            for (MyTeamsGetSet myTeamsGetSet : host.joinedTeams) {
                if (myTeamsGetSet.isSelected()) {
                    selected++;
                } else {
                    teamId = myTeamsGetSet.getTeamid();
                }
            }
            // Unselected teams are the ones the user can still enter with; for example, 3 teams
            // with 2 selected gives joined = 1, and teamId then holds that one team's id.
            joined = host.joinedTeams.size() - selected;

            // An empty list also takes this branch, so team creation starts with teamNumber 1.
            if (joined == 0) {
                Intent intent = new Intent(host.context, CreateTeamActivity.class);
                intent.putExtra("teamNumber", host.joinedTeams.size() + 1);

                intent.putExtra("challengeId", challengeId);
                host.startActivity(intent);
            } else if (joined == 1) {
                Intent intent = new Intent(host.context, JoinContestActivity.class);
                intent.putExtra("challenge_id", challengeId);
                intent.putExtra("team", String.valueOf(teamId));
                intent.putExtra("entryFee", host.entryFeeText);
                host.startActivity(intent);
            } else {
                HelpingClass hc = host.globalVariables.hc;
                // The team list is handed over through this static setter before the activity
                // starts, while the intent carries only scalar extras.
                HelpingClass.setSelectedTeamList(host.joinedTeams);
                Intent intent = new Intent(host.context, ChooseTeamActivity.class);
                intent.putExtra("type", "join");
                intent.putExtra("multi", 0);
                intent.putExtra("maxTeams", 1);
                intent.putExtra("challengeId", challengeId);
                intent.putExtra("entryFee", host.entryFeeText);
                host.startActivity(intent);
            }
        } else {
            Log.i(host.logTag, "Responce code " + response.code());

            AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryClickListener(this));
            builder.setNegativeButton("Cancel", new CancelClickListener(this));
            builder.show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        // A network or parsing failure only closes the progress dialog and logs; unlike the
        // non-200 path, no retry is offered here.
        host.progressDialog.dismiss();
        Log.i(host.logTag, t.toString());
    }

    public JoinedTeamCallback(PrivateContestFragment owner, int challengeId) {
        host = owner;
        this.challengeId = challengeId;
    }
}
