/*
 * Binds a list of players for building an 11-player team and enforces the team rules as players
 * are picked. getView fills one row and rewrites the shared counters in the hosting
 * CreateTeamActivity: players per side, credit left, role tab counts, the star strip and the
 * continue button. It also recomputes which players may still be picked. A row tap toggles
 * selection, rolls the pick back with a toast if a rule breaks, and calls notifyDataSetChanged so
 * every visible row is bound again. Rule counts come from teamPlayers while rows come from
 * players, and the selected and enabled flags live on the PlayerListGetSet objects.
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
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.PlayerListGetSet;
import com.telbevex.app.GetSet.PlayerStatsGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;

public class PlayerListAdapter extends BaseAdapter {
    /**
     * Must be a CreateTeamActivity, because getView and the listener classes cast it to look up
     * views in that activity.
     */
    public Context context;
    public String statsLogTag = "Stats";
    /**
     * Set from the bound row's role (keeper 0, batsman 1, allrounder 2, bowler 3); an unrecognised
     * role leaves the previous value.
     */
    public int roleIndex;
    public ArrayList<captainListGetSet> captains;
    public UserSessionManager sessionManager;
    /**
     * When true, getView restores picks from the captain list held by HelpingClass before applying
     * the rules.
     */
    public boolean captainMode;
    public ApiInterface apiInterface;
    /**
     * Assigned by PlayerDetailClickListener and given its adapter by PlayerStatsCallback; it stays
     * null until a player image is first tapped.
     */
    public ExpandableHeightListView statsList;
    /**
     * Recreated for each stats request and dismissed by PlayerStatsCallback on success or by the
     * Cancel listener after an error.
     */
    public Dialog progressDialog;
    public TabLayout tabLayout;
    public GlobalVariables globalVariables;
    /**
     * Taken from the activity's sheet view on every bind; the stats callback and the sheet's
     * select button expand it.
     */
    public BottomSheetBehavior bottomSheet;
    /**
     * Header views of the activity, found again on every bind and reused by the row click
     * handlers.
     */
    public TextView leftAmountText, leftPlayersText, team1Text, team2Text;
    public Button continueButton;
    /**
     * Rows shown by this adapter; getCount returns its size, so every position passed to getView
     * indexes into it.
     */
    public ArrayList<PlayerListGetSet> players;
    /**
     * Players the team counts and credit are computed over; the enabled flags of these objects are
     * rewritten on every bind and every row tap.
     */
    public ArrayList<PlayerListGetSet> teamPlayers;
    /**
     * Used only to call showToast with this adapter's context.
     */
    public MainActivity mainActivity;

    /**
     * The lists are stored by reference, so selection changes made here are visible in the
     * caller's lists as well.
     */
    public PlayerListAdapter(Context context, UserSessionManager sessionManager, ApiInterface apiInterface, ArrayList<PlayerListGetSet> players, ArrayList<PlayerListGetSet> teamPlayers, boolean captainMode) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.players = players;
        this.teamPlayers = teamPlayers;
        this.captainMode = captainMode;
        this.apiInterface = apiInterface;
        mainActivity = new MainActivity();
    }

    @Override
    public int getCount() {
        return players.size();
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
    public View getView(final int position, View customView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused, so each visual state below is set in every branch it has;
        // anything left unset keeps the previous row's value.
        if (customView == null) {
            customView = inflater.inflate(R.layout.player_list, null);
        }
        // A one-element array lets the anonymous click listener add to this total, because an
        // inner class can only capture effectively final locals.
        final double[] creditReduce = {0};
        // The application object must be a GlobalVariables, or this cast throws
        // ClassCastException.
        globalVariables = (GlobalVariables) context.getApplicationContext();
        final ImageView select = customView.findViewById(R.id.select);
        final TextView disabledTxt = customView.findViewById(R.id.enabledBG);
        final TextView nametxt = customView.findViewById(R.id.playerName);
        final TextView pointstxt = customView.findViewById(R.id.point);
        final TextView creditTxt = customView.findViewById(R.id.credit);
        final TextView roletxt = customView.findViewById(R.id.role);
        final TextView teamName = customView.findViewById(R.id.teamName);
        final TextView selectionPer = customView.findViewById(R.id.selectionPer);
        final ImageView img_view = customView.findViewById(R.id.img);
        final LinearLayout deselectedLL = customView.findViewById(R.id.deselectedLL);
        final LinearLayout selectedLL = customView.findViewById(R.id.selectedLL);
        nametxt.setText(players.get(position).getName());
        pointstxt.setText(players.get(position).getTotalpoints());
        teamName.setText(players.get(position).getTeamname().toUpperCase());
        creditTxt.setText(players.get(position).getCredit());
        // The selection percentage is shown as returned, with "%" appended.
        selectionPer.setText(players.get(position).getSelectper() + "%");
        // Maps the role string to a short tab label. A role outside these four leaves the label of
        // the recycled row.
        if (players.get(position).getRole().equals("keeper")) {
            roletxt.setText("WK");
            roleIndex = 0;
        }
        else if (players.get(position).getRole().equals("batsman")) {
            roletxt.setText("BAT");
            roleIndex = 1;
        }
        else if (players.get(position).getRole().equals("allrounder")) {
            roletxt.setText("AR");
            roleIndex = 2;
        }
        else if (players.get(position).getRole().equals("bowler")) {
            roletxt.setText("BOWL");
            roleIndex = 3;
        }
        // Playing status "1" shows selectedLL, while "-1" and "0" hide both layouts. Any other
        // value leaves the recycled row's visibility as it was.
        if (players.get(position).getPlayingstatus().equals("-1")) {
            deselectedLL.setVisibility(View.GONE);
            selectedLL.setVisibility(View.GONE);
        }
        else if (players.get(position).getPlayingstatus().equals("1")) {
            deselectedLL.setVisibility(View.GONE);
            selectedLL.setVisibility(View.VISIBLE);
        }
        else if (players.get(position).getPlayingstatus().equals("0")) {
            deselectedLL.setVisibility(View.GONE);
            selectedLL.setVisibility(View.GONE);
        }
        // These views belong to the activity, not the row, so every row bind overwrites the same
        // shared counters.
        leftPlayersText = (TextView) ((CreateTeamActivity) context).findViewById(R.id.leftPlayers);
        leftAmountText = (TextView) ((CreateTeamActivity) context).findViewById(R.id.leftAmount);
        team1Text = (TextView) ((CreateTeamActivity) context).findViewById(R.id.team1);
        team2Text = (TextView) ((CreateTeamActivity) context).findViewById(R.id.team2);
        continueButton = (Button) ((CreateTeamActivity) context).findViewById(R.id.btnContinue);
        final LinearLayout counterLL = (LinearLayout) ((CreateTeamActivity) context).findViewById(R.id.counterll);
        tabLayout = (TabLayout) ((CreateTeamActivity) context).findViewById(R.id.playersTab);
        View bottomSheets = ((CreateTeamActivity) context).findViewById(R.id.bottom_sheet1);
        // from() needs a view whose layout params carry a BottomSheetBehavior. The sheet is hidden
        // only on this adapter's first bind, so later list refreshes leave it as it is.
        boolean firstBind = bottomSheet == null;
        bottomSheet = BottomSheetBehavior.from(bottomSheets);
        // Hideable lets the sheet be moved to STATE_HIDDEN here and in the callback. The peek
        // height is in raw pixels and is not scaled by density.
        bottomSheet.setHideable(true);
        bottomSheet.setPeekHeight(300);
        if (firstBind)
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Each bind installs a new callback in place of the previous one, so only one is active at
        // a time.
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A collapsed sheet is hidden instead of staying at peek height
                if (PlayerListAdapter.this.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    PlayerListAdapter.this.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // A fresh listener per bind captures this row's position for the detail sheet.
        img_view.setOnClickListener(new PlayerDetailClickListener(this, position));

        // An empty image string skips loading, so a recycled row can keep the previous row's
        // picture.
        if (!players.get(position).getImage().equals(""))
            Picasso.get().load(players.get(position).getImage()).into(img_view);

        if (captainMode) {
            // Re-select the players stored in the captain list
            captains = HelpingClass.getCaptainList();

            // If no id in teamPlayers matches, no player is marked. With duplicate ids the last
            // match wins.
            for (int i = 0; i < captains.size(); i++) {
                // -1 marks "no team player with this captain id found yet".
                int id = -1;
                for (int j = 0; j < teamPlayers.size(); j++) {
                    if (teamPlayers.get(j).getId().equals(captains.get(i).getId())) {
                        id = j;
                    }
                }
                if (id >= 0) {
                    teamPlayers.get(id).setSelected(true);
                }
            }
            // Per-side counts of selected team players, written to the header straight away.
            int selected1 = 0;
            int selected2 = 0;

            for (PlayerListGetSet playersGet : teamPlayers) {
                if (playersGet.isSelected()) {
                    if (playersGet.getTeam().equals("team1"))
                        selected1++;
                    if (playersGet.getTeam().equals("team2"))
                        selected2++;
                }
            }
            team1Text.setText(selected1 + "");
            team2Text.setText(selected2 + "");

            // ammount sums the credits of selected team players, and the header gets 100 minus
            // that sum with two decimals. For example, picks of 9.0 and 8.5 give "82.50". With
            // nothing selected the text is set to "100". The credit loop later in this method sets
            // the same text again from averageReduce.
            float ammount = (float) 0.0;
            boolean creditApply = false;
            for (PlayerListGetSet playersGet : teamPlayers) {
                if (playersGet.isSelected()) {
                    ammount = ammount + Float.parseFloat(playersGet.getCredit());
                    // This adds the bound row's credit once per selected team player. For example,
                    // 3 selected players and a row credit of 9 add 27.
                    creditReduce[0] = creditReduce[0] + Double.parseDouble(players.get(position).getCredit());
                    creditApply = true;
                    leftAmountText.setText(String.format("%.2f", 100 - ammount));
                }
                if (!creditApply) {
                    leftAmountText.setText("100");
                }
            }
            // An empty list is stored back so the restore happens once; later binds find no ids to
            // mark.
            captains = new ArrayList<>();
            HelpingClass.setCaptainList(captains);
        }

        // A picked row gets a tinted background and a minus icon, and is forced enabled so the
        // disabled overlay below is not shown for it.
        if (players.get(position).isSelected()) {
            players.get(position).setEnabled(true);
            customView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffeeec")));
            select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_circle));
        } else {
            customView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
            select.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus_circle));
        }

        // A disabled row shows the enabledBG view over it and is itself set disabled.
        if (!players.get(position).isEnabled()) {
            customView.setEnabled(false);
            disabledTxt.setVisibility(View.VISIBLE);
        } else {
            customView.setEnabled(true);
            disabledTxt.setVisibility(View.GONE);
        }

        // Tallies of selected team players by total, side and role; these drive every rule below
        // and the header texts.
        int selected = 0;
        int keeper = 0, batsman = 0, bowler = 0, allrounder = 0;
        int team1Total = 0;
        int team2Total = 0;
        // Credit left after subtracting every selected player
        float averageReduce = (float) 100.0;
        for (PlayerListGetSet models : teamPlayers) {
            if (models.isSelected()) {
                selected++;
                averageReduce = averageReduce - Float.parseFloat(models.getCredit());
                if (models.getTeam().equals("team1"))
                    team1Total++;
                if (models.getTeam().equals("team2"))
                    team2Total++;
                if (models.getRole().equals("keeper"))
                    keeper++;
                if (models.getRole().equals("batsman"))
                    batsman++;
                if (models.getRole().equals("bowler"))
                    bowler++;
                if (models.getRole().equals("allrounder"))
                    allrounder++;
            }
        }
        // Every unselected team player is re-enabled first, and the blocks below then disable
        // players from this clean start. Their order matters: a block that sets enabled to true
        // undoes any disabling that came before it.
        for (PlayerListGetSet models : teamPlayers) {
            if (!models.isSelected()) {
                models.setEnabled(true);
            }
        }

        // At most one keeper: once one is picked, the other keepers are disabled.
        if (keeper == 1) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("keeper") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        } else {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("keeper") && !models.isSelected()) {
                    models.setEnabled(true);
                }
            }
        }

        // Batsmen and bowlers are capped at five each and all-rounders at three; reaching a cap
        // disables the unselected players of that role.
        if (batsman == 5) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 4) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(true);
                }
            }
        }
        if (bowler == 5) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (bowler == 4) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(true);
                }
            }
        }
        if (allrounder == 3) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // Two all-rounders together with five batsmen or five bowlers also blocks further
        // all-rounders. For example, 5 batsmen and 2 all-rounders disable the remaining
        // all-rounders.
        if (allrounder == 2 && (bowler == 5 || batsman == 5)) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // Five of one role and four of the other also closes the role with four. For example, 5
        // batsmen and 4 bowlers disable the remaining bowlers.
        if (batsman == 5 && bowler == 4) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 4 && bowler == 5) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // With a 5 and 4 split plus one all-rounder, further all-rounders are disabled too.
        if (batsman == 5 && bowler == 4 && allrounder == 1) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 4 && bowler == 5 && allrounder == 1) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // Each of these exact combinations adds up to 10 picks across batsmen, bowlers and
        // all-rounders (4+4+2, 5+3+2, 3+5+2, 4+3+3, 3+4+3). All three roles are then disabled,
        // leaving only keepers, and only if no keeper is picked yet.
        if (batsman == 4 && bowler == 4 && allrounder == 2) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 5 && bowler == 3 && allrounder == 2) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 3 && bowler == 5 && allrounder == 2) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 4 && bowler == 3 && allrounder == 3) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 3 && bowler == 4 && allrounder == 3) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }

            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // These pairs disable both named roles whatever the third role's count is. For example, 4
        // batsmen and 3 all-rounders block both batsmen and all-rounders even with no bowler
        // picked.
        if (batsman == 4 && allrounder == 3) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (batsman == 5 && allrounder == 2) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("batsman") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (bowler == 4 && allrounder == 3) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (bowler == 5 && allrounder == 2) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("allrounder") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getRole().equals("bowler") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // Seven picks from one side disable the rest of that side.
        if (team1Total == 7) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getTeam().equals("team1") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        if (team2Total == 7) {
            for (PlayerListGetSet models : teamPlayers) {
                if (models.getTeam().equals("team2") && !models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // Any team player, selected or not, whose credit exceeds the credit left is disabled. For
        // example, with 8.5 left a 9.0 player is disabled. A credit string that is not a number
        // throws NumberFormatException here.
        for (PlayerListGetSet models : teamPlayers) {
            if (Float.parseFloat(models.getCredit()) > averageReduce)
                models.setEnabled(false);
        }
        // Eleven picks disable every unselected player.
        if (selected == 11) {
            for (PlayerListGetSet models : teamPlayers) {
                if (!models.isSelected()) {
                    models.setEnabled(false);
                }
            }
        }
        // Expects at least four tabs ordered WK, BAT, AR, BOWL. getTabAt returns null for a
        // missing index.
        tabLayout.getTabAt(0).setText("WK (" + keeper + ")");
        tabLayout.getTabAt(1).setText("BAT (" + batsman + ")");
        tabLayout.getTabAt(2).setText("AR (" + allrounder + ")");
        tabLayout.getTabAt(3).setText("BOWL (" + bowler + ")");
        leftPlayersText.setText(String.valueOf(selected));
        // A float concatenated to a string prints without fixed decimals, so 82.5 shows as "82.5".
        leftAmountText.setText(averageReduce + "");
        team1Text.setText(team1Total + "");
        team2Text.setText(team2Total + "");

        // If more than 11 were ever selected this would be negative, and the empty-star loop would
        // not run.
        int starUnselectedNo = 11 - selected;
        // The star strip is rebuilt from scratch on every bind.
        counterLL.removeAllViews();

        // One filled star per pick. A text view is made each time, but only the last filled star
        // gets it, showing the pick count.
        for (int i = 0; i < selected; i++) {
            RelativeLayout mainLayout = new RelativeLayout(context);
            // 48 by 30 dp boxes with negative margins, so neighbouring stars overlap.
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(pxFromDp(48, context), pxFromDp(30, context));
            marginLayoutParams.setMargins(pxFromDp(-8.9f, context), pxFromDp(-6, context), pxFromDp(-8.9f, context), pxFromDp(-6, context));
            mainLayout.setLayoutParams(marginLayoutParams);
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.star_selected));
            mainLayout.addView(imageView);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setText(String.valueOf(selected));
            textView.setTextSize((float) 9.0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            if (i == selected - 1) {
                mainLayout.addView(textView);
            }
            counterLL.addView(mainLayout);
        }

        // Empty stars fill the remaining slots, and only the last one is labelled 11. For example,
        // 4 picks give 4 filled stars with the last labelled "4", then 7 empty stars with the last
        // labelled "11".
        for (int l = 0; l < starUnselectedNo; l++) {
            RelativeLayout mainLayout = new RelativeLayout(context);
            ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(pxFromDp(48, context), pxFromDp(30, context));
            marginLayoutParams.setMargins(pxFromDp(-8.9f, context), pxFromDp(-6, context), pxFromDp(-8.9f, context), pxFromDp(-6, context));
            mainLayout.setLayoutParams(marginLayoutParams);
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.star_deselcted));
            mainLayout.addView(imageView);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setText(String.valueOf(11));
            textView.setTextSize((float) 9.0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.text_color));
            if (l == starUnselectedNo - 1) {
                mainLayout.addView(textView);
            }
            counterLL.addView(mainLayout);
        }
        // Continue is enabled only at 11 picks and turned gray at 10. Any other count leaves the
        // button as it was, which works because counts move one step per tap.
        if (selected == 11) {
            continueButton.setEnabled(true);
            continueButton.setTextColor(context.getResources().getColor(R.color.white));
            continueButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_light_green));
        } else if (selected == 10) {
            continueButton.setEnabled(false);
            continueButton.setTextColor(context.getResources().getColor(R.color.gray_text_color));
            continueButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray));
        }

        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is not checked against any rule.
                if (players.get(position).isSelected()) {
                    players.get(position).setSelected(false);
                }
                else {
                    // The pick is set first so the counts include it. The first failing check in
                    // the else-if chain rolls it back with a toast, and if none fails the pick
                    // stays.
                    players.get(position).setSelected(true);
                    int keeper = 0, batsman = 0, bowler = 0, allrounder = 0;

                    // Role caps are counted over the shown rows (players). Team size, side limits
                    // and minimum role counts below are counted over teamPlayers.
                    for (PlayerListGetSet models : players) {
                        if (models.isSelected()) {
                            if (models.getRole().equals("keeper"))
                                keeper++;
                            if (models.getRole().equals("batsman"))
                                batsman++;
                            if (models.getRole().equals("bowler"))
                                bowler++;
                            if (models.getRole().equals("allrounder"))
                                allrounder++;
                        }
                    }
                    int selectedKeeper = 0, selectedBatsman = 0, selectedBowler = 0, selectedAllrounder = 0;
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.isSelected()) {
                            if (models.getRole().equals("keeper"))
                                selectedKeeper++;
                            if (models.getRole().equals("batsman"))
                                selectedBatsman++;
                            if (models.getRole().equals("bowler"))
                                selectedBowler++;
                            if (models.getRole().equals("allrounder"))
                                selectedAllrounder++;
                        }
                    }
                    int selectedCount = 0;
                    int selected1 = 0;
                    int selected2 = 0;
                    for (PlayerListGetSet player : teamPlayers) {
                        if (player.isSelected()) {
                            selectedCount++;
                            if (player.getTeam().equals("team1"))
                                selected1++;
                            if (player.getTeam().equals("team2"))
                                selected2++;
                        }
                    }
                    float credit = 0;
                    for (PlayerListGetSet model : teamPlayers) {
                        if (model.isSelected()) {
                            credit = credit + Float.parseFloat(model.getCredit());
                        }
                    }
                    // A pick that brings the count past 11 is undone.
                    if (selectedCount > 11) {
                        players.get(position).setSelected(false);
                        mainActivity.showToast(getContext(PlayerListAdapter.this), "You can select maximum 11 players in your team");
                    }
                    else if (keeper > 1 || batsman > 5 || bowler > 5 || allrounder > 3) {
                        players.get(position).setSelected(false);

                        if (keeper > 1) {
                            mainActivity.showToast(getContext(PlayerListAdapter.this), "Choose exact 1 wicketkeeper");
                        } else if (batsman > 5) {
                            mainActivity.showToast(getContext(PlayerListAdapter.this), "You can choose maximum 5 batsman");
                        }
                        if (bowler > 5) {
                            mainActivity.showToast(getContext(PlayerListAdapter.this), "You can choose maximum 5 bowlers");
                        }
                        if (allrounder > 3) {
                            mainActivity.showToast(getContext(PlayerListAdapter.this), "You can choose maximum 3 All-rounders");
                        }
                    }
                    else if (selected1 > 7 || selected2 > 7) {
                        players.get(position).setSelected(false);
                        mainActivity.showToast(getContext(PlayerListAdapter.this),"You can select maximum of 7 players from a team");
                    }
                    else if (selectedCount > 10 && (selectedBowler < 3 || selectedBatsman < 3 || selectedKeeper == 0 || selectedAllrounder == 0)) {
                        if (selectedBowler < 3) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 3 bowlers");
                        } else if (selectedBatsman < 3) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 3 batsman");
                        } else if (selectedKeeper == 0) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 1 wicket-keeper");
                        } else if (selectedAllrounder < 1) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 1 All-rounder");
                        }
                    }
                    else if (selectedCount > 9 && selectedKeeper == 0 && selectedAllrounder == 0) {
                        if (selectedKeeper == 0) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 1 wicket-keeper");
                        }
                        else {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 1 All-rounder");
                        }
                    }
                    else if (selectedCount > 7 && ((selectedBatsman == 5 && selectedAllrounder > 2) || (selectedBowler == 5 && selectedAllrounder > 2))) {
                        if (selectedBatsman == 5 && selectedAllrounder > 2) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 3 bowlers");
                        }
                        if (selectedBowler == 5 && selectedAllrounder > 2) {
                            players.get(position).setSelected(false);
                            mainActivity.showToast(getContext(PlayerListAdapter.this),"Choose atleast 3 batsman");
                        }
                    }
                    else if (credit > 100) {
                        players.get(position).setSelected(false);
                        mainActivity.showToast(getContext(PlayerListAdapter.this),"Not enough credit");
                    }
                }
                // Counted over the shown rows, unlike the team tallies that follow.
                int selected = 0;
                for (PlayerListGetSet pl : players) {
                    if (pl.isSelected()) {
                        selected++;
                    }
                }
                // Recomputes counts after the toggle and reapplies a subset of getView's rules.
                // notifyDataSetChanged below then rebinds the rows, and getView applies the full
                // set again.
                float average = (float) 100.0;
                int team1 = 0, team2 = 0;
                int keeper = 0, batsman = 0, bowler = 0, allrounder = 0;
                for (PlayerListGetSet model : teamPlayers) {
                    if (model.isSelected()) {
                        average = average - Float.parseFloat(model.getCredit());
                        if (model.getTeam().equals("team1"))
                            team1++;
                        if (model.getTeam().equals("team2"))
                            team2++;
                        if (model.getRole().equals("keeper"))
                            keeper++;
                        if (model.getRole().equals("batsman"))
                            batsman++;
                        if (model.getRole().equals("bowler"))
                            bowler++;
                        if (model.getRole().equals("allrounder"))
                            allrounder++;
                    }
                }
                team1Text.setText(team1 + "");
                team2Text.setText(team2 + "");
                for (PlayerListGetSet models : teamPlayers) {
                    if (!models.isSelected()) {
                        models.setEnabled(true);
                    }
                }
                // Seven from a side disables the rest of that side; six re-enables them.
                if (team1 == 7) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getTeam().equals("team1") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                if (team1 == 6) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getTeam().equals("team1") && !models.isSelected()) {
                            models.setEnabled(true);
                        }
                    }
                }
                if (team2 == 7) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getTeam().equals("team2") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                if (team2 == 6) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getTeam().equals("team2") && !models.isSelected()) {
                            models.setEnabled(true);
                        }
                    }
                }
                if (keeper == 1) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("keeper") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                else {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("keeper") && !models.isSelected()) {
                            models.setEnabled(true);
                        }
                    }
                }
                if (batsman == 5) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("batsman") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                if (batsman == 4) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("batsman") && !models.isSelected()) {
                            models.setEnabled(true);
                        }
                    }
                }
                if (bowler == 5) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("bowler") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                if (bowler == 4) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("bowler") && !models.isSelected()) {
                            models.setEnabled(true);
                        }
                    }
                }
                if (allrounder == 3) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("allrounder") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                if (allrounder == 2 && (bowler == 5 || batsman == 5)) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (models.getRole().equals("allrounder") && !models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                // Same credit rule as in getView: anyone costing more than the credit left is
                // disabled.
                for (PlayerListGetSet models : teamPlayers) {
                    if (Float.parseFloat(models.getCredit()) > average)
                        models.setEnabled(false);
                }
                // Eleven picks, counted over the shown rows, disable every unselected team player.
                if (selected == 11) {
                    for (PlayerListGetSet models : teamPlayers) {
                        if (!models.isSelected()) {
                            models.setEnabled(false);
                        }
                    }
                }
                // Rebinding runs getView for each visible row, which recomputes all rules, header
                // counters and the star strip.
                notifyDataSetChanged();
                // Sets the credit text with two decimals, or "100" when no team player is
                // selected, the same way as in captain mode.
                float ammount = (float) 0.0;
                boolean creditApply = false;
                for (PlayerListGetSet playersGet : teamPlayers) {
                    if (playersGet.isSelected()) {
                        ammount = ammount + Float.parseFloat(playersGet.getCredit());
                        // creditReduce belongs to this row's bind, so it keeps growing across taps
                        // until the row is bound again.
                        creditReduce[0] = creditReduce[0] + Double.parseDouble(players.get(position).getCredit());
                        creditApply = true;
                        leftAmountText.setText(String.format("%.2f", 100 - ammount));
                    }
                    if (!creditApply) {
                        leftAmountText.setText("100");
                    }
                }
            }
        });
        return customView;
    }

    /**
     * Starts an asynchronous stats request for one player and the current match key from
     * HelpingClass. The URL string is only logged; apiInterface builds the actual request from the
     * id and key.
     */
    public void PlayerStats(final String id) {
        String url = "https://api.fantasy-app.example/admin/app/api/playerfullinfo?playerid=" + id + "&matchkey=" + HelpingClass.getMatchKey();
        Log.i("url", url);

        Call<ArrayList<PlayerStatsGetSet>> call = apiInterface.PlayerStats(id, HelpingClass.getMatchKey());

        // A new callback per request carries the player id, so Retry after an error can send the
        // same request again.
        call.enqueue(new PlayerStatsCallback(this, id));
    }

    /**
     * Static accessor the listener and callback classes use to reach the adapter's context.
     */
    public static Context getContext(PlayerListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Multiplies by screen density and truncates toward zero. For example, 48 dp at density 2.0
     * gives 96, and -8.9 dp at density 3.0 gives -26.7, which becomes -26.
     */
    public static int pxFromDp(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
