/*
 * Binds the player rows of the team builder and enforces the squad rules: eleven players, at most
 * seven from one side, at most 100 credits, and per-role limits and minimums. Each getView binds
 * one row and wires the shared bottom sheet. It then counts selected players across allPlayers,
 * resets and recomputes every player's enabled flag, and refreshes the header counters, tab
 * labels, star strip and continue button in CreateTeamActivity. A row click toggles selection,
 * undoes it with a toast when a rule fails, repeats that recomputation and calls
 * notifyDataSetChanged so rows are redrawn from the new flags. Tapping a row image opens the
 * player through PlayerCardClickListener, which calls PlayerStats.
 */
package com.telbevex.app.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Extras.ApiClient;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.GetSet.PlayerStatsGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * State is shared through public fields. PlayerCardClickListener and AddButtonClickListener read
 * players, context, bottomSheetBehavior and mainActivity, and they write statsList and
 * progressDialog. Selection changes are made through players while the rules count allPlayers, so
 * the two agree only when both lists hold the same player objects.
 */
public class PlayerListAdapter_new extends BaseAdapter {
    public Context context;
    /**
     * The list this adapter shows; getCount and every position refer to it.
     */
    public ArrayList<PlayerListGetSet> players;
    /**
     * The full squad that every count, limit and enable rule is computed over.
     */
    public ArrayList<PlayerListGetSet> allPlayers;
    /**
     * Header labels in CreateTeamActivity, looked up again and refreshed from the counts on every
     * bind and every row click.
     */
    public TextView leftPlayers, team1, team2, leftamount;
    /**
     * Set during each bind from the row's role: 0 keeper, 1 batsman, 2 all-rounder, 3 bowler. It
     * holds the value from the row bound most recently.
     */
    public int roleCode;
    public TabLayout playersTab;
    /**
     * Enabled at eleven picks and disabled at ten; see the end of getView.
     */
    public Button btnContinue;
    public GlobalVariables globalVariables;
    /**
     * Behaviour of the activity's bottom_sheet1 view, fetched again on every bind. It is null
     * until the first bind, which is how getView tells that bind apart.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * When true, each bind marks the players in HelpingClass's captain list as selected in
     * allPlayers, then stores an empty list there.
     */
    public boolean captainMode;
    public ArrayList<captainListGetSet> captainList;
    /**
     * In the shown code it is used only to show toasts with this adapter's context.
     */
    public MainActivity mainActivity;
    /**
     * Set by PlayerCardClickListener each time a player's details are opened.
     */
    public ExpandableHeightListView statsList;
    public Dialog progressDialog;
    public String tag = "Stats";



    /**
     * The lists are stored by reference, not copied, so selection changes made here are seen by
     * whoever passed them in.
     */
    public PlayerListAdapter_new(Context context, ArrayList<PlayerListGetSet> players, ArrayList<PlayerListGetSet> allPlayers, boolean captain) {
        this.context = context;
        this.players = players;
        this.allPlayers = allPlayers;
        this.captainMode = captain;
        mainActivity = new MainActivity();
    }


    @Override
    public int getCount() {
        // The row count follows players, not allPlayers.
        return this.players.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A one-element array lets the anonymous click listener below add to this value, which it
        // could not do with a plain captured local.
        final double[] credits = {0};
        View v = convertView;

        // A recycled row is reused as is; otherwise a new one is inflated from player_list without
        // a parent.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.player_list, null);
        }

        globalVariables = (GlobalVariables) context.getApplicationContext();


        ImageView selectComponent = (ImageView) v.findViewById(R.id.select);
        TextView enabledBG = (TextView) v.findViewById(R.id.enabledBG);
        TextView playerName = (TextView) v.findViewById(R.id.playerName);
        TextView point = (TextView) v.findViewById(R.id.point);
        TextView credit = (TextView) v.findViewById(R.id.credit);
        TextView role = (TextView) v.findViewById(R.id.role);
        TextView teamName = (TextView) v.findViewById(R.id.teamName);
        TextView XIUp = (TextView) v.findViewById(R.id.selectionPer);
        ImageView playerImage = (ImageView) v.findViewById(R.id.img);
        LinearLayout LLdeselected = (LinearLayout) v.findViewById(R.id.deselectedLL);
        LinearLayout LLselected = (LinearLayout) v.findViewById(R.id.selectedLL);


        playerName.setText(players.get(position).getName());
        point.setVisibility(View.VISIBLE);
        point.setText(players.get(position).getTotalpoints());
        teamName.setText(players.get(position).getTeamname().toUpperCase());
        credit.setText(players.get(position).getCredit());
        // The selection percentage gets a percent sign appended, e.g. 45.5 becomes 45.5%.
        XIUp.setText(players.get(position).getSelectper() + "%");

