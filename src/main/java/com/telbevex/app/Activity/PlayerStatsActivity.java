/*
 * Shows one player's stats screen and, in choose mode, lets the user add or remove that player
 * from a team before the screen closes. onCreate reads the intent extras, finds the views and sets
 * the selection layouts and the add button. If a connection is found it then shows a
 * non-cancelable progress dialog and calls PlayerStats. PlayerStats fetches the stats with
 * Retrofit, fills the match list and header when the reply comes back, and closes that dialog. The
 * dialog must therefore exist before PlayerStats runs. Selection changes are written into the
 * player list that GlobalVariables returns.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbevex.app.Adapter.PlayerStatsAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.GetSet.PlayerStatsGetSet;
import com.telbevex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerStatsActivity extends GeneralActivity {
    /**
     * Filled with one row per match from the first stats entry of the reply.
     */
    public ExpandableHeightListView statsList;
    /**
     * Player key read from the "key" extra and sent with the match key in each stats request.
     */
    public String playerKey;
    public TextView label1, label2, label3, label4, label7, label8, label9, label10,label31,label32;
    public TextView titleText, creditsText, pointsText, batsText, bowlsText, nationalityText, dobText;
    public CircleImageView playerImage;
    public ImageView backButton;
    public Dialog progressDialog;
    /**
     * playingStatus holds the "playingStatus" extra; "-1", "0" and "1" decide which selection
     * layout is shown.
     */
    public String logTag = "Stats",playingStatus;
    /**
     * The whole reply list is kept, but only its first element is used.
     */
    public ArrayList<PlayerStatsGetSet> playerStats;
    public LinearLayout selectedLayout, deselectedLayout;
    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public LinearLayout addLayout;
    public Button addTeamButton;
    /**
     * Player list taken from globalVariables.hc; the add/remove button flips the selected flag on
     * the element at position.
     */
    public ArrayList<PlayerListGetSet> playerList;
    /**
     * selected is true when the element at position was already selected on entry; chooseMode
     * comes from the "choose" extra.
     */
    public boolean selected = false, chooseMode;
    /**
     * Index into playerList; set from the "pos" extra only in choose mode, otherwise it stays 0.
     */
    public int position = 0;
    /**
     * Created directly rather than started, and used here only to call showToast.
     */
    public MainActivity mainActivity;

    /**
     * Runs asynchronously, and the callback methods run later. Every path either dismisses
     * progressDialog or shows a retry/cancel dialog, so progressDialog must already be created
     * when this is called.
     */
    public void PlayerStats() {
        apiImplementor.PlayerStats(playerKey, HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<PlayerStatsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PlayerStatsGetSet>> call, Response<ArrayList<PlayerStatsGetSet>> response) {
                if (response.code() == 200) {
                    // Only the first element is read for both the match list and the header
                    // fields. An empty reply shows an empty list and leaves the header as it is.
                    playerStats = response.body();
                    // Starts as an empty list, so the adapter still gets a list when the reply is
                    // empty or has no matches.
                    ArrayList stats = new ArrayList<>();
                    if (!playerStats.isEmpty() && playerStats.get(0).getMatches() != null) {
                        stats = playerStats.get(0).getMatches();
                    }

                    PlayerStatsAdapter statsAdapter = new PlayerStatsAdapter(PlayerStatsActivity.this, stats);
                    statsList.setAdapter(statsAdapter);
                    if (!playerStats.isEmpty()) {
                        creditsText.setText(playerStats.get(0).getPlayercredit());
                        titleText.setText(playerStats.get(0).getPlayername());
                        Glide.with(PlayerStatsActivity.this).load(playerStats.get(0).getPlayerimage()).into(playerImage);
                        pointsText.setText(String.valueOf(playerStats.get(0).getPlayerpoints()));
                    }
                    // The reply is not read for these four fields, so they are always shown as
                    // "-".
                    batsText.setText("-");
                    bowlsText.setText("-");
                    nationalityText.setText("-");
                    dobText.setText("-");
                    progressDialog.dismiss();


                } else {
                    // For any non-200 code the progress dialog stays on screen. Cancel dismisses
                    // it, and Retry sends the request again while it is still shown.
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(PlayerStatsActivity.this);
                    alertdialog.setTitle("Something went wrong");
                    alertdialog.setCancelable(false);
                    alertdialog.setMessage("Something went wrong, Please try again");
                    alertdialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A retry repeats the same request with the same player and match
                            // keys.
                            PlayerStats();
                        }
                    });

                    alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();

                        }
                    });
                    alertdialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PlayerStatsGetSet>> call, Throwable t) {
                // Network failures dismiss the dialog, log the error and offer a retry.
                progressDialog.dismiss();
                Log.i(logTag, t.toString());

                AlertDialog.Builder alertdialog = new AlertDialog.Builder(PlayerStatsActivity.this);
                alertdialog.setTitle("Something went wrong");
                alertdialog.setCancelable(false);
                alertdialog.setMessage("Something went wrong, Please try again");
                alertdialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog was already dismissed above, so this retry runs with
                        // no progress dialog showing. A later success or failure calls dismiss
                        // again.
                        PlayerStats();
                    }
                });

                alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismiss();
                    }
                });
                alertdialog.show();
            }

        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_stats);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The application object must be a GlobalVariables, or this cast throws
        // ClassCastException.
        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        mainActivity = new MainActivity();
        // getExtras() must be non-null, and "key" and "playingStatus" are expected. A missing
        // playingStatus makes the equals call below throw.
        playerKey = getIntent().getExtras().getString("key");
        playingStatus = getIntent().getExtras().getString("playingStatus");
        chooseMode = getIntent().getExtras().getBoolean("choose");
        playerList = globalVariables.hc.getPlayerList();
        titleText = findViewById(R.id.title);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        // The intent's name is shown right away and is replaced by the server's name when a
        // non-empty 200 reply arrives.
        titleText.setText(getIntent().getExtras().getString("PlayerName"));
        statsList = (ExpandableHeightListView) findViewById(R.id.statsList);
        statsList.setExpanded(true);
        deselectedLayout = findViewById(R.id.deselectedLL);
        selectedLayout = findViewById(R.id.selectedLL);
        // "-1" hides both layouts, "1" shows only the selected one and "0" shows only the
        // deselected one. Any other value leaves both as the layout file sets them.
        if (playingStatus.equals("-1")) {
            deselectedLayout.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.GONE);
        } else if (playingStatus.equals("1")) {
            deselectedLayout.setVisibility(View.GONE);
            selectedLayout.setVisibility(View.VISIBLE);
        } else if (playingStatus.equals("0")) {
            deselectedLayout.setVisibility(View.VISIBLE);
            selectedLayout.setVisibility(View.GONE);
        }
        playerImage = findViewById(R.id.img);
        creditsText = findViewById(R.id.credits);
        pointsText = findViewById(R.id.points);
        batsText = findViewById(R.id.bats);
        bowlsText = findViewById(R.id.bowls);
        nationalityText = findViewById(R.id.nationality);
        dobText = findViewById(R.id.dob);
        addLayout = findViewById(R.id.addLL);
        addTeamButton = findViewById(R.id.btnAddTeam);
        //Choose Mode
        if (chooseMode) {
            // In choose mode the "pos" extra picks which playerList element the button acts on,
            // for example pos 3 means playerList.get(3).
            addLayout.setVisibility(View.VISIBLE);
            position = getIntent().getExtras().getInt("pos");
        } else {
            addLayout.setVisibility(View.GONE);
        }

        //Check player is selectd or not
        if (playerList != null) {
            // The list is checked for null but not for size, so position must be a valid index.
            if (playerList.get(position).isSelected()) {
                selected = true;
            }
        }
        //If selected
        if (!selected) {
            // The label is chosen once at creation from selected, which is not updated later
            // because each successful tap finishes the activity.
            addTeamButton.setText("Add To My Team");
        } else {
            addTeamButton.setText("Remove From My Team");
        }
        addTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing is always allowed, while adding also needs isEnabled() on the element.
                // Either change is written into the list and then the screen closes.
                if (selected) {
                    //Already selected remove from list
                    //Deselect Player to list
                    playerList.get(position).setSelected(false);
                    finish();
                } else {
                    boolean roleEnabled = playerList.get(position).isEnabled();
                    // When the element is not enabled a toast is shown and the screen stays open
                    // with nothing changed.
                    if (roleEnabled) {
                        //Enabled Select Player
                        playerList.get(position).setSelected(true);
                        finish();
                    } else {
                        //Can't select
                        mainActivity.showToast(PlayerStatsActivity.this, "Can't select");
                    }
                }
            }
        });
        label1 = (TextView) findViewById(R.id.t1);
        label2 = (TextView) findViewById(R.id.t2);
        label3 = (TextView) findViewById(R.id.t3);
        label4 = (TextView) findViewById(R.id.t4);
        label7 = (TextView) findViewById(R.id.t7);
        label8 = (TextView) findViewById(R.id.t8);
        label9 = (TextView) findViewById(R.id.t9);
        label10 = (TextView) findViewById(R.id.t10);
        label31 = (TextView) findViewById(R.id.t31);
        label32 = (TextView) findViewById(R.id.t32);

        // Each call loads the font asset again, so sixteen Typeface objects are made here.
        creditsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        pointsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        batsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        bowlsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        nationalityText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        dobText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label31.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));
        label32.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf"));

        // When offline no dialog is made and no request is sent. The screen keeps the intent's
        // title and empty stats fields, and progressDialog stays null.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            // The transparent window background leaves only the content of progress_bg visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            PlayerStats();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
