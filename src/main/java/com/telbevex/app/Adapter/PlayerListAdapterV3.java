/*
 * Binds the player rows of the team-building screen and keeps team composition limits through each
 * player's selected and enabled flags. Rows come from players, while the counts of roles, teams,
 * credits and picks are taken over the selected entries of candidatePlayers. Each getView pass
 * recounts, re-enables every unselected candidate and reapplies the rules that close roles, teams
 * or players costing too much. It also rewrites the activity's tab labels, counters, credits left,
 * star strip and continue button. A row click validates a new pick, reverts it with a toast if it
 * breaks a limit, reruns the rules and calls notifyDataSetChanged, which repeats the pass.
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

public class PlayerListAdapterV3 extends BaseAdapter {

    /**
     * Both lists are kept by reference, not copied, so flag changes made here are seen by whoever
     * holds them. players is what is shown and indexed by position; candidatePlayers is the pool
     * whose selected entries are counted. In the click check, role maximums count over players and
     * everything else over candidatePlayers.
     */
    public ArrayList<PlayerListGetSet> players, candidatePlayers;
    /**
     * Cast to CreateTeamActivity on every bind and in the click listeners, so any other Context
     * fails with ClassCastException at the first getView.
     */
    public Context context;

    /**
     * Null until the first getView, and that null test decides whether the sheet starts hidden.
     * AddToTeamClickListener reads it to expand the sheet.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * These and the widget fields below are looked up again from the activity on each bind and are
     * then used by the row click handler.
     */
    public TextView team1CountText, team2CountText;

    public TextView leftPlayersText, leftAmountText;
    public Button continueButton;
    /**
     * In captain mode, filled from HelpingClass, used to preselect candidates, then replaced by an
     * empty list that is stored back.
     */
    public ArrayList<captainListGetSet> captains;
    public TabLayout playersTab;

    /**
     * Set from the row's role in the same order as the tabs (WK 0, BAT 1, AR 2, BOWL 3). It is
     * overwritten on every bind, so it holds the last bound row's value, and any other role string
     * leaves it unchanged.
     */
    public int roleIndex;

    /**
     * When true, every bind first marks as selected the candidates whose ids appear in
     * HelpingClass's captain list.
     */
    public boolean captainMode;

    /**
     * Created and shown by PlayerDetailsClickListener before it calls PlayerStats. It is public so
     * the stats callback, built with this adapter, can reach it.
     */
    public Dialog progressDialog;
    public String logTag = "Stats";

    public ExpandableHeightListView statsList;

    /**
     * Re-read from the application context on each bind; the cast requires the Application class
     * to be GlobalVariables.
     */
    public GlobalVariables globalVariables;

    /**
     * Used here only to show toasts.
     */
    public MainActivity mainActivity;

    /**
     * Starts an asynchronous stats request for one player and the current match key, then returns
     * at once. The response goes to a PlayerStatsCallbackV3 that holds this adapter and the id.
     */
    public void PlayerStats(String id) {

        // Logs the request address, built from the player id and match key, under the url tag.
        Log.i("url", "https://www.fantasy-app.example/admin/panel/api/playerfullinfo?playerid=" + id + "&matchkey=" + HelpingClass.getMatchKey());

        // Retrofit's enqueue runs the call in the background and delivers the result to the
        // callback, so nothing here waits for it.
        ApiInterface apiInterface = ApiClient.getClient(context).create(ApiInterface.class);
        Call<ArrayList<PlayerStatsGetSet>> call = apiInterface.PlayerStats(id, HelpingClass.getMatchKey());

        call.enqueue(new PlayerStatsCallbackV3(this, id));
    }

    /**
     * captainMode is fixed for the adapter's lifetime.
     */
    public PlayerListAdapterV3(Context context, ArrayList<PlayerListGetSet> players, ArrayList<PlayerListGetSet> candidatePlayers, boolean captainMode) {
        this.context = context;
        this.players = players;
        this.candidatePlayers = candidatePlayers;
        this.captainMode = captainMode;
        mainActivity = new MainActivity();

    }

    @Override
    public int getCount() {
        // The row count follows players only; the size of candidatePlayers does not affect it.
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; the row's player is read from players by position throughout this
        // class.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row keeps its previous player's state, so every widget below must be set
        // again on each bind.
        View vi = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent only when the list has no view to recycle.
            vi = inflater.inflate(R.layout.player_list, null);
        }

        // A one-element array, so the anonymous click listener can add to it; a plain captured
        // local would have to stay effectively final.
        double[] totalCredits = {0};

        globalVariables = (GlobalVariables) context.getApplicationContext();

        final ImageView add = (ImageView) vi.findViewById(R.id.select);
        TextView enabledBg = (TextView) vi.findViewById(R.id.enabledBG);

        TextView playerName = (TextView) vi.findViewById(R.id.playerName);
        TextView selectPer = (TextView) vi.findViewById(R.id.selectionPer);
        TextView teamname = (TextView) vi.findViewById(R.id.teamName);
        TextView point = (TextView) vi.findViewById(R.id.point);
        TextView credit = (TextView) vi.findViewById(R.id.credit);
        TextView role = (TextView) vi.findViewById(R.id.role);
        ImageView image = (ImageView) vi.findViewById(R.id.img);

        LinearLayout deSelectedll = (LinearLayout) vi.findViewById(R.id.deselectedLL);
        LinearLayout selectedll = (LinearLayout) vi.findViewById(R.id.selectedLL);

        // The text fields are rewritten on every bind so a recycled row never keeps another
        // player's name, points, team or credit; the team name is upper-cased for display.
        playerName.setText(players.get(position).getName());
        point.setVisibility(View.VISIBLE);
        point.setText(players.get(position).getTotalpoints());
        teamname.setText(players.get(position).getTeamname().toUpperCase());
        credit.setText(players.get(position).getCredit());
        // Appends a percent sign to the raw text, e.g. a selectper of 42.5 shows as 42.5%.
        selectPer.setText(players.get(position).getSelectper() + "%");

        // A role other than these four leaves the role label as the recycled row had it and
        // roleIndex unchanged.
        if (players.get(position).getRole().equals("keeper")) {
            role.setText("WK");
            roleIndex = 0;
        } else if (players.get(position).getRole().equals("batsman")) {
            role.setText("BAT");
            roleIndex = 1;
        } else if (players.get(position).getRole().equals("allrounder")) {
            role.setText("AR");
            roleIndex = 2;
        } else if (players.get(position).getRole().equals("bowler")) {
            role.setText("BOWL");
            roleIndex = 3;
        }

        // Only playingstatus 1 shows selectedLL. -1 and 0 hide both layouts, and any other value
        // leaves the recycled visibility untouched.
        if (players.get(position).getPlayingstatus().equals("-1")) {
            deSelectedll.setVisibility(View.GONE);
            selectedll.setVisibility(View.GONE);
        } else if (players.get(position).getPlayingstatus().equals("1")) {
            deSelectedll.setVisibility(View.GONE);
            selectedll.setVisibility(View.VISIBLE);
        } else if (players.get(position).getPlayingstatus().equals("0")) {
            deSelectedll.setVisibility(View.GONE);
            selectedll.setVisibility(View.GONE);
        }

        // These widgets are shared by all rows, not part of this row, so every bind fetches the
        // same views again from the activity.
        leftPlayersText = (TextView) ((CreateTeamActivity) context).findViewById(R.id.leftPlayers);
        leftAmountText = (TextView) ((CreateTeamActivity) context).findViewById(R.id.leftAmount);
        team1CountText = ((CreateTeamActivity) context).findViewById(R.id.team1);
        team2CountText = ((CreateTeamActivity) context).findViewById(R.id.team2);
        continueButton = (Button) ((CreateTeamActivity) context).findViewById(R.id.btnContinue);
        LinearLayout cll = (LinearLayout) ((CreateTeamActivity) context).findViewById(R.id.counterll);

        // The tab layout must hold at least four tabs, because their labels are rewritten at the
        // end of each bind.
        playersTab = ((CreateTeamActivity) context).findViewById(R.id.playersTab);

        // Hidden is only a valid state for a hideable sheet, so setHideable must come before the
        // STATE_HIDDEN request, which only the first bind makes, so a rebind leaves an open sheet
        // open. The peek height is given in pixels.
        boolean firstSheetBind = bottomSheetBehavior == null;
        // from() throws IllegalArgumentException unless bottom_sheet1's layout params carry a
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(((CreateTeamActivity) context).findViewById(R.id.bottom_sheet1));
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(300);
        if (firstSheetBind) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        // Replaced on every bind. Each collapse is turned into hidden, so the sheet is only ever
        // expanded or hidden, and dragging it down to its peek height closes it.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // A fresh listener per bind ties the recycled image view to the current position, so
        // tapping it opens this player's details.
        image.setOnClickListener(new PlayerDetailsClickListener(this, position));


        // An empty image string loads the bundled default instead, which also replaces any picture
        // a recycled row still shows.
        if (!players.get(position).getImage().equals("")) {
            Picasso.get().load(players.get(position).getImage()).into(image);
        } else {
            Picasso.get().load(R.drawable.player_default).into(image);
        }


        if (captainMode) {
            // Each captain id is matched by a linear scan of candidatePlayers. When several
            // entries share an id, only the last one is marked, and ids with no match are ignored.
            captains = HelpingClass.getCaptainList();

            for (captainListGetSet captain : captains) {
                // The index restarts at -1 for each captain, so a miss cannot reuse the previous
                // captain's match.
                int selectedIndex = -1;

                for (int i = 0; i < this.candidatePlayers.size(); i++) {
                    if (this.candidatePlayers.get(i).getId().equals(captain.getId())) {
                        selectedIndex = i;
                    }
                }

                if (selectedIndex >= 0) {
                    this.candidatePlayers.get(selectedIndex).setSelected(true);
                }
            }

            // Team counts over the selected candidates; the same values are written to the
            // counters again later in the bind.
            int count_team1 = 0;
            int count_team2 = 0;

            for (PlayerListGetSet player : this.candidatePlayers) {

                if (player.isSelected()) {

                    if (player.getTeam().equals("team1")) {
                        count_team1++;
                    }

                    if (player.getTeam().equals("team2")) {
                        count_team2++;
                    }
                }
            }

            team1CountText.setText(count_team1 + "");
            team2CountText.setText(count_team2 + "");

            // Credits left, shown with two decimals: with picks of 9 and 8.5 it shows 82.50, and
            // with nothing picked it shows 100. The plain float written later in this bind
            // replaces this text.
            float tempCredits = 0;
            boolean anySelected = false;
            for (PlayerListGetSet player : this.candidatePlayers) {

                if (player.isSelected()) {
                    tempCredits = tempCredits + Float.parseFloat(player.getCredit());
                    totalCredits[0] = totalCredits[0] + Double.parseDouble(players.get(position).getCredit());

                    leftAmountText.setText(String.format("%.2f", 100 - tempCredits));

                    anySelected = true;
                }
                if (!anySelected) {
                    leftAmountText.setText("100");
                }
            }

            // The flags already set on candidatePlayers stay; only the stored captain list is
            // emptied.
            captains = new ArrayList<>();

            HelpingClass.setCaptainList(captains);
        }

        // A selected row is forced enabled and drawn with the cream background and minus icon; an
        // unselected one gets white and a plus icon.
        if (players.get(position).isSelected()) {

            players.get(position).setEnabled(true);
            vi.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFF0")));
            add.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_circle));
        } else {
            vi.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            add.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus_circle));
        }

        // Reads the enabled flag before this bind's rule pass below recomputes it, so the greyed
        // look comes from the last pass, run by an earlier bind or by the click handler. A
        // disabled view does not perform clicks from touches, so a greyed row cannot be picked by
        // tapping it.
        if (!players.get(position).isEnabled()) {

            vi.setEnabled(false);
            enabledBg.setVisibility(View.VISIBLE);

        } else {
            vi.setEnabled(true);
            enabledBg.setVisibility(View.GONE);
        }

        // One pass over the selected candidates. tempCredits starts at the budget of 100 and drops
        // by each credit, so picks of 9, 8.5 and 10 leave 72.5. Roles or teams outside the listed
        // strings count only toward selectedPlayerCount.
        float tempCredits = 100;

        int bowlerCount = 0;
        int batsmanCount = 0;
        int keeperCount = 0;
        int allrounderCount = 0;
        int team_1_count = 0;
        int team_2_count = 0;
        int selectedPlayerCount = 0;

        for (PlayerListGetSet player : this.candidatePlayers) {

            if (player.isSelected()) {

                selectedPlayerCount++;

                tempCredits = tempCredits - Float.parseFloat(player.getCredit());

                if (player.getTeam().equals("team1")) {
                    team_1_count++;
                }

                if (player.getTeam().equals("team2")) {
                    team_2_count++;
                }
                if (player.getRole().equals("keeper")) {
                    keeperCount++;
                }
                if (player.getRole().equals("batsman")) {
                    batsmanCount++;
                }
                if (player.getRole().equals("bowler")) {
                    bowlerCount++;
                }
                if (player.getRole().equals("allrounder")) {
                    allrounderCount++;
                }
            }
        }

        // Every unselected candidate is reset to enabled, so the rules below only need to close
        // roles. No rule touches a selected player, because each one checks isSelected first.
        for (PlayerListGetSet player : this.candidatePlayers) {
            if (!player.isSelected()) {
                player.setEnabled(true);
            }
        }

        // Per-role maximums are six batters, six bowlers, four all-rounders and four keepers, and
        // reaching one closes that role. The at-one-below blocks re-enable the role before the
        // combination rules run, so those rules can still close it.
        if (batsmanCount == 6) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("batsman") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }

        if (batsmanCount == 5)
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("batsman") && !player.isSelected()) {
                    player.setEnabled(true);
                }
            }

        if (bowlerCount == 6)
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("bowler") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        if (bowlerCount == 5) {
            for (PlayerListGetSet player : this.candidatePlayers) {

                if (player.getRole().equals("bowler") && !player.isSelected()) {
                    player.setEnabled(true);
                }
            }
        }
        if (allrounderCount == 4)
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        if (allrounderCount == 3) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(true);
                }
            }
        }

        if (keeperCount == 4) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }
        if (keeperCount == 3) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(true);
                }
            }
        }
        // Keepers and all-rounders together are capped at five. Each split that sums to five (4+1,
        // 3+2, 2+3, 1+4) closes both roles.
        if (keeperCount == 4 && allrounderCount == 1) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }

        if (keeperCount == 3 && allrounderCount == 2) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }

        if (keeperCount == 2 && allrounderCount == 3) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }

        if (keeperCount == 1 && allrounderCount == 4) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }

        // These rules keep room for the minimum the click check demands at the eleventh pick:
        // three batters, three bowlers, one keeper and one all-rounder. Three keepers plus four
        // batters fill 7 slots, and the other 4 must be three bowlers and an all-rounder, so
        // keepers and batters close. When batsmanCount is 3 or less, it is the bowler count that
        // exceeds 3, and bowlers close instead.
        if (keeperCount > 2 && (batsmanCount > 3 || bowlerCount > 3)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount > 3) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // Four keepers plus exactly three batters (or bowlers) fill 7 slots, leaving 4 for the
        // other side's three and an all-rounder. Batters win when both counts are 3.
        if (keeperCount > 3 && (batsmanCount == 3 || bowlerCount == 3)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount == 3) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // Two keepers plus five batters (or bowlers) also make 7, leaving exactly the other side's
        // three and one all-rounder.
        if (keeperCount > 1 && (batsmanCount > 4 || bowlerCount > 4)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount > 4) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // These three rules repeat the keeper reasoning with all-rounders in its place. Four
        // all-rounders with 3, three with 4, and two with 5 of one side each fill 7 slots, leaving
        // the other side's three and a keeper.
        if (allrounderCount > 3 && (batsmanCount == 3 || bowlerCount == 3)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount == 3) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        if (allrounderCount > 2 && (batsmanCount > 3 || bowlerCount > 3)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount > 3) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        if (allrounderCount > 1 && (batsmanCount > 4 || bowlerCount > 4)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount > 4) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // Five or more keepers and all-rounders with at least three batters make at least 8 picks.
        // The last 3 slots must all be bowlers, so keepers, all-rounders and batters close; the
        // bowler branch mirrors this.
        if ((keeperCount + allrounderCount) > 4 && (batsmanCount > 2 || bowlerCount > 2)) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("allrounder") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getRole().equals("keeper") && !player.isSelected()) {
                    player.setEnabled(false);
                }
            }

            if (batsmanCount > 2) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // Four keepers or all-rounders plus four batters is 8, leaving exactly three bowlers. Only
        // the batter side closes here, and keepers and all-rounders stay as the earlier rules left
        // them.
        if ((keeperCount + allrounderCount) > 3 && (batsmanCount > 3 || bowlerCount > 3)) {
            if (batsmanCount > 3) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            } else {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // From eight picks on, a role still at zero needs all three remaining slots. With no
        // batters, keepers, all-rounders and bowlers close.
        if (selectedPlayerCount > 7) {
            if (batsmanCount == 0) {

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

            if (bowlerCount == 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // From nine picks on, a single batter or bowler needs both remaining slots for that role.
        if (selectedPlayerCount > 8) {
            if (batsmanCount == 1) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

            if (bowlerCount == 1) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

        }

        // From ten picks on, the last slot is kept for whichever minimum is still short. No
        // keeper, two batters, no all-rounder or two bowlers each close every other role. If two
        // of these hold together, every role closes.
        if (selectedPlayerCount > 9) {

            if (keeperCount == 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

            if (batsmanCount == 2) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

            if (allrounderCount == 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

            if (bowlerCount == 2) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }

                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }

        }


        // Six batters leave five slots that must hold exactly three bowlers, one keeper and one
        // all-rounder. Each of those roles closes once its share is met, e.g. the third bowler
        // closes bowling.
        if (batsmanCount > 5) {
            if (bowlerCount > 2) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("bowler") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
            if (allrounderCount > 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
            if (keeperCount > 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }
        // The same split with six bowlers and the batters taking the three places.
        if (bowlerCount > 5) {
            if (batsmanCount > 2) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("batsman") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
            if (allrounderCount > 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("allrounder") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
            if (keeperCount > 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (player.getRole().equals("keeper") && !player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // At exactly eight picks with no bowlers, only bowlers stay open; the batter case is the
        // mirror.
        if (selectedPlayerCount == 8) {
            if (bowlerCount == 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (!(player.getRole().equals("bowler"))) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
            if (batsmanCount == 0) {
                for (PlayerListGetSet player : this.candidatePlayers) {
                    if (!(player.getRole().equals("batsman"))) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
            }
        }

        // At most seven players per side: the seventh pick from a team closes the rest of that
        // team.
        if (team_1_count == 7) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getTeam().equals("team1")) {
                    if (!player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }
        if (team_2_count == 7) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                if (player.getTeam().equals("team2")) {
                    if (!player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // The budget rule closes any unselected player costing strictly more than what is left.
        // With 7.5 left, a 7.5 player stays open and an 8.0 one closes.
        for (PlayerListGetSet player : this.candidatePlayers) {
            if ((Float.parseFloat(player.getCredit()) > tempCredits)) {
                if (!player.isSelected()) {
                    player.setEnabled(false);
                }
            }
        }

        // A full team of eleven closes everyone else.
        if (selectedPlayerCount == 11) {
            for (PlayerListGetSet player : this.candidatePlayers) {
                {
                    if (!player.isSelected()) {
                        player.setEnabled(false);
                    }
                }
            }
        }

        // The tab labels show the selected count per role in tab order, e.g. BAT (4). getTabAt
        // returns null for a missing tab, so a layout with fewer than four tabs throws here.
        playersTab.getTabAt(0).setText("WK" + " (" + keeperCount + ")");
        playersTab.getTabAt(1).setText("BAT" + " (" + batsmanCount + ")");
        playersTab.getTabAt(2).setText("AR" + " (" + allrounderCount + ")");
        playersTab.getTabAt(3).setText("BOWL" + " (" + bowlerCount + ")");

        // Shows the number selected so far.
        leftPlayersText.setText(String.valueOf(selectedPlayerCount));
        // Plain float text such as 72.5 or 100.0; it replaces the two-decimal text from captain
        // mode.
        leftAmountText.setText(tempCredits + "");

        team1CountText.setText(team_1_count + "");
        team2CountText.setText(team_2_count + "");

        // The number of empty stars to draw, 11 minus picks, so 4 picks give 4 filled and 7 empty
        // stars. Above eleven it turns negative and the empty-star loop does not run.
        int counter = 11 - selectedPlayerCount;

        // Every row's bind rebuilds the whole strip, so without this clear the stars would pile up
        // once per visible row.
        cll.removeAllViews();

        // One filled star per pick.
        for (int i = 0; i < selectedPlayerCount; i++) {

            RelativeLayout layout = new RelativeLayout(context);

            // Cells are 48x30 dp with negative margins, 8.9 dp at the sides and 6 dp top and
            // bottom, so neighbouring stars overlap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxFromDp(48, context), pxFromDp(30, context));
            params.setMargins(pxFromDp(-8.9f, context), pxFromDp(-6, context), pxFromDp(-8.9f, context), pxFromDp(-6, context));
            layout.setLayoutParams(params);

            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.star_selected));
            layout.addView(imageView);

            final TextView textView = new TextView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.gravity = Gravity.CENTER;
            textView.setLayoutParams(params1);
            textView.setText(String.valueOf(selectedPlayerCount));
            textView.setTextSize(9);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.white));


            // Only the last filled star gets the label, showing the pick count; with 4 picks the
            // fourth star reads 4.
            if (i == (selectedPlayerCount - 1)) {
                layout.addView(textView);
            }

            cll.addView(layout);
        }

        // One empty star per open slot.
        for (int j = 0; j < counter; j++) {
            RelativeLayout layout = new RelativeLayout(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxFromDp(48, context), pxFromDp(30, context));
            params.setMargins(pxFromDp(-8.9f, context), pxFromDp(-6, context), pxFromDp(-8.9f, context), pxFromDp(-6, context));
            layout.setLayoutParams(params);

            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.star_deselcted));
            layout.addView(imageView);

            final TextView textView = new TextView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.gravity = Gravity.CENTER;
            textView.setLayoutParams(params1);
            // The last empty star carries 11, so the strip reads from the current count up to 11.
            textView.setText(String.valueOf(11));
            textView.setTextSize(9);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.text_color));

            if (j == (counter - 1)) {
                layout.addView(textView);
            }
            cll.addView(layout);
        }

        // Eleven enables the button in green and ten greys it out. Other counts leave it as it
        // was, so after leaving eleven it turns grey only when the count is at ten during a bind.
        if (selectedPlayerCount == 11) {
            continueButton.setEnabled(true);
            continueButton.setTextColor(context.getResources().getColor(R.color.white));
            continueButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_light_green));

        } else if (selectedPlayerCount == 10) {
            continueButton.setEnabled(false);
            continueButton.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            continueButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray));
        }

        // the click rules below compare against the selection count taken when this row was bound
        final int selectedCountAtBind = selectedPlayerCount;

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A deselection is never checked. Only a new pick runs the validation chain, and
                // the counts there already include the player just picked.
                if (players.get(position).isSelected()) {
                    players.get(position).setSelected(false);

                } else {
                    players.get(position).setSelected(true);

                    int c_bowlerCount = 0;
                    int c_batsmanCount = 0;
                    int c_keeperCount = 0;
                    int c_allrounderCount = 0;

                    // The role maximums are counted over players, the shown rows. The minimums,
                    // team caps and total below count over candidatePlayers.
                    for (PlayerListGetSet player : players) {

                        if (player.isSelected()) {

                            if (player.getRole().equals("keeper")) {
                                c_keeperCount++;
                            }
                            if (player.getRole().equals("batsman")) {
                                c_batsmanCount++;
                            }

                            if (player.getRole().equals("bowler")) {
                                c_bowlerCount++;
                            }

                            if (player.getRole().equals("allrounder")) {
                                c_allrounderCount++;
                            }
                        }
                    }

                    // The minimum checks use these role counts from candidatePlayers, which can
                    // differ from the counts taken over players above.
                    int poolKeepers = 0;
                    int poolAllRounders = 0;
                    int poolBatters = 0;
                    int poolBowlers = 0;

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.isSelected()) {
                            if (player.getRole().equals("keeper")) {
                                poolKeepers++;
                            }
                            if (player.getRole().equals("batsman")) {
                                poolBatters++;
                            }
                            if (player.getRole().equals("bowler")) {
                                poolBowlers++;
                            }
                            if (player.getRole().equals("allrounder")) {
                                poolAllRounders++;
                            }
                        }
                    }

                    // This count includes the new pick, so it is one more than before the click,
                    // e.g. 11 on the eleventh pick.
                    int selectedPlayers = 0;

                    int CountTeam1 = 0;
                    int CountTeam2 = 0;

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.isSelected()) {

                            selectedPlayers++;

                            if (player.getTeam().equals("team1")) {
                                CountTeam1++;
                            }

                            if (player.getTeam().equals("team2")) {
                                CountTeam2++;
                            }
                        }
                    }

                    // The sum of the selected credits, not what is left.
                    float tempCredits = 0;

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.isSelected()) {
                            tempCredits = tempCredits + Float.parseFloat(player.getCredit());
                        }
                    }

                    // The checks form one else-if chain, so the first matching branch decides. Any
                    // rejection reverts the new pick and shows a toast. A twelfth pick makes
                    // selectedPlayers 12 and is reverted here.
                    if (selectedPlayers > 11) {
                        players.get(position).setSelected(false);

                        mainActivity.showToast(context, "You can select maximum 11 players in your team");

                    } else if ((c_keeperCount > 4 || c_batsmanCount > 6 || c_bowlerCount > 6 || c_allrounderCount > 4)) {

                        // A fifth keeper or all-rounder, or a seventh batter or bowler, is undone.
                        // The keeper and batter messages exclude each other; the bowler and
                        // all-rounder ones are tested on their own.
                        players.get(position).setSelected(false);

                        if (c_keeperCount > 4) {
                            mainActivity.showToast(context, "You can choose maximum 4 wicketkeeper");
                        } else if (c_batsmanCount > 6) {
                            mainActivity.showToast(context, "You can choose maximum 6 batsman");
                        }
                        if (c_bowlerCount > 6) {
                            mainActivity.showToast(context, "You can choose maximum 6 bowlers");
                        }
                        if (c_allrounderCount > 4) {
                            mainActivity.showToast(context, "You can choose maximum 4 All-rounders");
                        }
                    } else if (CountTeam1 > 7 || CountTeam2 > 7) {
                        // An eighth player from one team is undone.
                        players.get(position).setSelected(false);
                        mainActivity.showToast(context, "You can select maximum of 7 players from a team");
                    } else if ((selectedPlayers > 10 && (poolBowlers < 3 || poolBatters < 3 || poolKeepers < 1 || poolAllRounders < 1))) {
                        // The eleventh pick must complete the minimums; if it leaves only 2
                        // bowlers, it is undone with the bowler message. The inner chain covers
                        // every case of the outer test, so this branch always reverts.
                        if (poolBowlers < 3) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 3 bowlers");
                        } else if (poolBatters < 3) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 3 batsman");
                        } else if (poolKeepers == 0) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 1 wicket-keeper");
                        } else if (poolAllRounders < 1) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 1 All-rounder");
                        }
                    } else if ((selectedPlayers > 9 && (poolKeepers == 0 && poolAllRounders == 0 || poolBowlers == 1 || poolBatters == 1))) {

                        // && binds tighter than ||, so the tenth-pick test reads (no keeper and no
                        // all-rounder) or one bowler or one batter. With one bowler and one slot
                        // left, three bowlers are out of reach. Every case of the outer test is
                        // reverted by one of these branches.
                        if (poolKeepers == 0) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 1 wicket-keeper");
                        } else if (poolAllRounders == 0) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 1 All-rounder");
                        } else if (poolBowlers == 1) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 3 Bowlers");
                        } else if (poolBatters == 1) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 3 Batsman");
                        }
                    } else if (selectedPlayers > 8) {

                        // On the ninth pick two slots remain, so a batter or bowler count still at
                        // zero cannot reach three.
                        if (poolBowlers == 0 || poolBatters == 0) {
                            if (poolBowlers == 0) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Bowlers");
                            } else if (poolBatters == 0) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Batsman");
                            }
                        }
                    } else if ((selectedPlayers > 7)) {
                        // On the eighth pick three slots remain. After 2 keepers and 6 bowlers the
                        // team still needs three batters and an all-rounder, four players, so the
                        // pick is undone and the message names the short side. The next two tests
                        // apply the same count to 3 keepers or all-rounders with 5 of one side,
                        // and to 4 all-rounders with 4; each is tried only if the earlier one did
                        // not match.
                        if ((poolKeepers > 1 || poolAllRounders > 1) && (poolBowlers > 5 || poolBatters > 5)) {

                            if (poolBowlers > 5) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Batsman");

                            } else if (poolBatters > 5) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Bowlers");

                            }
                        } else if ((poolKeepers > 2 || poolAllRounders > 2) && (poolBowlers > 4 || poolBatters > 4)) {

                            if (poolBowlers > 4) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Batsman");
                            } else if (poolBatters > 4) {

                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Bowlers");
                            }
                        } else if (poolAllRounders > 3 && (poolBowlers > 3 || poolBatters > 3)) {

                            if (poolBowlers > 3) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Batsman");
                            } else if (poolBatters > 3) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Bowlers");
                            }
                        }
                    } else if (selectedPlayers > 6) {

                        // A seventh pick with no batters and no bowlers leaves four slots for six
                        // required players. The inner test always gives the bowler message,
                        // because both counts are zero.
                        if (poolBowlers == 0 && poolBatters == 0) {

                            if (poolBowlers == 0) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Bowlers");
                            } else if (poolBatters == 0) {
                                players.get(position).setSelected(false);
                                mainActivity.showToast(context, "Choose atleast 3 Batsman");
                            }
                        }
                    } else if (selectedPlayers > 5) {
                        // A sixth pick with three keepers and three all-rounders leaves five slots
                        // for the six batters and bowlers required.
                        if ((poolKeepers > 2 && poolAllRounders > 2)) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(context, "Choose atleast 3 Batsman");
                        }
                    } else if (tempCredits > 100) {
                        // Reached only when no earlier branch matched, which needs five picks or
                        // fewer. Past that, the budget is held by the enabled rule that closes
                        // players costing more than what is left.
                        players.get(position).setSelected(false);
                        mainActivity.showToast(context, "Not enough credit");
                    }
                }

                for (PlayerListGetSet player : players) {
                    player.isSelected();
                }

                // The same recount and rule pass as in the bind, run now so the flags are current
                // before the list redraws.
                float tempCredits = 100;

                int bowlerCount = 0;
                int batsmanCount = 0;
                int keeperCount = 0;
                int allrounderCount = 0;
                int team_1_count = 0;
                int team_2_count = 0;

                for (PlayerListGetSet player : candidatePlayers) {

                    if (player.isSelected()) {
                        tempCredits = tempCredits - Float.parseFloat(player.getCredit());

                        if (player.getTeam().equals("team1")) {
                            team_1_count++;
                        }

                        if (player.getTeam().equals("team2")) {
                            team_2_count++;
                        }
                        if (player.getRole().equals("keeper")) {
                            keeperCount++;
                        }
                        if (player.getRole().equals("batsman")) {
                            batsmanCount++;
                        }
                        if (player.getRole().equals("bowler")) {
                            bowlerCount++;
                        }
                        if (player.getRole().equals("allrounder")) {
                            allrounderCount++;
                        }
                    }
                }

                // Only the team counters are written here; the tab labels, star strip, pick count
                // and continue button wait for the rebind.
                team1CountText.setText(team_1_count + "");
                team2CountText.setText(team_2_count + "");

                for (PlayerListGetSet player : candidatePlayers) {
                    if (!player.isSelected()) {
                        player.setEnabled(true);
                    }
                }

                // The maximums are checked again against the counts after this click, so a sixth
                // batter just picked closes batting before the list redraws.
                if (batsmanCount == 6) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("batsman") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (batsmanCount == 5)
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("batsman") && !player.isSelected()) {
                            player.setEnabled(true);
                        }
                    }
                if (bowlerCount == 6) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("bowler") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (bowlerCount == 5) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("bowler") && !player.isSelected()) {
                            player.setEnabled(true);
                        }
                    }
                }
                if (allrounderCount == 4) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (allrounderCount == 3) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(true);
                        }
                    }
                }
                if (keeperCount == 4) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }
                if (keeperCount == 3) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(true);
                        }
                    }
                }

                // Each keeper-plus-all-rounder split of five closes both roles, as in the bind
                // pass.
                if (keeperCount == 4 && allrounderCount == 1) {

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }

                if (keeperCount == 3 && allrounderCount == 2) {

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }

                if (keeperCount == 2 && allrounderCount == 3) {

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }

                if (keeperCount == 1 && allrounderCount == 4) {

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }

                // The minimum-reservation rules match the bind's: a third keeper next to four
                // batters closes keepers and batters.
                if (keeperCount > 2 && (batsmanCount > 3 || bowlerCount > 3)) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount > 3) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                if (keeperCount > 3 && (batsmanCount == 3 || bowlerCount == 3)) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount == 3) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                if (keeperCount > 1 && (batsmanCount > 4 || bowlerCount > 4)) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount > 4) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                if (allrounderCount > 3 && (batsmanCount == 3 || bowlerCount == 3)) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount == 3) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                if (allrounderCount > 2 && (batsmanCount > 3 || bowlerCount > 3)) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount > 3) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                if (allrounderCount > 1 && (batsmanCount > 4 || bowlerCount > 4)) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount > 4) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // Five keepers and all-rounders with three batters fill eight slots, and bowling
                // is the only role left open.
                if ((keeperCount + allrounderCount) > 4 && (batsmanCount > 2 || bowlerCount > 2)) {

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("allrounder") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getRole().equals("keeper") && !player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }

                    if (batsmanCount > 2) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                if ((keeperCount + allrounderCount) > 3 && (batsmanCount > 3 || bowlerCount > 3)) {

                    if (batsmanCount > 3) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    } else {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // A row bound with 7 picked and clicked to make an eighth still sees 7 here. This
                // block is skipped now and applied by the rebind, which counts 8.
                if (selectedCountAtBind > 7) {
                    if (batsmanCount == 0) {

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }

                    if (bowlerCount == 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // A ninth pick made from a row bound at 8 leaves this block to the rebind.
                if (selectedCountAtBind > 8) {
                    if (batsmanCount == 1) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }

                    if (bowlerCount == 1) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }

                }

                // A click that makes the tenth pick has selectedCountAtBind 9, so the last-slot
                // reservation applies only on the rebind.
                if (selectedCountAtBind > 9) {

                    if (keeperCount == 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }

                    if (batsmanCount == 2) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }

                    if (allrounderCount == 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }

                    if (bowlerCount == 2) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }

                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }


                // This runs with the live counts, so a sixth batter picked by this click closes
                // all-rounders at once if one is already in the team.
                if (batsmanCount > 5) {
                    if (bowlerCount > 2) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("bowler") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                    if (allrounderCount > 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                    if (keeperCount > 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }
                if (bowlerCount > 5) {
                    if (batsmanCount > 2) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("batsman") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                    if (allrounderCount > 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("allrounder") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                    if (keeperCount > 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (player.getRole().equals("keeper") && !player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // This is keyed to the count at bind time. A row bound at 8 with no bowler and
                // then deselected still closes every non-bowler here, and the rebind at 7 opens
                // them again.
                if (selectedCountAtBind == 8) {
                    if (bowlerCount == 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (!(player.getRole().equals("bowler"))) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                    if (batsmanCount == 0) {
                        for (PlayerListGetSet player : candidatePlayers) {
                            if (!(player.getRole().equals("batsman"))) {
                                if (!player.isSelected()) {
                                    player.setEnabled(false);
                                }
                            }
                        }
                    }
                }

                // The team caps use the live counts, so a seventh pick from one side closes that
                // side immediately.
                if (team_1_count == 7) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getTeam().equals("team1")) {
                            if (!player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }
                if (team_2_count == 7) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        if (player.getTeam().equals("team2")) {
                            if (!player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // tempCredits here is again the budget left, 100 minus the picks, unlike the sum
                // used by the check above.
                for (PlayerListGetSet player : candidatePlayers) {
                    if ((Float.parseFloat(player.getCredit()) > tempCredits)) {
                        if (!player.isSelected()) {
                            player.setEnabled(false);
                        }
                    }
                }

                // A click that makes the eleventh pick sees selectedCountAtBind 10 here. The rest
                // of the pool is closed by the rebind, where the count is 11; until then only the
                // rules above apply.
                if (selectedCountAtBind == 11) {
                    for (PlayerListGetSet player : candidatePlayers) {
                        {
                            if (!player.isSelected()) {
                                player.setEnabled(false);
                            }
                        }
                    }
                }

                // Tells the list its data changed, so visible rows rebind and getView repeats the
                // recount and refreshes the shared widgets.
                notifyDataSetChanged();

                // The same two-decimal credits-left text as in captain mode: 100 minus picks of 9
                // and 8.5 shows 82.50, or 100 with nothing picked. The rebind later writes the
                // same label again as a plain float.
                boolean anySelected = false;
                float playerwaleCredits = 0;
                for (PlayerListGetSet player : candidatePlayers) {
                    if (player.isSelected()) {
                        playerwaleCredits = playerwaleCredits + Float.parseFloat(player.getCredit());
                        totalCredits[0] = totalCredits[0] + Double.parseDouble(players.get(position).getCredit());

                        leftAmountText.setText(String.format("%.2f", 100 - playerwaleCredits));

                        anySelected = true;
                    }
                    if (!anySelected) {
                        leftAmountText.setText("100");
                    }
                }
            }
        });
        return vi;
    }

    /**
     * Converts dp to whole pixels by multiplying by the screen density and truncating toward zero.
     * At density 2.75, 48 dp gives 132, and -8.9 dp gives -24 from -24.475.
     */
    public static int pxFromDp(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * scale));
    }
}