        // Maps the role string to a short label and roleCode. A role matching none of the four
        // keeps the label and code already there, which on a recycled row belong to the previous
        // player.
        if (players.get(position).getRole().equals("keeper")) {
            role.setText("WK");
            roleCode = 0;

        } else if (players.get(position).getRole().equals("batsman")) {
            role.setText("BAT");
            roleCode = 1;

        } else if (players.get(position).getRole().equals("allrounder")) {
            role.setText("AR");
            roleCode = 2;

        } else if (players.get(position).getRole().equals("bowler")) {
            role.setText("BOWL");
            roleCode = 3;

        }


        // Only status "1" shows the selected strip, and "-1" and "0" hide both strips. Any other
        // value leaves the visibility the recycled row already had.
        if (players.get(position).getPlayingstatus().equals("-1")) {
            LLdeselected.setVisibility(View.GONE);
            LLselected.setVisibility(View.GONE);
        } else if (players.get(position).getPlayingstatus().equals("1")) {
            LLdeselected.setVisibility(View.GONE);
            LLselected.setVisibility(View.VISIBLE);
        } else if (players.get(position).getPlayingstatus().equals("0")) {
            LLdeselected.setVisibility(View.GONE);
            LLselected.setVisibility(View.GONE);
        }


        // These header views are looked up on the activity at every bind and cached in fields. The
        // context must be a CreateTeamActivity with these ids, or the casts and later calls fail.
        leftPlayers = (TextView) ((CreateTeamActivity) context).findViewById(R.id.leftPlayers);
        leftamount = (TextView) ((CreateTeamActivity) context).findViewById(R.id.leftAmount);
        team1 = (TextView) ((CreateTeamActivity) context).findViewById(R.id.team1);
        team2 = (TextView) ((CreateTeamActivity) context).findViewById(R.id.team2);
        btnContinue = (Button) ((CreateTeamActivity) context).findViewById(R.id.btnContinue);
        LinearLayout counterLL = (LinearLayout) ((CreateTeamActivity) context).findViewById(R.id.counterll);
        playersTab = (TabLayout) ((CreateTeamActivity) context).findViewById(R.id.playersTab);
        // The first bind hides the sheet; every bind sets a 300 px peek height and replaces its callback.
        boolean firstSheetBind = bottomSheetBehavior == null;
        // BottomSheetBehavior.from requires bottom_sheet1 to be a CoordinatorLayout child whose
        // layout params carry a BottomSheetBehavior; otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(((CreateTeamActivity) context).findViewById(R.id.bottom_sheet1));
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(300);
        if (firstSheetBind) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A collapsed sheet is hidden instead, so the sheet settles either expanded or
                // hidden. AddButtonClickListener is what expands it.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });



        // A fresh listener on each bind carries this row's position, so a recycled row's image
        // opens its current player.
        playerImage.setOnClickListener(new PlayerCardClickListener(this, position));


        // An empty URL loads the default drawable, so a recycled row does not keep the previous
        // player's picture.
        if (!players.get(position).getImage().equals("")) {
            Picasso.get().load(players.get(position).getImage()).into(playerImage);
        } else {
            Picasso.get().load(R.drawable.player_default).into(playerImage);
        }

        if (captainMode) {
            // Captain mode re-marks the stored captain-list players as selected in allPlayers
            // before anything is counted.
            captainList = HelpingClass.getCaptainList();
            for (captainListGetSet single : captainList) {
                // The scan keeps the last matching index. It stays -1 when no player has this id,
                // and then nothing is marked.
                int selectedposition = -1;
                for (int k = 0; k < allPlayers.size(); k++) {
                    if (allPlayers.get(k).getId().equals(single.getId())) {
                        selectedposition = k;
                    }
                }
                if (selectedposition >= 0) {
                    allPlayers.get(selectedposition).setSelected(true);
                }

            }

            // Counts selected players per side; a team value other than team1 or team2 counts
            // toward neither.
            int team1count = 0, team2count = 0;
            for (PlayerListGetSet player : allPlayers) {
                if (player.isSelected()) {
                    if (player.getTeam().equals("team1")) {
                        team1count++;
                    }
                    if (player.getTeam().equals("team2")) {
                        team2count++;
                    }
                }
            }


            team1.setText("" + team1count);
            team2.setText("" + team2count);

            float total_amount = (float) 0.0;

            boolean isAnyPlayerSelected = false;

            // The label is rewritten for each selected player with 100 minus the running total.
            // After the loop it shows 100 minus the sum, e.g. credits 9 and 8.5 give 82.50. Until
            // a selected player has been reached it shows 100. The label is set again further down
            // from availablecredits.
            for (PlayerListGetSet player : allPlayers) {
                if (player.isSelected()) {
                    float credit_points = Float.parseFloat(player.getCredit());
                    total_amount = total_amount + credit_points;
                    credits[0] = credits[0] + Double.parseDouble(players.get(position).getCredit());
                    leftamount.setText(String.format("%.2f", 100 - total_amount));
                    isAnyPlayerSelected = true;
                }
                if (!isAnyPlayerSelected) {
                    leftamount.setText("100");
                }
            }

            // Once its players are marked, the stored captain list is replaced in HelpingClass by
            // an empty one.
            captainList = new ArrayList<>();
            HelpingClass.setCaptainList(captainList);
        }

