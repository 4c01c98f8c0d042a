/*
 * Lists the user's teams for the current match and gates creating another one. When the device
 * reports a connection, onCreate shows a non-cancelable progress dialog and calls MyTeam, which
 * fetches the teams for HelpingClass.getMatchKey() and binds them through TeamListAdapter. The
 * create button reads the shared selectedTeams field and blocks creation only when exactly 22
 * teams are loaded. A non-200 reply offers retry or cancel.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.Adapter.TeamListAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectTeamActivity extends GeneralActivity {

    public ConnectionDetector connectionDetector;
    /**
     * Null until a 200 reply arrives; stays null when offline, which the create button treats as
     * no teams loaded.
     */
    public ArrayList<SelectedTeamsGetSet> selectedTeams;

    public TextView createTeamButton;

    public GlobalVariables globalVariables;
    /**
     * Created only when a connection is detected, so MyTeam and its callbacks rely on onCreate
     * having built it first.
     */
    public Dialog progressDialog;

    public ListView teamListView;

    public String logTag = "SelectTeam";

    public void MyTeam() {
        apiImplementor.myTeams(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {

                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());

                    selectedTeams = response.body();

                    // An empty list leaves the list view without an adapter, but selectedTeams
                    // still becomes that empty list, size 0.
                    if (selectedTeams.size() > 0) {
                        TeamListAdapter teamListAdapter = new TeamListAdapter(SelectTeamActivity.this, selectedTeams);
                        teamListView.setAdapter(teamListAdapter);
                    }
                    progressDialog.dismiss();

                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelectTeamActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog is not dismissed on this path, so it stays
                            // visible while the retry runs.
                            MyTeam();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // Failures are only logged; the spinner closes and the list stays as it was.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_team);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        globalVariables = (GlobalVariables) getApplicationContext();

        TextView txtAppName = (TextView) findViewById(
                R.id.title);
        txtAppName.setText("Select Team");
        Typeface myCustomFont2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        txtAppName.setTypeface(myCustomFont2);

        ImageView backButton = (ImageView) findViewById(
                R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        teamListView = (ListView) findViewById(R.id.teamList);

        // Offline, no request and no spinner happen, and no message is shown to the user.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(SelectTeamActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.show();
            MyTeam();
        }

        /* check if more team can be created*/
        createTeamButton = (TextView) findViewById(R.id.btnCreate);
        createTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a count of exactly 22 blocks creation; for example 21 teams, or a null list
                // before any load, both open CreateTeamActivity.
                if (selectedTeams == null || selectedTeams.size() != 22) {
                    startActivity(new Intent(SelectTeamActivity.this, CreateTeamActivity.class));
                } else {
                    LayoutInflater inflater1 = getLayoutInflater();
                    View layout1 = inflater1.inflate(R.layout.custom_toast1,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = (TextView) layout1.findViewById(R.id.text);
                    text.setText("Cannot create more team.");
                    Toast toast = new Toast(getApplicationContext());
                    // Shown at the bottom, raised 150 pixels by the y offset.
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout1);
                    toast.show();
                }

            }
        });
        createTeamButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));


    }

    /**
     * Only calls super, so the team list is not reloaded on returning from CreateTeamActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
