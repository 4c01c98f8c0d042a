/*
 * Lets the user confirm a captain and vice-captain for a team and saves the team on the server.
 * onCreate reads the team number, challenge id and entry fee from the intent and lists the players
 * from HelpingClass.getCaptainList(). Continue shows a blocking progress dialog and calls
 * CreateTeam, which turns the flags on each player into the request. After a save, the screen
 * either opens JoinContestActivity with the new team id or, when the challenge id is "CT", just
 * closes. The progressDialog field is shared by Continue, Retry and every callback.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.app.Adapter.captainListAdapter;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.GetSet.statusTeamIdGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptainViceCaptainActivity extends GeneralActivity {

    public ArrayList<captainListGetSet> captainList;
    public ListView captainListView;
    public Button continueButton;
    public String teamNumber, challengeId;
    public int entryFee;
    public String logTag = "Captain";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captain_vice_captain);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Choose Captain & Vice Captain");

        // getExtras() must not be null here. entryFee is read with getInt, so a missing extra
        // gives 0.
        teamNumber = getIntent().getExtras().getString("teamNumber");
        challengeId = getIntent().getExtras().getString("Challenge_id");
        entryFee = getIntent().getExtras().getInt("entryFee");

        continueButton = findViewById(R.id.btnContinue);
        captainList = HelpingClass.getCaptainList();
        captainListView = findViewById(R.id.captainList);
        captainListView.setAdapter(new captainListAdapter(this, captainList));

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. Because it is not cancelable, it stays up
                // until a callback dismisses it.
                progressDialog = new Dialog(CaptainViceCaptainActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.setCancelable(false);
                progressDialog.show();
                CreateTeam();
            }
        });
    }

    public void CreateTeam() {
        // Any of the three strings stays empty if no player carries that role, and it is sent
        // empty.
        String players = "", captain = "", viceCaptain = "";
        for (captainListGetSet p : captainList) {
            // Entries with id "0" are skipped and never counted as players or roles.
            if (p.getId().equals("0"))
                continue;
            players = players + "," + p.getId();
            // Captain is checked first, so a player flagged "Y" for both roles counts only as
            // captain.
            if (p.getCaptain().equals("Y"))
                captain = p.getId();
            else if (p.getVc().equals("Y"))
                viceCaptain = p.getId();
        }
        // Strips the leading comma left by the loop. For example, ids 5, 9 and 12 build ",5,9,12",
        // which becomes "5,9,12". If every entry was skipped, players stays "".
        players = players.replaceFirst(",", "");

        apiImplementor.CreateTeam(HelpingClass.getMatchKey(), players, teamNumber, captain, viceCaptain).enqueue(new Callback<ArrayList<statusTeamIdGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<statusTeamIdGetSet>> call, Response<ArrayList<statusTeamIdGetSet>> response) {
                progressDialog.dismiss();
                // A status "0" reply (the match has started, or the team breaks a rule) saves nothing.
                if (response.code() == 200 && !"0".equals(response.body().get(0).getStatus())) {
                    int teamId = response.body().get(0).getTeamid();
                    // The team builder is reached through a static reference and closed together
                    // with this screen after a successful save.
                    if (CreateTeamActivity.currentActivity != null)
                        CreateTeamActivity.currentActivity.finish();
                    // "CT" means there is no contest to join, so the team is only saved. Any other
                    // value must parse as an int, for example "12" becomes 12 for
                    // JoinContestActivity.
                    if (!challengeId.equals("CT")) {
                        Intent intent = new Intent(CaptainViceCaptainActivity.this, JoinContestActivity.class);
                        intent.putExtra("challenge_id", Integer.parseInt(challengeId));
                        intent.putExtra("team", String.valueOf(teamId));
                        intent.putExtra("entryFee", entryFee);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(CaptainViceCaptainActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Shows the dialog dismissed at the top of onResponse again and
                            // resends with the list's current flags.
                            progressDialog.show();
                            CreateTeam();
                        }
                    });
                    // Cancel only closes the alert, and the user stays here and can press Continue
                    // again.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<statusTeamIdGetSet>> call, Throwable t) {
                // A network failure is only logged. No message is shown and the screen stays open.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
