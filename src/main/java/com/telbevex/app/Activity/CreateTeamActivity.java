/*
 * Lets the user pick eleven players for a match from a list fetched over the network, then hands
 * the pick on to the captain-selection or preview screen. onCreate wires the views and the sort
 * and filter listeners, reads the challenge, team number and edit flags from the Intent, and
 * starts two independent calls. loadServerTime drives a countdown to the match start, and
 * PlayersList fills the shared players list and its four role lists. Every sort or team filter
 * reorders or narrows that data and then calls sortPlayers, which rebuilds the role lists and
 * replaces the ViewPager adapter so the four PlayersFragment tabs are recreated from the new
 * lists. The selected flags on the player objects in players are what proceedToCaptain and
 * openPreview read, and the chosen players travel on through HelpingClass.setCaptainList.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Fragments.PlayersFragment;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.TimeDetails;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in public fields shared by the listeners, the Retrofit callbacks and the
 * nested adapter. players and the role lists stay null until PlayersList succeeds; the sort
 * handlers use them unguarded, so they assume loading has finished.
 */
public class CreateTeamActivity extends GeneralActivity {

    public String logTag = "Players";
    public TextView nameSortIcon, pointsSortIcon, creditsSortIcon, selectionSortIcon,filterIndicator;

    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy only while
     * it still points at this instance, so a newer instance's value is not wiped.
     */
    public static Activity currentActivity;

    /**
     * Filled from HelpingClass when editing, to find the existing captain and vice-captain. It is
     * then rebuilt from the selected players each time Continue or Preview is pressed.
     */
    public ArrayList<captainListGetSet> captainList;
    public LinearLayout playersSortLayout, pointsSortLayout, creditsSortLayout, selectionSortLayout,filterLayout;
    public ImageView playerFilterIcon,closeButton;

    public boolean isEditing = false;
    /**
     * challengeId keeps "CT" when the Intent carries no challenge. captainId and viceCaptainId
     * stay empty unless an edited team marks a captain or vice-captain.
     */
    public String challengeId = "CT", captainId = "", viceCaptainId = "";
    public int entryFee, teamNumber;
    public TimeDetails timeDetails;
    public TextView timeLeftText;
    /**
     * Forwarded unchanged to the captain screen as the "joinnigB" extra; it stays "0" when the
     * Intent lacks it.
     */
    public String joinFlag = "0";

    public CountDownTimer countDownTimer;
    public boolean isPaused = false;
    /**
     * Each order string records the direction its column was last sorted in, and the next click
     * picks the opposite comparator: "asc" sorts descending next and stores "desc".
     */
    public String creditsOrder = "asc";
    public String pointsOrder = "asc";
    public String selectionOrder="asc";
    /**
     * nameOrder uses "z" and "a" instead. "z" makes the next click sort Z to A and store "a"; "a"
     * makes it sort A to Z and store "z". Starting at "z", the first click therefore sorts Z to A.
     */
    public String nameOrder = "z";
    public String serverTime = "";
    public String matchTime = "";
    /**
     * Parsed in loadServerTime. They stay null if either time fails to parse, and then no
     * countdown runs.
     */
    public Date serverDate = null;
    public Date matchDate = null;

    public String lastSortKey;
    public RequestQueue requestQueue;
    public ConnectionDetector connectionDetector;
    /**
     * players is the full server list and the only list the sort handlers reorder. The four role
     * lists hold the same player objects split by role and are rebuilt by sortPlayers.
     * filteredPlayers holds one team's players while a single-team filter is chosen.
     */
    public ArrayList<PlayerListGetSet> players, keepers, batsmen, allRounders, bowlers, filteredPlayers;
    /**
     * Built in PlayersList from pairs of players on different teams. Only the first two entries
     * are read, as the two filter choices, and later entries repeat them.
     */
    public ArrayList<String> teamNames;

    public boolean isUpdated = false;
    public BottomSheetBehavior bottomSheet, filterBottomSheet;
    public RadioGroup filterRadioGroup;
    public RadioButton teamOneRadio, teamTwoRadio, bothTeamsRadio;

    public TextView team1NameText, team2NameText,selectionText;
    public ImageView team1Image, team2Image;

    public TabLayout playersTab;
    public ViewPager viewPager;
    public Button previewButton, continueButton;

