/*
 * Receives the user's team list for a contest and sends the user to the next screen, based on how
 * many teams are still free to join. On HTTP 200 it stores the list on ContestDetailsActivityNew
 * and counts the teams already selected. It then opens CreateTeamActivity, JoinContestActivity or
 * ChooseTeamActivity, always taking contest data from the first leagueDetails entry. Any other
 * status shows a non-cancelable dialog whose Retry and Cancel listeners reach back through this
 * object to its activity and teamIndex.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.telbevex.app.GetSet.MyTeamsGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestTeamsCallback implements Callback<ArrayList<MyTeamsGetSet>> {
    /**
     * Read by RetryContestTeamsListener to repeat the MyTeams request with the same index.
     */
    public final int teamIndex;

    public final ContestDetailsActivityNew activity;

    public ContestTeamsCallback(ContestDetailsActivityNew activity, int teamIndex) {
        this.activity = activity;
        this.teamIndex = teamIndex;
    }

    @Override
    public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
        if (response.code() == 200) {
            activity.progressDialog.dismiss();

            activity.myTeams = response.body();
            int myTeamsCount = activity.myTeams.size();
            int selectedTeams = 0;
            int unselectedTeam = 0;


            // Counts teams already in this contest and keeps the id of the last unselected team in
            // list order; when exactly one team is unselected, that id is the team to join with.
            for (MyTeamsGetSet team : activity.myTeams) {
                if (team.isSelected())
                    selectedTeams++;
                else
                    unselectedTeam = team.getTeamid();
            }
            // Example: 4 teams with 3 selected gives 1, so JoinContestActivity opens with the
            // single free team. 4 teams all selected gives 0, so a new team is created with
            // teamNumber 5. An empty list also gives 0 and teamNumber 1.
            int remainingTeams = myTeamsCount - selectedTeams;
            if (remainingTeams == 0) {
                Intent create = new Intent(activity, CreateTeamActivity.class);
                create.putExtra("teamNumber", activity.myTeams.size() + 1);
                create.putExtra("Challenge_id", String.valueOf(activity.leagueDetails.get(0).getId()));
                // CreateTeamActivity receives the entry fee as an int extra, while the join and
                // choose screens below receive it as a String.
                create.putExtra("entryFee", (int) activity.leagueDetails.get(0).getEntryfee());

                activity.startActivity(create);
            } else if (remainingTeams == 1) {
                Intent create = new Intent(activity, JoinContestActivity.class);
                create.putExtra("challenge_id", activity.leagueDetails.get(0).getId());
                create.putExtra("team", String.valueOf(unselectedTeam));
                create.putExtra("entryFee", String.valueOf(activity.leagueDetails.get(0).getEntryfee()));
                activity.startActivity(create);
            } else {
                // The full list, selected teams included, goes to setSelectedTeamList before
                // ChooseTeamActivity starts; only the multi-entry limit, flag, id and fee travel
                // as extras.
                activity.globalVariables.hc.setSelectedTeamList(activity.myTeams);
                Intent choose = new Intent(activity, ChooseTeamActivity.class);
                choose.putExtra("type", "join");
                choose.putExtra("maxTeams", activity.leagueDetails.get(0).getMultientry_limit());
                choose.putExtra("multi", activity.leagueDetails.get(0).getMulti_entry());
                choose.putExtra("challengeId", activity.leagueDetails.get(0).getId());
                choose.putExtra("entryFee", String.valueOf(activity.leagueDetails.get(0).getEntryfee()));
                activity.startActivity(choose);
            }
        } else {
            Log.i(activity.logTag, "Responce code " + response.code());
            final AlertDialog.Builder message = new AlertDialog.Builder(activity);
            message.setTitle("Something went wrong");
            message.setCancelable(false);
            message.setMessage("Something went wrong, Please try again");
            message.setPositiveButton("Retry",
                    new RetryContestTeamsListener(this));
            message.setNegativeButton("Cancel",
                    new CancelContestTeamsListener(this));
            message.show();
        }
    }

    /**
     * A transport failure only logs and dismisses the progress dialog; no Retry/Cancel dialog is
     * shown on this path.
     */
    @Override
    public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
        Log.i(activity.logTag, t.toString());
        activity.progressDialog.dismiss();
    }
}