        // A selected row is forced enabled and drawn with the highlighted background and the minus
        // icon. An unselected row gets a white background and the plus icon.
        if (players.get(position).isSelected()) {
            players.get(position).setEnabled(true);
            v.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFF0")));
            selectComponent.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_circle));

        } else {
            v.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            selectComponent.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus_circle));

        }

        // The row's look uses the enabled flag as it stands before this bind recomputes the flags
        // below. Rows bound later, including on the rebind a click requests, see the new values. A
        // disabled row view does not deliver taps to its click listener.
        if (!players.get(position).isEnabled()) {
            v.setEnabled(false);
            enabledBG.setVisibility(View.VISIBLE);
        } else {
            v.setEnabled(true);
            enabledBG.setVisibility(View.GONE);

        }

        // Counts over every selected player in allPlayers. These totals drive all the enable rules
        // below and the header labels.
        int totalplayersselected = 0, totalkeepers = 0, totalbatsman = 0, totalbowlers = 0, totalallrounders = 0, totalteam1 = 0, totalteam2 = 0;
        // Credits left from a budget of 100, e.g. selected credits 9, 8.5 and 10 leave 72.5.
        float availablecredits = (float) 100.0;
        for (PlayerListGetSet player : allPlayers) {
            if (player.isSelected()) {
                totalplayersselected++;
                availablecredits = availablecredits - Float.parseFloat(player.getCredit());
                if (player.getTeam().equals("team1")) {
                    totalteam1++;

                }
                if (player.getTeam().equals("team2")) {
                    totalteam2++;

                }

                if (player.getRole().equals("keeper")) {
                    totalkeepers++;
                }
                if (player.getRole().equals("batsman")) {
                    totalbatsman++;
                }
                if (player.getRole().equals("bowler")) {
                    totalbowlers++;
                }
                if (player.getRole().equals("allrounder")) {
                    totalallrounders++;
                }

            }


        }
        //enable all player or other role and team
        for (PlayerListGetSet player : allPlayers) {
            // Reset step: every unselected player is enabled, so the rules below start fresh and
            // mostly only disable. A player blocked by a limit that no longer holds becomes
            // pickable again here.
            if (player.isSelected() == false) {
                player.setEnabled(true);

            }
        }

        // Three is the keeper limit, so at three picks every unselected keeper is disabled.
        for (PlayerListGetSet player : allPlayers) {
            if (totalkeepers == 3) {
                if (player.getRole().equals("keeper")) {
                    if (!player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else if (totalkeepers != 3) {
                if (player.getRole().equals("keeper")) {
                    if (!player.isSelected()) {
                        player.setEnabled(true);
                    }
                }
            }

        }

        //disable all role which exceeds their min or max no of players in one type
        for (PlayerListGetSet player : allPlayers) {
            // Six is the limit for batsmen, bowlers and all-rounders alike. At six, the unselected
            // players of that role are disabled.
            if (totalbatsman == 6) {
                if (player.getRole().equals("batsman")) {
                    if (player.isSelected() == false) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        for (PlayerListGetSet player : allPlayers) {
            if (totalbatsman == 5) {
                if (player.getRole().equals("batsman")) {
                    if (player.isSelected() == false) {
                        player.setEnabled(true);
                    }
                }
            }
        }

        for (PlayerListGetSet player : allPlayers) {
            if (totalbowlers == 6) {
                if (player.getRole().equals("bowler")) {
                    if (player.isSelected() == false) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        for (PlayerListGetSet player : allPlayers) {
            if (totalbowlers == 5) {
                if (player.getRole().equals("bowler")) {
                    if (player.isSelected() == false) {
                        player.setEnabled(true);
                    }
                }
            }
        }

        for (PlayerListGetSet player : allPlayers) {
            if (totalallrounders == 6) {
                if (player.getRole().equals("allrounder")) {
                    if (player.isSelected() == false) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        for (PlayerListGetSet player : allPlayers) {
            if (totalallrounders == 5) {
                if (player.getRole().equals("allrounder")) {
                    if (player.isSelected() == false) {
                        player.setEnabled(true);
                    }
                }
            }
        }


        // With six batsmen, any other role that already has more than one pick is closed. E.g. six
        // batsmen and two keepers disable the remaining keepers, leaving the free slots to roles
        // still at zero or one.
        for (PlayerListGetSet player : allPlayers) {
            if (totalbatsman == 6) {
                if (totalkeepers > 1) {

                    if (player.getRole().equals("keeper")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalallrounders > 1) {

                    if (player.getRole().equals("allrounder")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalbowlers > 1) {

                    if (player.getRole().equals("bowler")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }

            }
        }

        // The same rule with six bowlers: keepers, all-rounders and batsmen that already have more
        // than one pick are closed.
        for (PlayerListGetSet player : allPlayers) {
            if (totalbowlers == 6) {
                if (totalkeepers > 1) {

                    if (player.getRole().equals("keeper")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalallrounders > 1) {

                    if (player.getRole().equals("allrounder")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalbatsman > 1) {

                    if (player.getRole().equals("batsman")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }

            }
        }

        // The same rule with six all-rounders: keepers, bowlers and batsmen above one pick are
        // closed.
        for (PlayerListGetSet player : allPlayers) {
            if (totalallrounders == 6) {
                if (totalkeepers > 1) {

                    if (player.getRole().equals("keeper")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalbowlers > 1) {

                    if (player.getRole().equals("bowler")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalbatsman > 1) {

                    if (player.getRole().equals("batsman")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }

            }
        }

        // With all three keepers picked, any other role already above four is closed. E.g. three
        // keepers and five bowlers disable the other bowlers.
        for (PlayerListGetSet player : allPlayers) {
            if (totalkeepers == 3) {

                if (totalallrounders > 4) {

                    if (player.getRole().equals("allrounder")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }

                    }
                }


                if (totalbowlers > 4) {
                    if (player.getRole().equals("bowler")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (totalbatsman > 4) {
                    if (player.getRole().equals("batsman")) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
        }


        // From nine picks on, a role still at zero must be filled. With no batsman, every
        // unselected non-batsman is disabled so only batsmen stay pickable, and the bowler check
        // does the same for bowlers. If both are zero, the two passes together disable every
        // unselected player.
        if ((totalkeepers + totalbatsman + totalallrounders + totalbowlers) > 8) {
            if (totalbatsman < 1) {
                for (PlayerListGetSet player : allPlayers) {
                    if (!player.getRole().equals("batsman")) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                }
            }
            if (totalbowlers < 1) {
                for (PlayerListGetSet player : allPlayers) {
                    if (!player.getRole().equals("bowler")) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
        }
        // At exactly ten picks the last slot is reserved for a missing minimum: no keeper, no
        // all-rounder, fewer than two batsmen or fewer than two bowlers each leave only that role
        // enabled. Two shortfalls at once disable everyone unselected, e.g. ten picks holding one
        // batsman and one bowler.
        if ((totalkeepers + totalbatsman + totalallrounders + totalbowlers) == 10) {
            if (totalkeepers < 1) {
                for (PlayerListGetSet player : allPlayers) {

                    if (!player.getRole().equals("keeper")) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
            if (totalallrounders < 1) {
                for (PlayerListGetSet player : allPlayers) {
                    if (!player.getRole().equals("allrounder")) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
            if (totalbatsman < 2) {
                for (PlayerListGetSet player : allPlayers) {
                    if (!player.getRole().equals("batsman")) {

                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
            if (totalbowlers < 2) {
                for (PlayerListGetSet player : allPlayers) {
                    if (!player.getRole().equals("bowler")) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
        }

        // Seven from one side is the per-side limit, so the rest of that side is disabled; the
        // next loop does the same for team2.
        for (PlayerListGetSet player : allPlayers) {
            if (totalteam1 == 7) {
                if (player.getTeam().equals("team1")) {

                    if (!player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        for (PlayerListGetSet player : allPlayers) {
            if (totalteam2 == 7) {
                if (player.getTeam().equals("team2")) {
                    if (!player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // Any player whose credit exceeds the credits left is disabled, selected or not, e.g. with
        // 6.5 left a player costing 8 is disabled. Each credit string must parse as a float, or
        // parseFloat throws NumberFormatException.
        for (PlayerListGetSet player : allPlayers) {
            float cr = Float.parseFloat(player.getCredit());
            if (cr > availablecredits) {
                player.setEnabled(false);
            }
        }


        // A full team of eleven disables every unselected player, whatever the earlier rules
        // decided.
        if (totalplayersselected == 11) {
            for (PlayerListGetSet player : allPlayers) {
                if (player.isSelected() == false) {
                    player.setEnabled(false);
                }
            }
        }

        // The tab layout needs at least four tabs, in keeper, batsman, all-rounder, bowler order.
        playersTab.getTabAt(0).setText("WK (" + totalkeepers + ")");
        playersTab.getTabAt(1).setText("BAT (" + totalbatsman + ")");
        playersTab.getTabAt(2).setText("AR (" + totalallrounders + ")");
        playersTab.getTabAt(3).setText("BOWL (" + totalbowlers + ")");
        leftPlayers.setText(String.valueOf(totalplayersselected));
        // Shows the remaining credit with two decimals, e.g. "82.50".
        leftamount.setText(String.format("%.2f", availablecredits));
        team1.setText("" + totalteam1);
        team2.setText("" + totalteam2);

        // The number of empty slots. Above eleven picks it is negative, and the empty-star loop
        // then does not run.
        int x = 11 - totalplayersselected;

        // The strip is rebuilt from scratch on every bind: one filled star per selected player,
        // then one empty star per free slot, eleven in all when at most eleven are selected.
        counterLL.removeAllViews();
        for (int i = 0; i < totalplayersselected; i++) {
            RelativeLayout layout = new RelativeLayout(context);
            // Each star is 48 by 30 dp, with negative margins so neighbouring stars overlap.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(pxFromDp(48, context), pxFromDp(30, context));
            parms.setMargins(pxFromDp((float) -8.9, context), pxFromDp(-6, context), pxFromDp((float) -8.9, context), pxFromDp(-6, context));
            layout.setLayoutParams(parms);
            ImageView img = new ImageView(context);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.star_selected));
            layout.addView(img);
            TextView txtV = new TextView(context);
            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parms1.gravity = Gravity.CENTER;
            txtV.setLayoutParams(parms1);
            txtV.setText(String.valueOf(totalplayersselected));
            txtV.setTextSize(9);
            txtV.setGravity(Gravity.CENTER);
            txtV.setTextColor(context.getResources().getColor(R.color.white));
            // Only the last filled star carries a number, the count of selected players; e.g. with
            // four picks the fourth star reads 4.
            if (i == totalplayersselected - 1) {
                layout.addView(txtV);
            }
            counterLL.addView(layout);



        }

        for (int k = 0; k < x; k++) {
            RelativeLayout layout1 = new RelativeLayout(context);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(pxFromDp(48, context), pxFromDp(30, context));
            parms.setMargins(pxFromDp((float) -8.9, context), pxFromDp(-6, context), pxFromDp((float) -8.9, context), pxFromDp(-6, context));
            layout1.setLayoutParams(parms);
            ImageView img = new ImageView(context);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.star_deselcted));
            layout1.addView(img);
            TextView txtV = new TextView(context);
            LinearLayout.LayoutParams parms1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            parms1.gravity = Gravity.CENTER;
            txtV.setLayoutParams(parms1);
            // The last empty star reads 11, the team size. With no picks the strip is eleven empty
            // stars and only the last is labelled.
            txtV.setText(String.valueOf(11));
            txtV.setTextSize(9);
            txtV.setGravity(Gravity.CENTER);
            txtV.setTextColor(context.getResources().getColor(R.color.text_color));
            if (k == x - 1) {
                layout1.addView(txtV);
            }
            counterLL.addView(layout1);
        }

        // Only the counts 11 and 10 change the button: eleven enables it in green, ten disables it
        // in gray, and any other count leaves its state as it was.
        if (totalplayersselected == 11) {
            btnContinue.setEnabled(true);
            btnContinue.setTextColor(context.getResources().getColor(R.color.white));
            btnContinue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_light_green));
        } else if (totalplayersselected == 10) {
            btnContinue.setEnabled(false);
            btnContinue.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            btnContinue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray));
        }





        // A new listener is set on each bind, so a recycled row toggles the player at its current
        // position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting goes through without any checks, so a removal is never refused.
                if (players.get(position).isSelected() == true) {
                    players.get(position).setSelected(false);

                } else {
                    // The pick is applied before counting so every count below includes it. Each
                    // failing rule clears it again and shows a toast.
                    players.get(position).setSelected(true);

                    // role counts in the shown list (limits) and in the whole squad (minimums)
                    int totalkeepers = 0, totalbatsman = 0, totalbowlers = 0, totalallrounders = 0, totaltypeplayers = 0, total1table = 0, selectedbowlers = 0, selectedallrounders = 0, totalteam1 = 0, totalteam2 = 0;
                    for (PlayerListGetSet player : players) {
                        if (player.isSelected() == true) {

                            if (player.getRole().equals("keeper")) {
                                totalkeepers++;
                            }
                            if (player.getRole().equals("batsman")) {
                                totalbatsman++;
                            }
                            if (player.getRole().equals("bowler")) {
                                totalbowlers++;
                            }
                            if (player.getRole().equals("allrounder")) {
                                totalallrounders++;
                            }
                        }
                    }

                    for (PlayerListGetSet player : allPlayers) {
                        if (player.isSelected()) {
                            if (player.getRole().equals("keeper")) {
                                totaltypeplayers++;
                            }
                            if (player.getRole().equals("batsman")) {
                                total1table++;
                            }
                            if (player.getRole().equals("bowler")) {
                                selectedbowlers++;
                            }
                            if (player.getRole().equals("allrounder")) {
                                selectedallrounders++;
                            }
                        }
                    }
                    // Side counts and the credit total are also taken from allPlayers.
                    int playerinteam = 0;
                    float totalcredit = 0;
                    for (PlayerListGetSet player : allPlayers) {
                        if (player.isSelected()) {
                            playerinteam++;
                            if (player.getTeam().equals("team1")) {
                                totalteam1++;
                            }
                            if (player.getTeam().equals("team2")) {
                                totalteam2++;
                            }
                        }
                    }
                    for (PlayerListGetSet player : allPlayers) {
                        if (player.isSelected()) {
                            float cr = Float.parseFloat(player.getCredit());
                            totalcredit = totalcredit + cr;
                        }

                    }
                    // The checks form one else-if chain in this order, so only the first failing
                    // rule undoes the pick. E.g. a twelfth pick reports the eleven-player limit
                    // even if other rules fail too.
                    if (playerinteam > 11) {
                        players.get(position).setSelected(false);
                        mainActivity.showToast(context, "You can select maximum 11 players in your team");
                    } else if (totalkeepers > 3 || totalbatsman > 6 || totalbowlers > 6 || totalallrounders > 6) {
                        players.get(position).setSelected(false);

                        if (totalkeepers > 3) {
                            mainActivity.showToast(context, "You can choose maximum 3 wicketkeeper");
                        } else if (totalbatsman > 6) {
                            mainActivity.showToast(context, "You can choose maximum 6 batsman");
                        }
                        if (totalbowlers > 6) {
                            mainActivity.showToast(context, "You can choose maximum 6 bowlers");
                        }
                        if (totalallrounders > 6) {
                            mainActivity.showToast(context, "You can choose maximum 6 All-rounders");
                        }
                    } else if (totalteam1 > 7 || totalteam2 > 7) {
                        players.get(position).setSelected(false);
                        mainActivity.showToast(context, "You can select maximum of 7 players from a team");
                    } else if (playerinteam > 10 && (selectedbowlers < 2 || total1table < 2 || totaltypeplayers == 0 || selectedallrounders == 0)) {
                        players.get(position).setSelected(false);

                        if (selectedbowlers < 2) {
                            mainActivity.showToast(context, "Choose atleast 2 bowlers");
                        } else if (total1table < 2) {
                            mainActivity.showToast(context, "Choose atleast 2 batsman");
                        } else if (totaltypeplayers == 0) {
                            mainActivity.showToast(context, "Choose atleast 1 wicket-keeper");
                        } else if (selectedallrounders < 1) {
                            mainActivity.showToast(context, "Choose atleast 1 All-rounder");
                        }
                    } else if (playerinteam > 9 && (totaltypeplayers == 0 && selectedallrounders == 0)) {
                        players.get(position).setSelected(false);
                        if (totaltypeplayers == 0) {
                            mainActivity.showToast(context, "Choose atleast 1 wicket-keeper");
                        } else {
                            mainActivity.showToast(context, "Choose atleast 1 All-rounder");
                        }
                    } else if (playerinteam > 9 && (total1table < 1 || selectedbowlers < 1)) {
                        players.get(position).setSelected(false);
                        if (total1table < 1) {
                            mainActivity.showToast(context, "Choose atleast 2 batsman");
                        } else {
                            mainActivity.showToast(context, "Choose atleast 2 bowlers");
                        }
                    } else if (playerinteam > 8 && ((total1table == 6 && selectedallrounders > 2) || (selectedbowlers == 6 && selectedallrounders > 2))) {
                        if (total1table == 6 && selectedallrounders > 2) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 2 bowlers");
                        }
                        if (selectedbowlers == 6 && selectedallrounders > 2) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 2 batsman");
                        }
                    } else if (totalcredit > 100) {
                        players.get(position).setSelected(false);
                        mainActivity.showToast(context, "Not enough credit");
                    }
                }

                // The selected count for the full-team lock below is taken from players, not
                // allPlayers.
                int totalplayerselected = 0;
                for (PlayerListGetSet player : players) {
                    if (player.isSelected()) {
                        totalplayerselected++;
                    }
                }



                // From here the getView recomputation is repeated for the post-click selection. It
                // counts over allPlayers, resets unselected players to enabled, then applies the
                // limit, minimum, side, credit and full-team rules in the same order.
                int keepercount = 0, batsmancount = 0, bowlercount = 0, allroundercount = 0, teamcount1 = 0, teamcount2 = 0;
                // Credits left: starts at 100 and drops by each selected player's credit, e.g. 100
                // minus 9 and 8.5 leaves 82.5.
                float total_amount = (float) 100.0;
                for (PlayerListGetSet player : allPlayers) {
                    if (player.isSelected()) {
                        float credit_points = Float.parseFloat(player.getCredit());
                        total_amount = total_amount - credit_points;

                        if (player.getTeam().equals("team1")) {
                            teamcount1++;

                        }
                        if (player.getTeam().equals("team2")) {
                            teamcount2++;

                        }

                        if (player.getRole().equals("keeper")) {
                            keepercount++;
                        }
                        if (player.getRole().equals("batsman")) {
                            batsmancount++;
                        }
                        if (player.getRole().equals("bowler")) {
                            bowlercount++;
                        }
                        if (player.getRole().equals("allrounder")) {
                            allroundercount++;
                        }

                    }
                }
                team1.setText("" + teamcount1);
                team2.setText("" + teamcount2);

                //enable all player or other role and team
                for (PlayerListGetSet player : allPlayers) {
                    // Reset before the rules, so a limit released by this click, such as removing
                    // the sixth batsman, re-opens its players.
                    if (player.isSelected() == false) {
                        player.setEnabled(true);

                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    // The keeper limit of three, as in getView.
                    if (keepercount == 3) {
                        if (player.getRole().equals("keeper")) {
                            if (!player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else if (keepercount != 3) {
                        if (player.getRole().equals("keeper")) {
                            if (!player.isSelected()) {
                                player.setEnabled(true);
                            }
                        }
                    }

                }

                //disable all role which exceeds their min or max no of players in one type
                for (PlayerListGetSet player : allPlayers) {
                    // The role limit of six for batsmen; the loops after it do the same for
                    // bowlers and all-rounders.
                    if (batsmancount == 6) {
                        if (player.getRole().equals("batsman")) {
                            if (player.isSelected() == false) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    if (batsmancount == 5) {
                        if (player.getRole().equals("batsman")) {
                            if (player.isSelected() == false) {
                                player.setEnabled(true);
                            }
                        }
                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    if (bowlercount == 6) {
                        if (player.getRole().equals("bowler")) {
                            if (player.isSelected() == false) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    if (bowlercount == 5) {
                        if (player.getRole().equals("bowler")) {
                            if (player.isSelected() == false) {
                                player.setEnabled(true);
                            }
                        }
                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    if (allroundercount == 6) {
                        if (player.getRole().equals("allrounder")) {
                            if (player.isSelected() == false) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    if (allroundercount == 5) {
                        if (player.getRole().equals("allrounder")) {
                            if (player.isSelected() == false) {
                                player.setEnabled(true);
                            }
                        }
                    }
                }


                // Six batsmen close any other role above one pick, e.g. six batsmen and two
                // all-rounders block the remaining all-rounders.
                for (PlayerListGetSet player : allPlayers) {
                    if (batsmancount == 6) {
                        if (keepercount > 1) {

                            if (player.getRole().equals("keeper")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (allroundercount > 1) {

                            if (player.getRole().equals("allrounder")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (bowlercount > 1) {

                            if (player.getRole().equals("bowler")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }

                    }
                }

                // Six bowlers close any other role above one pick, e.g. six bowlers and two
                // batsmen block the remaining batsmen.
                for (PlayerListGetSet player : allPlayers) {
                    if (bowlercount == 6) {
                        if (keepercount > 1) {

                            if (player.getRole().equals("keeper")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (allroundercount > 1) {

                            if (player.getRole().equals("allrounder")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (batsmancount > 1) {

                            if (player.getRole().equals("batsman")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }

                    }
                }

                // Six all-rounders close any other role above one pick.
                for (PlayerListGetSet player : allPlayers) {
                    if (allroundercount == 6) {
                        if (keepercount > 1) {

                            if (player.getRole().equals("keeper")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (bowlercount > 1) {

                            if (player.getRole().equals("bowler")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (batsmancount > 1) {

                            if (player.getRole().equals("batsman")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }

                    }
                }

                // Three keepers close any role above four, e.g. three keepers and five batsmen
                // block the other batsmen.
                for (PlayerListGetSet player : allPlayers) {
                    if (keepercount == 3) {

                        if (allroundercount > 4) {

                            if (player.getRole().equals("allrounder")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }

                            }
                        }


                        if (bowlercount > 4) {
                            if (player.getRole().equals("bowler")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                        if (batsmancount > 4) {
                            if (player.getRole().equals("batsman")) {
                                if (player.isSelected() == false) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                }


                // From nine picks, a missing batsman or bowler leaves only that role pickable;
                // both missing disables every unselected player.
                if ((keepercount + batsmancount + allroundercount + bowlercount) > 8) {
                    if (batsmancount < 1) {
                        for (PlayerListGetSet player : allPlayers) {
                            if (!player.getRole().equals("batsman")) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }

                        }
                    }
                    if (bowlercount < 1) {
                        for (PlayerListGetSet player : allPlayers) {
                            if (!player.getRole().equals("bowler")) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                }
                // At ten picks, each unmet minimum leaves only its role pickable, e.g. ten picks
                // with no keeper leave only keepers enabled.
                if ((keepercount + batsmancount + allroundercount + bowlercount) == 10) {
                    if (keepercount < 1) {
                        for (PlayerListGetSet player : allPlayers) {

                            if (!player.getRole().equals("keeper")) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (allroundercount < 1) {
                        for (PlayerListGetSet player : allPlayers) {
                            if (!player.getRole().equals("allrounder")) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (batsmancount < 2) {
                        for (PlayerListGetSet player : allPlayers) {
                            if (!player.getRole().equals("batsman")) {

                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (bowlercount < 2) {
                        for (PlayerListGetSet player : allPlayers) {
                            if (!player.getRole().equals("bowler")) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                // Seven from team1 disables the rest of team1; the next loop does the same for
                // team2.
                for (PlayerListGetSet player : allPlayers) {
                    if (teamcount1 == 7) {
                        if (player.getTeam().equals("team1")) {

                            if (!player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                for (PlayerListGetSet player : allPlayers) {
                    if (teamcount2 == 7) {
                        if (player.getTeam().equals("team2")) {
                            if (!player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // Compares each credit against total_amount, the credits left after this click.
                for (PlayerListGetSet player : allPlayers) {
                    float cr = Float.parseFloat(player.getCredit());
                    if (cr > total_amount) {
                        player.setEnabled(false);
                    }
                }

                if (totalplayerselected == 11) {
                    for (PlayerListGetSet player : allPlayers) {
                        if (player.isSelected() == false) {
                            player.setEnabled(false);
                        }
                    }
                }
                // Requests a rebind of the visible rows. Each rebind reruns getView, which
                // recounts, reapplies the same rules and redraws each row from the new flags.
                notifyDataSetChanged();

                // Sets the credits-left label from the new selection, e.g. credits 9, 8.5 and 10
                // give 72.50; until a selected player is reached it reads 100. The rebind
                // requested above sets the same value again from availablecredits.
                float total_amount1 = (float) 0.0;
                boolean isAnyPlayerSelected = false;
                for (PlayerListGetSet player : allPlayers) {
                    if (player.isSelected()) {
                        float credit_points = Float.parseFloat(player.getCredit());
                        total_amount1 = total_amount1 + credit_points;
                        credits[0] = credits[0] + Double.parseDouble(players.get(position).getCredit());
                        leftamount.setText(String.format("%.2f", 100 - total_amount1));
                        isAnyPlayerSelected = true;
                    }
                    if (!isAnyPlayerSelected) {
                        leftamount.setText("100");
                    }
                }


            }
        });

        return v;
    }

    /**
     * Starts an asynchronous Retrofit request for one player's full stats in the current match,
     * keyed by player_id and HelpingClass.getMatchKey(). The response goes to
     * PlayerStatsCallback_new, which is given this adapter and the id. The request URL is logged
     * first under the tag url.
     */
    public void PlayerStats(String player_id) {

        Log.i("url", "https://www.fantasyapi.example/admin/fantasyapi/api/playerfullinfo?playerid=" + player_id + "&matchkey=" + HelpingClass.getMatchKey());


        ApiInterface apiService = ApiClient.getClient(context).create(ApiInterface.class);

        Call<ArrayList<PlayerStatsGetSet>> call = apiService.PlayerStats(player_id, HelpingClass.getMatchKey());
        call.enqueue(new PlayerStatsCallback_new(this, player_id));
    }

    /**
     * Converts dp to pixels by the display density, truncating toward zero. E.g. 48 dp at density
     * 2.75 gives 132 px, and -8.9 dp at density 2.0 gives -17 px.
     */
    public static int pxFromDp(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