    public MainActivity mainActivity;
    public GlobalVariables globalVariables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team_new);
        currentActivity = this;

        // The application object must be a GlobalVariables, or this cast throws
        // ClassCastException.
        connectionDetector = new ConnectionDetector(getApplicationContext());
        globalVariables = (GlobalVariables) getApplicationContext();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Used here only for its showToast helper in proceedToCaptain.
        mainActivity = new MainActivity();
        // Started before the views are looked up. Retrofit delivers the callback later on the main
        // thread, so timeLeftText is already set by the time onTick writes to it.
        loadServerTime();

        playersSortLayout = findViewById(R.id.players);
        pointsSortLayout = findViewById(R.id.points);
        creditsSortLayout = findViewById(R.id.credits);
        selectionSortLayout = findViewById(R.id.selection);

        filterIndicator = findViewById(R.id.indicatorF);

        nameSortIcon = findViewById(R.id.playerIcon);
        pointsSortIcon = findViewById(R.id.pointsIcon);
        creditsSortIcon = findViewById(R.id.creditsIcon);
        selectionSortIcon = findViewById(R.id.selectionIcon);

        filterLayout = findViewById(R.id.filterLL);
        playerFilterIcon = findViewById(R.id.playerFilter);
        closeButton = findViewById(R.id.close_butt);

        filterRadioGroup = findViewById(R.id.radioGroup);
        teamOneRadio = findViewById(R.id.radioButton1);
        teamTwoRadio = findViewById(R.id.radioButton2);
        bothTeamsRadio = findViewById(R.id.radioButton3);

        selectionText = findViewById(R.id.selectionText);

        // Both bottom sheets start hidden but hideable, so collapseSheets and onBackPressed can
        // close them again by setting STATE_HIDDEN.
        filterBottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_filter));
        filterBottomSheet.setHideable(true);
        filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);


        // PlayersList leaves players sorted by credit, highest first, so the credits column starts
        // marked with the up arrow and stores "desc". The first credits click then sorts lowest
        // first.
        creditsOrder = "desc";
        creditsSortIcon.setText(Html.fromHtml("&#x2191;"));

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet only opens once the player list has loaded, because teamNames is null
                // until then and must hold at least two entries. The radio labels are only set when the
                // two names differ, ignoring case.
                if (teamNames == null || teamNames.size() < 2) {
                    return;
                }
                if (!StringUtils.equalsIgnoreCase((teamNames.get(0)), teamNames.get(1))) {
                    teamOneRadio.setText((teamNames.get(0)));
                    teamTwoRadio.setText((teamNames.get(1)));
                    bothTeamsRadio.setText("Both");
                }
                filterBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


        // Created once and reused: each single-team filter clears and refills it, and sortPlayers
        // then copies its player objects into the role lists.
        filteredPlayers = new ArrayList<>();

        // Runs on every radio change, and each branch rebuilds the tabs through sortPlayers. For a
        // single team, only players whose team name matches the chosen name, ignoring case, are
        // kept, in the order players has at that moment.
        filterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                if (teamOneRadio.isChecked()) {

                    filteredPlayers.clear();
                    filterIndicator.setVisibility(View.VISIBLE);

                    for (int j = 0; j < players.size(); j++) {

                        if (StringUtils.equalsIgnoreCase(players.get(j).getTeamname(), teamNames.get(0))) {
                            filteredPlayers.add(players.get(j));
                        }
                    }

                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    sortPlayers(filteredPlayers);
                }

                if (teamTwoRadio.isChecked()) {
                    filteredPlayers.clear();
                    filterIndicator.setVisibility(View.VISIBLE);

                    for (int j = 0; j < players.size(); j++) {
                        if (StringUtils.equalsIgnoreCase(players.get(j).getTeamname(), teamNames.get(1))) {
                            filteredPlayers.add(players.get(j));
                        }
                    }

                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    sortPlayers(filteredPlayers);
                }


                // Both teams restores the full list, so the role lists are rebuilt from players in
                // its current sort order. The indicator is still shown, as for a single team.
                if (bothTeamsRadio.isChecked()) {
                    sortPlayers(players);
                    filterIndicator.setVisibility(View.VISIBLE);
                    filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

                }


            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

            }
        });

        // Like the other column handlers, this clears the other three arrows, reorders the full
        // players list and rebuilds the tabs. Because filteredPlayers is not used, the tabs show
        // both teams again even if a single-team filter was picked.
        pointsSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameSortIcon.setText("");
                creditsSortIcon.setText("");
                selectionSortIcon.setText("");

                if (pointsOrder.equals("asc")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {

                            // getTotalpoints must hold a number; a value Double.parseDouble cannot
                            // read throws NumberFormatException and stops the sort. Higher points
                            // come first here: 52.5 against 40 returns -1.
                            double p_points = Double.parseDouble(p.getTotalpoints());
                            double p1_points = Double.parseDouble(p1.getTotalpoints());

                            if (p_points > p1_points) {
                                return -1;
                            } else if (p_points < p1_points) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    pointsOrder = "desc";

                    sortPlayers(players);
                    lastSortKey = "pointDesc";

                    pointsSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    // Ascending branch: 40 against 52.5 returns -1, so lower points come first and
                    // the down arrow is shown.
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            double p_points = Double.parseDouble(p.getTotalpoints());
                            double p1_points = Double.parseDouble(p1.getTotalpoints());

                            if (p_points < p1_points) {
                                return -1;
                            } else if (p_points > p1_points) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    pointsOrder = "asc";
                    sortPlayers(players);
                    pointsSortIcon.setText(Html.fromHtml("&#x2193;"));
                }
            }
        });

        selectionSortLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                nameSortIcon.setText("");
                creditsSortIcon.setText("");
                pointsSortIcon.setText("");
                if(selectionOrder.equals("asc")){
                        Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {

                            // Same pattern on the selection percentage, which must also parse as a
                            // number. The first click lists the most-picked players first.
                            double p_selection = Double.parseDouble(p.getSelectper());

                            double p1_selection = Double.parseDouble( p1.getSelectper());

                            if (p_selection > p1_selection) {
                                return -1;
                            } else if (p_selection < p1_selection) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    selectionOrder = "desc";
                    selectionSortIcon.setText(Html.fromHtml("&#x2191;"));

                } else {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            double p_selection = Double.parseDouble(p.getSelectper());

                            double p1_selection = Double.parseDouble( p1.getSelectper());
                            if (p_selection < p1_selection) {
                                return -1;
                            } else if (p_selection > p1_selection) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    selectionOrder = "asc";
                    selectionSortIcon.setText(Html.fromHtml("&#x2193;"));

                }

                // Called once after either branch, whereas the points handler calls it inside each
                // branch.
                sortPlayers(players);
            }
        });

        creditsSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameSortIcon.setText("");
                pointsSortIcon.setText("");
                selectionSortIcon.setText("");

                if (creditsOrder.equals("asc")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            // Credits must parse as numbers as well. With equal credits the
                            // comparator returns 0, so Collections.sort, being stable, keeps those
                            // players in their previous relative order.
                            double p_credit = Double.parseDouble(p.getCredit());
                            double p1_credit = Double.parseDouble(p1.getCredit());

                            if (p_credit > p1_credit) {
                                return -1;
                            } else if (p_credit < p1_credit) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    creditsOrder = "desc";

                    creditsSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            double p_credit = Double.parseDouble(p.getCredit());
                            double p1_credit = Double.parseDouble(p1.getCredit());

                            if (p_credit < p1_credit) {
                                return -1;
                            } else if (p_credit > p1_credit) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    creditsOrder = "asc";

                    creditsSortIcon.setText(Html.fromHtml("&#x2193;"));
                }

                sortPlayers(players);
            }
        });

        playersSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsSortIcon.setText("");
                creditsSortIcon.setText("");
                selectionSortIcon.setText("");

                if (nameOrder.equals("a")) {
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet player, PlayerListGetSet player1) {
                            // The sort key is the name with only its first character uppercased. A
                            // first character outside A to Z is shifted up by 90 so such names
                            // sort after all letters; for example '1' (49) becomes 139, above 'Z'
                            // (90). The rest of the name keeps its case, so "ab" and "AC" compare
                            // as "Ab" and "AC", and "AC" sorts first because 'C' is below 'b'.
                            // Names must be non-empty, or charAt(0) throws.
                            char player_firstChar = Character.toUpperCase(player.getName().charAt(0));
                            if (player_firstChar < 'A' || player_firstChar > 'Z') {
                                player_firstChar = (char) (player_firstChar + 90);
                            }

                            char player1_firstChar = Character.toUpperCase(player1.getName().charAt(0));
                            if (player1_firstChar < 'A' || player1_firstChar > 'Z') {
                                player1_firstChar = (char) (player1_firstChar + 90);
                            }

                            String player_name = player_firstChar + player.getName().substring(1);
                            String player1_name = player1_firstChar + player1.getName().substring(1);

                            return player_name.compareTo(player1_name);
                        }
                    });
                    nameOrder = "z";
                    nameSortIcon.setText(Html.fromHtml("&#x2191;"));
                } else {
                    // Builds the same key as the ascending branch, with the operands swapped so
                    // names run Z to A.
                    Collections.sort(players, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet player, PlayerListGetSet player1) {
                            char player_firstChar = Character.toUpperCase(player.getName().charAt(0));
                            if (player_firstChar < 'A' || player_firstChar > 'Z') {
                                player_firstChar = (char) (player_firstChar + 90);
                            }

                            char player1_firstChar = Character.toUpperCase(player1.getName().charAt(0));
                            if (player1_firstChar < 'A' || player1_firstChar > 'Z') {
                                player1_firstChar = (char) (player1_firstChar + 90);
                            }

                            String player_name = player_firstChar + player.getName().substring(1);
                            String player1_name = player1_firstChar + player1.getName().substring(1);

                            return player1_name.compareTo(player_name);
                        }
                    });
                    nameOrder = "a";
                    nameSortIcon.setText(Html.fromHtml("&#x2193;"));
                }

                sortPlayers(players);
            }
        });

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> closeScreen(v));

        // The same "joinnigB" key is written back out in proceedToCaptain.
        if (getIntent().hasExtra("joinnigB")) {
            joinFlag = getIntent().getExtras().getString("joinnigB");
        }

        // teamNumber is read as an int with a default of 1, but proceedToCaptain and openPreview
        // both forward it as a String.
        if (getIntent().hasExtra("teamNumber")) {
            teamNumber = getIntent().getExtras().getInt("teamNumber");
        } else {
            teamNumber = 1;
        }

        Log.i("team number", String.valueOf(teamNumber));

        // entryFee is read only together with Challenge_id (or the int challengeId). Without
        // either extra, the challenge falls back to "CT" with no fee.
        if (getIntent().hasExtra("Challenge_id")) {
            challengeId = getIntent().getExtras().getString("Challenge_id");
            entryFee = getIntent().getExtras().getInt("entryFee");
        } else if (getIntent().hasExtra("challengeId")) {
            challengeId = String.valueOf(getIntent().getExtras().getInt("challengeId"));
            entryFee = getIntent().getExtras().getInt("entryFee");
        } else {
            challengeId = "CT";
            entryFee = 0;
        }

        // Any "edit" extra marks the screen as editing, whether its value is true or false. Only a
        // true value reads the saved captain list to find the current captain and vice-captain,
        // which are flagged "1" there; if several entries carry "1", the last one wins.
        if (getIntent().hasExtra("edit")) {
            if (getIntent().getExtras().getBoolean("edit")) {
                isEditing = true;

                captainList = HelpingClass.getCaptainList();

                for (captainListGetSet c : captainList) {
                    if (c.getCaptain().equals("1")) {
                        captainId = c.getId();
                    }

                    if (c.getVc().equals("1")) {
                        viceCaptainId = c.getId();
                    }
                }
            } else {
                isEditing = true;
            }
        } else {
            isEditing = false;
        }

        timeLeftText = findViewById(R.id.timeLeft);

        team1NameText = findViewById(R.id.team1_name);
        team2NameText = findViewById(R.id.team2_name);

        // HelpingClass must already hold both team names; calling toUpperCase on a null name would
        // throw.
        team1NameText.setText(HelpingClass.getTeam1().toUpperCase());
        team2NameText.setText(HelpingClass.getTeam2().toUpperCase());

        team1Image = findViewById(R.id.team1Image);
        team2Image = findViewById(R.id.team2Image);


        Picasso.get().load(HelpingClass.getTeam1_image()).into(team1Image);
        Picasso.get().load(HelpingClass.getTeam2_image()).into(team2Image);

        playersTab = findViewById(R.id.playersTab);
        viewPager = findViewById(R.id.vp);
        continueButton = findViewById(R.id.btnContinue);
        previewButton = findViewById(R.id.btnPreview);

        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        LinearLayout collapseSheets = findViewById(R.id.ll1);
        collapseSheets.setOnClickListener(v -> collapseSheets(v));

        // The player list is requested only when ConnectionDetector reports a connection.
        // Otherwise players stays null: Continue, Preview and the filter do nothing, while the
        // sort headers expect a loaded list.
        if (connectionDetector.isConnectingToInternet()) {
            PlayersList();
        }

        continueButton.setOnClickListener(v -> proceedToCaptain(v));

        previewButton.setOnClickListener(v -> openPreview(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (currentActivity == this) {
            currentActivity = null;
        }

        // Cancelling stops onFinish from opening the match list after this screen has gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isPaused = true;
        // Stores the visible tab index in HelpingClass so it outlives this screen.
        HelpingClass.setTabpos(viewPager.getCurrentItem());
    }

    /**
     * Tapping the shared strip hides whichever sheet is fully expanded. A collapsed or already
     * hidden sheet is left as it is.
     */
    private void collapseSheets(View v) {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        if (filterBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Copies every selected player into a fresh captainList, in the current order of players, and
     * maps the role to a short label. A role other than the four known ones leaves the label
     * unset, while setType keeps the raw role. Captain and vice-captain start as "N".
     */
    private void proceedToCaptain(View v) {
        if (players == null) {
            return;
        }
        captainList = new ArrayList<>();
        for (PlayerListGetSet p : players) {
            if (p.isSelected()) {
                captainListGetSet cl = new captainListGetSet();
                cl.setCaptain("N");
                cl.setName(p.getName());
                cl.setId(p.getId());

                if(p.getRole().equals("keeper")){
                   cl.setRole("Wk");
                }if(p.getRole().equals("batsman")){
                   cl.setRole("Bat");
                }if(p.getRole().equals("bowler")){
                   cl.setRole("Bow");
                }if(p.getRole().equals("allrounder")){
                   cl.setRole("AR");
                }

                cl.setVc("N");
                cl.setTeamcolor(p.getTeamcolor());
                cl.setType(p.getRole());
                cl.setTeamName(p.getTeamname());
                cl.setTeam(p.getTeam());
                cl.setPoints(p.getTotalpoints());
                cl.setCredit(p.getCredit());
                cl.setImage(p.getImage());
                cl.setPlayingstatus(p.getPlayingstatus());

                // When editing, the player whose id matches the saved captain or vice-captain is
                // marked "Y", so the next screen starts with the old choice. If that player is no
                // longer selected, the mark simply drops.
                if (isEditing) {
                    if (p.getId().equals(captainId)) {
                        cl.setCaptain("Y");
                    }

                    if (p.getId().equals(viceCaptainId)) {
                        cl.setVc("Y");
                    }
                }
                captainList.add(cl);
            }
        }

        // Exactly eleven selected players are required; 10 or 12 both show the toast and stay on
        // this screen.
        if (captainList.size() != 11) {
            mainActivity.showToast(CreateTeamActivity.this, "Complete your team first");
        } else {
            String option;
            if (isEditing) {
                option = "Edit";
            } else {
                option = "Create";
            }
            // The list itself goes through HelpingClass, not the Intent. The extras carry the team
            // number and challenge id as Strings, the fee as an int, the join flag, and Edit or
            // Create.
            HelpingClass.setCaptainList(captainList);
            Intent intent = new Intent(CreateTeamActivity.this, CaptainViceCaptainActivity.class);
            intent.putExtra("teamNumber", String.valueOf(teamNumber));
            intent.putExtra("Challenge_id", String.valueOf(challengeId));
            intent.putExtra("entryFee", entryFee);
            intent.putExtra("joinnigB", joinFlag);
            intent.putExtra("option", option);
            startActivity(intent);
        }
    }

    /**
     * Builds the same list as proceedToCaptain, but without playing status, without carrying over
     * captain marks and without the eleven-player check, so a partial team can be previewed. A
     * title of "Team N" and a TeamID of 0 are passed with it.
     */
    private void openPreview(View v) {
        if (players == null) {
            return;
        }
        captainList = new ArrayList<>();
        for (PlayerListGetSet p : players) {
            if (p.isSelected()) {
                captainListGetSet cl = new captainListGetSet();
                cl.setCaptain("N");
                cl.setName(p.getName());
                cl.setId(p.getId());
                if(p.getRole().equals("keeper")){
                    cl.setRole("Wk");
                }if(p.getRole().equals("batsman")){
                    cl.setRole("Bat");
                }if(p.getRole().equals("bowler")){
                    cl.setRole("Bow");
                }if(p.getRole().equals("allrounder")){
                    cl.setRole("AR");
                }
                cl.setVc("N");
                cl.setTeamcolor(p.getTeamcolor());
                cl.setType(p.getRole());
                cl.setTeamName(p.getTeamname());
                cl.setTeam(p.getTeam());
                cl.setImage(p.getImage());
                cl.setPoints(p.getTotalpoints());
                cl.setCredit(p.getCredit());
                captainList.add(cl);
            }
        }

        HelpingClass.setCaptainList(captainList);

        Intent intent = new Intent(CreateTeamActivity.this, PreviewActivity.class);
        intent.putExtra("team_name", "Team " + teamNumber);
        intent.putExtra("TeamID", 0);
        intent.putExtra("teamNumber", String.valueOf(teamNumber));
        startActivity(intent);
    }

    private void closeScreen(View v) {
        finish();
    }

    /**
     * Positive button of the back-press confirmation. Finishing leaves without passing the
     * selection on.
     */
    private void discardTeam(DialogInterface dialog, int which) {
        finish();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then fetches the players for the match key
     * stored in HelpingClass. A 200 response fills players, the role lists and teamNames and
     * builds the tabs. Any other code, or a network failure, shows a Retry/Cancel alert; Retry
     * calls this method again, which shows a new progress dialog.
     */
    public void PlayersList() {
        final Dialog dialog2 = new Dialog(this);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.setCancelable(false);
        dialog2.setContentView(R.layout.progress_bg);
        dialog2.show();

        Call<ArrayList<PlayerListGetSet>> matchArrayCall = apiImplementor.PlayersList(HelpingClass.getMatchKey());

        matchArrayCall.enqueue(new Callback<ArrayList<PlayerListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<PlayerListGetSet>> call, Response<ArrayList<PlayerListGetSet>> response) {
                if (response.code() == 200) {
                    dialog2.dismiss();

                    // The body must be non-null for the loop below. Each role must exactly match
                    // one of the four lowercase names; a player with any other role stays in
                    // players but appears on no tab.
                    players = response.body();

                    keepers = new ArrayList<>();
                    batsmen = new ArrayList<>();
                    allRounders = new ArrayList<>();
                    bowlers = new ArrayList<>();

                    for (PlayerListGetSet p : players) {
                        if (p.getRole().equals("keeper")) {
                            keepers.add(p);
                        }
                        if (p.getRole().equals("batsman")) {
                            batsmen.add(p);
                        }
                        if (p.getRole().equals("allrounder")) {
                            allRounders.add(p);
                        }
                        if (p.getRole().equals("bowler")) {
                            bowlers.add(p);
                        }
                    }

                    // Returns -1 whenever the first player has playing status "1" and 1 otherwise,
                    // without looking at the second player, which moves players marked "1" toward
                    // the front. getPlayingstatus must not be null.
                    Collections.sort(keepers, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            if (p.getPlayingstatus().equals("1")) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });

                    // Same playing-first ordering for the batsmen list, and below for bowlers and
                    // all-rounders.
                    Collections.sort(batsmen, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            if (p.getPlayingstatus().equals("1")) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });

                    Collections.sort(bowlers, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            if (p.getPlayingstatus().equals("1")) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });

                    Collections.sort(allRounders, new Comparator<PlayerListGetSet>() {
                        @Override
                        public int compare(PlayerListGetSet p, PlayerListGetSet p1) {
                            if (p.getPlayingstatus().equals("1")) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });


                    // Adds both team names for every pair of players whose team names differ
                    // ignoring case, so the list grows with each such pair. With players on X, X,
                    // Y it becomes [X, Y, X, Y]: index 0 is the first player's team, and index 1
                    // is the team of the first later player from another team. If every player has
                    // the same team, the list stays empty and the filter sheet never opens.
                    teamNames = new ArrayList<>();
                    for (int i = 0; i < players.size(); i++) {
                        for (int j = i + 1; j < players.size(); j++) {
                            if (!StringUtils.equalsIgnoreCase(players.get(i).getTeamname(), players.get(j).getTeamname())) {
                                teamNames.add(players.get(i).getTeamname());
                                teamNames.add(players.get(j).getTeamname());
                            }
                        }
                    }

                    // Runs after the role lists were sorted, so it only reorders players: highest
                    // credit first. The role lists keep their playing-first order until the first
                    // sort or filter, when sortPlayers rebuilds them in the order of players.
                    Collections.sort(players, (player, t1) -> {
                        if (Double.parseDouble(player.getCredit()) > Double.parseDouble(t1.getCredit())) {
                            return -1;
                        } else if (Double.parseDouble(player.getCredit()) < Double.parseDouble(t1.getCredit())) {
                            return 1;
                        } else {
                            return 0;
                        }
                    });


                    // The tabs are built only here, once data has arrived, because the adapter's
                    // fragments read the lists filled above.
                    playersTab.setupWithViewPager(viewPager);
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        // Shows the pick rule for the newly selected tab, matching the prompt each
                        // fragment gets from SectionPagerAdapter; any index beyond 3 falls back to
                        // the keeper rule.
                        @Override
                        public void onPageSelected(int i) {
                            if(i == 0){
                                selectionText.setText("Pick 1 - 3 Wicket-Keeper");
                            }else if(i == 1){
                                selectionText.setText("Pick 2 - 6 Batsmen");
                            }else if(i == 2){
                                selectionText.setText("Pick 1 - 6 All-Rounders");
                            }else if(i == 3){
                                selectionText.setText("Pick 2 - 6 Bowlers");
                            }else {
                                selectionText.setText("Pick 1 - 3 Wicket-Keeper");

                            }
                                }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                } else {
                    // The progress dialog is dismissed on every outcome, so the non-cancellable
                    // spinner does not stay over the alert.
                    dialog2.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreateTeamActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", (dialog, which) -> retryLoad(dialog, which));
                    builder.setNegativeButton("Cancel", (dialog, which) -> cancelDialog(dialog, which));
                    builder.show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<PlayerListGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                dialog2.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(CreateTeamActivity.this);
                builder.setTitle("Something went wrong");
                builder.setCancelable(false);
                builder.setMessage("Something went wrong, Please try again");
                builder.setPositiveButton("Retry", (dialog, which) -> retryLoad(dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> cancelDialog(dialog, which));
                builder.show();
            }

            private void retryLoad(DialogInterface dialog, int which) {
                PlayersList();
            }

            // The alert closes by itself when a button is pressed, and Cancel adds nothing.
            // players stays null, so Continue and Preview return at once.
            private void cancelDialog(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Fetches the server clock and counts down to the match start held in HelpingClass, measuring
     * from the server's time rather than the device clock. Only a 200 response with success true
     * starts the timer; a failure is ignored and the time-left text keeps what the layout shows.
     */
    public final void loadServerTime() {
        Call<TimeDetails> timeDetailsCall = apiImplementor.getTime();
        timeDetailsCall.enqueue(new Callback<TimeDetails>() {
            @Override
            public void onResponse(Call<TimeDetails> call, Response<TimeDetails> response) {
                if (response.code() == 200) {
                    timeDetails = response.body();
                    if (timeDetails.getSuccess()) {
                        ArrayList<TimeDetails.data> data = timeDetails.getData();

                        // Only the first data entry is read, and this line sits outside the try,
                        // so the data list must hold at least one entry.
                        serverTime = data.get(0).getCurrentTime();
                        matchTime = HelpingClass.getMatchTime();

                        // Both times must use this exact pattern, or parse throws a
                        // ParseException, which is caught below and leaves no countdown.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            serverDate = format.parse(serverTime);
                            matchDate = format.parse(matchTime);

                            // diff is the number of milliseconds left. A match time at or before
                            // the server time gives zero or less, and CountDownTimer then calls
                            // onFinish right away.
                            long diff = matchDate.getTime() - serverDate.getTime();
                            countDownTimer = new CountDownTimer(diff, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                    // Splits the remaining time into hours, minutes left over
                                    // after whole hours, and seconds left over after whole
                                    // minutes. For example, 3,725,000 ms gives 1 h, 62 - 60 = 2 m
                                    // and 3725 - 3720 = 5 s, shown as 01h : 02m : 05s. Hours are
                                    // not capped, so 30 hours shows as 30h.
                                    timeLeftText.setText(String.format(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "h : "
                                            + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m" + " : "
                                            + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s"));

                                }

                                @Override
                                public void onFinish() {

                                    // When the countdown ends, the user is sent to the match list,
                                    // and this screen is not finished here. SINGLE_TOP reuses the
                                    // match list if it is already on top.
                                    Intent intent = new Intent(CreateTeamActivity.this, MatchListActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);

                                }

                            }.start();
                        } catch (ParseException | NullPointerException e) {
                            // NullPointerException is caught alongside ParseException, so a
                            // missing time value also just leaves no countdown.
                            e.printStackTrace();
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<TimeDetails> call, Throwable t) {

            }
        });
    }

    /**
     * Each getItem call builds a new PlayersFragment from the current field values, so replacing
     * the adapter is what makes changed role lists or teamNames show up. Every fragment also
     * receives the full players list and isEditing, and the titles built here always read (0).
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new PlayersFragment(players, keepers, "Pick 1 - 3 Wicket-Keeper", isEditing, teamNames);
                case 1:
                    return new PlayersFragment(players, batsmen, "Pick 2 - 6 Batsmen", isEditing, teamNames);
                case 2:
                    return new PlayersFragment(players, allRounders, "Pick 1 - 6 All-Rounders", isEditing, teamNames);
                case 3:
                    return new PlayersFragment(players, bowlers, "Pick 2 - 6 Bowlers", isEditing, teamNames);
                default:
                    // getCount is 4, so positions past 3 are never requested; the default case
                    // mirrors the bowlers tab.
                    return new PlayersFragment(players, bowlers, "Pick 2 - 6 Bowlers", isEditing, teamNames);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "WK (0)";
                case 1:
                    return "BAT (0)";
                case 2:
                    return "AR (0)";
                default:
                    return "BOWL (0)";
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the selection sheet, then the filter sheet, and asks before discarding
        // only when both are closed. Cancel keeps the screen and its picks.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (filterBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            filterBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {

            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle("Are you sure");
            alertDialog.setMessage("Are you sure, you want to discard your team. All your changes will be lost");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Discard", (dialog, which) -> discardTeam(dialog, which));

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> dismissDialog(dialog, which));
            alertDialog.show();
        }
    }

    /**
     * Rebuilds the four role lists from the given list, in its order, and replaces the pager
     * adapter so every tab is recreated from them. An empty list skips the rebuild, so the tabs
     * are recreated from the previous role lists; filtering to a team with no players, for
     * example, keeps the last tab contents. The role lists must already exist, so this needs a
     * completed PlayersList.
     */
    public void sortPlayers(ArrayList<PlayerListGetSet> sortedPlayers) {

        // The prompt is reset to the keeper rule because replacing the adapter puts the pager back
        // on its first page.
        selectionText.setText("Pick 1 - 3 Wicket-Keeper");
        if (sortedPlayers.size() > 0) {
            keepers.clear();
            batsmen.clear();
            bowlers.clear();
            allRounders.clear();

            for (PlayerListGetSet p : sortedPlayers) {
                if (p.getRole().equals("keeper")) {
                    keepers.add(p);
                }
                if (p.getRole().equals("batsman")) {
                    batsmen.add(p);
                }
                if (p.getRole().equals("allrounder")) {
                    allRounders.add(p);
                }
                if (p.getRole().equals("bowler")) {
                    bowlers.add(p);
                }
            }
        }

        playersTab.setupWithViewPager(viewPager);
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

        // Each call adds another listener to the same pager without removing earlier ones. They
        // all set the same prompt for a given page, so the text stays consistent.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(i == 0){
                    selectionText.setText("Pick 1 - 3 Wicket-Keeper");
                }else if(i == 1){
                    selectionText.setText("Pick 2 - 6 Batsmen");
                }else if(i == 2){
                    selectionText.setText("Pick 1 - 6 All-Rounders");
                }else if(i == 3){
                    selectionText.setText("Pick 2 - 6 Bowlers");
                }else {
                    selectionText.setText("Pick 1 - 3 Wicket-Keeper");
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
