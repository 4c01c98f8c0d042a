package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MyTeamsGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contains callback method to catch when we try to load user created team from server.
 */
public class MyTeamsCallback implements Callback<ArrayList<MyTeamsGetSet>> {

    // Reference to ChallengesActivity object from where we are loading these user teams.
    public final ChallengesActivity owner;

    // challenge id of which contest we are trying to load these user created teams.
    public final int challengeId;

    /**
     * Constructor to create object
     *
     * @param challengesActivity Challenge activity object.
     * @param challengeId        Challenge id.
     */
    public MyTeamsCallback(ChallengesActivity challengesActivity, int challengeId) {
        owner = challengesActivity;
        this.challengeId = challengeId;
    }

    /**
     * Callback method called on failure of api call.
     *
     * @param call       Retrofit call object.
     * @param throwable  Throwable.
     */
    @Override
    public void onFailure(@NonNull Call<ArrayList<MyTeamsGetSet>> call, @NonNull Throwable throwable) {
        // dismiss the progress dialog.
        owner.progressDialog.dismiss();

        // Log this message.
        Log.i(owner.tag, throwable.toString());
    }

    /**
     * Callback method for handling the server response with the user teams.
     *
     * @param call     Retrofit call object.
     * @param response Server response.
     */
    @Override
    public void onResponse(@NonNull Call<ArrayList<MyTeamsGetSet>> call, @NonNull Response<ArrayList<MyTeamsGetSet>> response) {

        // If status code is 200 OK.
        if (response.code() == 200) {

            // Extract data from response body and hold it in myTeams list of ChallengesActivity class.
            //noinspection ConstantConditions
            owner.myTeams = response.body();

            // Hide loading progress dialog.
            owner.progressDialog.dismiss();

            // get total team count
            int totalTeams = owner.myTeams.size();

            // selected team count.
            int selectedTeamCount = 0;

            // id of the last team that is not selected.
            int selectedTeamId = 0;

            // Iterate over each team list and check if it is selected.
            for (MyTeamsGetSet teamDetail : owner.myTeams) {

                // if team is selected, then increment selected team count.
                if (teamDetail.isSelected()) {
                    // A team counts as selected when isSelected() is true. Every other team is
                    // counted as remaining.
                    selectedTeamCount++;
                }

                // else save the team id.
                else {
                    // Only the last unselected id survives the loop. It is used only when exactly
                    // one team remains.
                    selectedTeamId = teamDetail.getTeamid();
                }
            }

            // Now calculate the remaining teams.
            int remainingTeams = totalTeams - selectedTeamCount;

            // If no unselected team is left, create a new team.
            if (remainingTeams == 0) {
                Intent intent = new Intent(owner, CreateTeamActivity.class);
                // The new team gets the next number. For example, 3 teams that are all selected
                // give team number 4.
                intent.putExtra("teamNumber", (owner.myTeams.size() + 1));
                intent.putExtra("challengeId", challengeId);
                owner.startActivity(intent);

            }

            // If exactly one unselected team is left, join with it.
            else if (remainingTeams == 1) {
                // With one team left, selectedTeamId is exactly that team, so no choice screen is
                // needed.
                Intent intent = new Intent(owner, JoinContestActivity.class);
                intent.putExtra("challenge_id", challengeId);
                intent.putExtra("team", String.valueOf(selectedTeamId));
                intent.putExtra("entryFee", owner.entryFee);
                owner.startActivity(intent);
            }

            // if more than one unselected team is left, let the user choose.
            else {
                // The team list reaches ChooseTeamActivity through the shared HelpingClass
                // instance, not through the intent.
                HelpingClass helpingClass = owner.globals.hc;

                // Send teams data to helping class to be used by Choose team class.
                helpingClass.setSelectedTeamList(owner.myTeams);
                Intent intent = new Intent(owner, ChooseTeamActivity.class);
                intent.putExtra("type", "join");
                intent.putExtra("multi", 0);
                // The chooser is limited to one team without multi-entry, so each join uses a
                // single team.
                intent.putExtra("maxTeams", 1);
                intent.putExtra("challengeId", challengeId);
                intent.putExtra("entryFee", owner.entryFee);
                owner.startActivity(intent);
            }
        }

        // If something went wrong, prepare an error dialog.
        else {
            Log.i(owner.tag, "Responce code " + response.code());
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            // Retry repeats the lookup for the same challenge id. Cancel hides the dialog that is
            // still showing.
            builder.setPositiveButton("Retry", new RetryClickListener(MyTeamsCallback.this));

            builder.setNegativeButton("Cancel", new DismissClickListener(MyTeamsCallback.this));
            builder.show();
        }
    }
}
