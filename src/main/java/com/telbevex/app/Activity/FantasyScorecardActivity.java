/*
 * Lists per-player fantasy scorecards for the current match key, fetched through apiImplementor
 * and shown in a ListView. A header tap re-sorts the list by total points, selection percentage or
 * name, and a row tap fills a bottom sheet with that player's point breakdown. The scorecards
 * field is the one list they all share: LiveChallenges replaces it, the sort handlers reorder it
 * in place, and row clicks index it by position, so every adapter is built from it. A progress
 * dialog is created and shown before each LiveChallenges call, on create when online and from the
 * refresh icon, and the callback dismisses it.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Adapter.fantasyScorecardAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.fantasyScorecardGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FantasyScorecardActivity extends GeneralActivity {

    public String logTag = "Challenge list";
    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    /**
     * Recreated before every load; each LiveChallenges outcome dismisses whichever instance is
     * current.
     */
    public Dialog progressDialog;
    public TextView titleText;
    public ImageView btnBack;
    public TextView nameTxt,selectionTxt;
    /**
     * Starts hidden. A row tap expands it, and back or the close label hides it again.
     */
    public BottomSheetBehavior bottomSheetBehavior1;
    public ListView scorecardList;
    public ImageView playerImg;
    public TextView playerName,selectedPer,playerPoint,startingPoint,runPoints,foutPoints,sixPoints,strikePoints,cenPoints,duckPoints,wicketPoints,maidenPoints,economyPoints,bonusPoints,catchPoints,stumpingPoints,close;

    /**
     * Static accessor that the anonymous listeners use to reach the given activity's sheet
     * behavior.
     */
    public static BottomSheetBehavior getScoreSheet(FantasyScorecardActivity fantasyScorecardActivity) {
        return fantasyScorecardActivity.bottomSheetBehavior1;
    }

    /**
     * Fetches the scorecards and rebuilds the list adapter. Callers show progressDialog first,
     * because every outcome dismisses it. A non-200 reply opens a non-cancelable dialog whose
     * Retry calls this method again; a screen that is finishing gets no dialog.
     */
    public void LiveChallenges() {
        apiImplementor.fantasyscorecards(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<fantasyScorecardGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<fantasyScorecardGetSet>> call, Response<ArrayList<fantasyScorecardGetSet>> response) {
                if (response.code() == 200) {
                    // Replaces the list outright, so any sort the user applied is lost and the new
                    // adapter shows the server's order.
                    scorecards = response.body();
                    scorecardList.setAdapter(new fantasyScorecardAdapter(FantasyScorecardActivity.this,scorecards));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FantasyScorecardActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry calls LiveChallenges directly, so the reload runs with no
                            // progress dialog on screen.
                            LiveChallenges();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) builder.show();
                }
                // Runs after both branches, so the progress dialog closes before the user answers
                // the error dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<fantasyScorecardGetSet>> call, Throwable t) {
                // A failure only logs. scorecards keeps its previous value and no retry prompt
                // appears, so the refresh icon is the way to try again.
                progressDialog.dismiss();
                Log.i(logTag, t.toString());
            }
        });
    }


    /**
     * Null until the first 200 reply arrives.
     */
    public ArrayList<fantasyScorecardGetSet> scorecards;
    public TextView pointsTxt;
    @Override
    public void onBackPressed() {
        // Back first hides an expanded sheet, and leaves the screen only when the sheet is in any
        // other state.
        if (bottomSheetBehavior1.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy_scorecard);

        // The application object must be a GlobalVariables instance, or this cast throws
        // ClassCastException.
        globalVariables = (GlobalVariables)getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());

        titleText = findViewById(R.id.title);
        titleText.setText("Fantasy Scorecard");
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bottomSheetBehavior1 = BottomSheetBehavior.from(findViewById(R.id.scoreSheet));
        // Hideable must be true for STATE_HIDDEN to be accepted. The sheet then stays out of sight
        // until a row tap.
        bottomSheetBehavior1.setHideable(true);
        bottomSheetBehavior1.setState(BottomSheetBehavior.STATE_HIDDEN);
        nameTxt=findViewById(R.id.name);
        selectionTxt=findViewById(R.id.selection);
        pointsTxt=findViewById(R.id.points);
        scorecardList=findViewById(R.id.scoreCard);
        playerImg=findViewById(R.id.playerImage);
        playerName=findViewById(R.id.playerName);
        selectedPer=findViewById(R.id.selectper);
        playerPoint=findViewById(R.id.playerPoints);
        startingPoint=findViewById(R.id.startingPoint);
        runPoints=findViewById(R.id.runPoints);
        foutPoints=findViewById(R.id.fourPoints);
        sixPoints=findViewById(R.id.sixPoints);
        strikePoints=findViewById(R.id.strikeRatePoints);
        cenPoints=findViewById(R.id.points50);
        duckPoints=findViewById(R.id.duckPoints);
        wicketPoints=findViewById(R.id.wicketspoints);
        maidenPoints=findViewById(R.id.maidenPoints);
        economyPoints=findViewById(R.id.economypoints);
        bonusPoints=findViewById(R.id.bonusPoints);
        catchPoints=findViewById(R.id.catchPoints);
        stumpingPoints=findViewById(R.id.stumpingPoints);
        // The header's notification icon is used as a refresh button.
        ImageView btnRefresh = findViewById(R.id.notification);
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setPadding(5, 5, 5, 5);
        btnRefresh.setImageResource(R.drawable.ic_refresh_white);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog per tap replaces the field, so the callback dismisses this
                // instance.
                progressDialog = new Dialog(FantasyScorecardActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                // setCancelable(false) also stops back from closing the dialog, so it stays until
                // the request finishes.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                LiveChallenges();
            }
        });

        scorecardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes scorecards directly. This works because every adapter is built
                // from that same list in the same order.
                playerName.setText(scorecards.get(position).getPlayername());
                startingPoint.setText(String.valueOf(scorecards.get(position).getStartingpoints()));
                runPoints.setText(String.valueOf(scorecards.get(position).getRuns()));
                foutPoints.setText(String.valueOf(scorecards.get(position).getFours()));
                sixPoints.setText(String.valueOf(scorecards.get(position).getSixs()));
                strikePoints.setText(String.valueOf(scorecards.get(position).getStrike_rate()));
                cenPoints.setText(String.valueOf(scorecards.get(position).getCentury()));
                duckPoints.setText(String.valueOf(scorecards.get(position).getDuck()));
                wicketPoints.setText(String.valueOf(scorecards.get(position).getWickets()));
                maidenPoints.setText(String.valueOf(scorecards.get(position).getMaidens()));
                economyPoints.setText(String.valueOf(scorecards.get(position).getEconomy_rate()));
                bonusPoints.setText(String.valueOf(scorecards.get(position).getBonus()));
                catchPoints.setText(String.valueOf(scorecards.get(position).getCatchpoints()));
                stumpingPoints.setText(String.valueOf(scorecards.get(position).getStumping()));
                // Total and selection percentage are shown as the server sent them, with no number
                // formatting.
                playerPoint.setText("Total Points : "+scorecards.get(position).getTotal());
                selectedPer.setText("Selected by : "+scorecards.get(position).getSelectper());
                // Picasso shows player_default while the player image loads.
                Picasso.get().load(scorecards.get(position).getPlayerimage()).placeholder(R.drawable.player_default).into(playerImg);
                getScoreSheet(FantasyScorecardActivity.this).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        pointsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a load has succeeded scorecards is null, and a tap on any sort header
                // does nothing.
                if (scorecards == null) return;
                Collections.sort(scorecards, new Comparator<fantasyScorecardGetSet>() {
                    @Override
                    public int compare(fantasyScorecardGetSet o1, fantasyScorecardGetSet o2) {
                        // Each total must be numeric text, or parseDouble throws
                        // NumberFormatException. Larger totals come first: totals "12.5", "40" and
                        // "0" end up in the order "40", "12.5", "0".
                        double n1 = Double.parseDouble(o1.getTotal());
                        double n2 = Double.parseDouble(o2.getTotal());
                        if (n1 > n2)
                        {
                            return -1;
                        } else if (n1 < n2)
                        {
                            return 1;
                        } else {
                            // Equal totals return 0, and Collections.sort is stable, so tied
                            // players keep their previous relative order.
                            return 0;
                        }

                    }
                });
                // A fresh adapter over the reordered list redraws it, and row positions now follow
                // the new order.
                scorecardList.setAdapter(new fantasyScorecardAdapter(FantasyScorecardActivity.this, scorecards));                }
        });

        selectionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scorecards == null) return;
                Collections.sort(scorecards, new Comparator<fantasyScorecardGetSet>() {
                    @Override
                    public int compare(fantasyScorecardGetSet o1, fantasyScorecardGetSet o2) {
                        // The percent sign is removed before parsing, so "45.5%" compares as 45.5.
                        // The highest selection comes first.
                        double n1 = Double.parseDouble(o1.getSelectper().replace("%",""));
                        double n2 = Double.parseDouble(o2.getSelectper().replace("%",""));
                        if (n1 > n2)
                        {
                            return -1;
                        } else if (n1 < n2)
                        {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                scorecardList.setAdapter(new fantasyScorecardAdapter(FantasyScorecardActivity.this, scorecards));                }
        });

        nameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scorecards == null) return;
                Collections.sort(scorecards, new Comparator<fantasyScorecardGetSet>() {
                    @Override
                    public int compare(fantasyScorecardGetSet o1, fantasyScorecardGetSet o2) {
                        // Names not starting with a letter are shifted past 'Z' so they sort after letters
                        char char1 = Character.toUpperCase(o1.getPlayername().charAt(0));
                        if(char1 < 'A' || char1 > 'Z'){
                            // Example: '1' is 49 and 'Z' is 90, so the key char becomes 139 and
                            // "1Star" sorts after "Zed". Lowercase initials were already
                            // upper-cased and are not shifted.
                            char1 += 'Z';
                        }
                        char char2 = Character.toUpperCase(o2.getPlayername().charAt(0));
                        if(char2 < 'A' || char2 > 'Z'){
                            char2 += 'Z';
                        }
                        // Only the first character is normalised, and the rest compares by UTF-16
                        // value, so upper-case letters come before lower-case: "ABc" sorts before
                        // "Abc". Each name must be non-empty, because charAt(0) throws on an empty
                        // string.
                        String st1 = char1+o1.getPlayername().substring(1);
                        String st2 = char2+o2.getPlayername().substring(1);
                        return st1.compareTo(st2);
                    }
                });
                scorecardList.setAdapter(new fantasyScorecardAdapter(FantasyScorecardActivity.this, scorecards));                }
        });

        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the sheet without clearing its fields; the next row tap overwrites them.
                getScoreSheet(FantasyScorecardActivity.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Offline, nothing loads and scorecards stays null, so the sort headers do nothing until a
        // refresh succeeds.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(FantasyScorecardActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            LiveChallenges();
        }
    }
}
