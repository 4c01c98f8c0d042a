/*
 * Shows the user's saved teams for a live match as a list, each row summarising one
 * SelectedTeamsGetSet. For every row, getView walks that team's players once. In that one pass it
 * fills in the captain and vice-captain name, photo and side colour, marks either of them who has
 * playing status "0", and counts players by role and by side. Tapping a row hands the whole list
 * to globals.hc2 and opens MyTeamsPreviewActivity at that position with editing off.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MyTeamsPreviewActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.SelectedPlayersGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamListAdapter_live extends BaseAdapter {

    public Context context;
    public GlobalVariables globals;
    public ArrayList<SelectedTeamsGetSet> teamsList;
    public ArrayList<SelectedPlayersGetSet> players;
    public UserSessionManager sessionManager;
    public MainActivity mainActivity;

    @Override
    public int getCount() {
        // No null check here, so teamsList must be non-null before the ListView asks for its size.
        return teamsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public TeamListAdapter_live(Context context, ArrayList<SelectedTeamsGetSet> teamsList) {
        this.context = context;
        this.teamsList = teamsList;
        mainActivity = new MainActivity();
        sessionManager = new UserSessionManager(context);
    }

    @Override
    public View getView(int i, View paramView, ViewGroup paramViewGroup) {
        final int position = i;
        // A fresh row is inflated each time, so views whose visibility is only set to VISIBLE
        // below start from the layout's defaults on every call.
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.team_list, null);
        // Set here rather than in the constructor; the click listener below reads it, which works
        // because the listener can only fire after this line has run.
        globals = (GlobalVariables) context.getApplicationContext();

        TextView team = (TextView) view.findViewById(R.id.teamName);
        TextView cap = (TextView) view.findViewById(R.id.captainName);
        TextView vc = (TextView) view.findViewById(R.id.vicecaptainName);
        TextView tema_count = (TextView) view.findViewById(R.id.team1);
        TextView team1 = (TextView) view.findViewById(R.id.team1_name);
        TextView team2_count = (TextView) view.findViewById(R.id.team2);
        TextView team2 = (TextView) view.findViewById(R.id.team2_name);

        TextView wk_count = (TextView) view.findViewById(R.id.countWK);
        TextView bat_count = (TextView) view.findViewById(R.id.countBAT);
        TextView allr_count = (TextView) view.findViewById(R.id.countALL);
        TextView bow_count = (TextView) view.findViewById(R.id.countBOWL);

        final ImageView captain = (ImageView) view.findViewById(R.id.captain);
        final ImageView vice_captain = (ImageView) view.findViewById(R.id.vicecaptain);

        ImageView captainStatus = (ImageView) view.findViewById(R.id.statusC);
        ImageView vcStatus = (ImageView) view.findViewById(R.id.statusVC);

        // Reset per row, so each row's counts cover only that team's players.
        int keeper = 0, bat = 0, allrounder = 0, bowler = 0, t1 = 0, t2 = 0;

        players = teamsList.get(i).getPlayer();
        for (SelectedPlayersGetSet player : players) {
            // Because the vice-captain test sits in the else branch, a player with both flags "1"
            // is shown only as captain.
            if (player.getCaptain().equals("1")) {
                cap.setText(player.getPlayer_name());
                Picasso.get().load(player.getImage()).into(captain);
                Log.i("image c", player.getImage());

                // Any side other than "team1" is given the second colour, so only two sides are
                // told apart.
                if (player.getTeam().equals("team1")) {
                    cap.setBackgroundColor(context.getResources().getColor(R.color.veryDarkBlue));
                } else {
                    cap.setBackgroundColor(context.getResources().getColor(R.color.cherryRed));
                }

                // Status "0" reveals the marker icon; any other value leaves it as the layout
                // inflated it.
                if (player.getPlayingstatus().equals("0"))
                    captainStatus.setVisibility(View.VISIBLE);

            } else {
                if (player.getVicecaptain().equals("1")) {
                    vc.setText(player.getPlayer_name());
                    Picasso.get().load(player.getImage()).into(vice_captain);
                    Log.i("image vc", player.getImage());

                    if (player.getTeam().equals("team1")) {
                        vc.setBackgroundColor(context.getResources().getColor(R.color.veryDarkBlue));
                    } else {
                        vc.setBackgroundColor(context.getResources().getColor(R.color.cherryRed));
                    }

                    if (player.getPlayingstatus().equals("0"))
                        vcStatus.setVisibility(View.VISIBLE);
                }
            }

            // Only these four role strings are counted, so a player with another role adds to a
            // side count below but to no role count.
            if (player.getRole().equals("keeper")) {
                keeper = keeper + 1;
            } else if (player.getRole().equals("batsman")) {
                bat += 1;
            } else if (player.getRole().equals("allrounder")) {
                allrounder += 1;
            } else if (player.getRole().equals("bowler")) {
                bowler += 1;
            }

            // Every player counts toward one side; for example 11 players with 4 from "team1" give
            // t1 = 4 and t2 = 7.
            if (player.getTeam().equals("team1")) {
                t1 += 1;
            } else {
                t2 += 1;
            }
        }

        team1.setText(HelpingClass.getTeam1());
        team2.setText(HelpingClass.getTeam2());

        wk_count.setText(String.valueOf(keeper));
        bat_count.setText(String.valueOf(bat));
        allr_count.setText(String.valueOf(allrounder));
        bow_count.setText(String.valueOf(bowler));

        tema_count.setText(String.valueOf(t1));
        team2_count.setText(String.valueOf(t2));

        // For example team name "Ace" and team number "2" give "Ace (T2)".
        team.setText(sessionManager.getTeamName() + " (T" + teamsList.get(i).getTeamnumber() + ")");

        LinearLayout verticalDots = (LinearLayout) view.findViewById(R.id.editLL);
        LinearLayout clone = (LinearLayout) view.findViewById(R.id.cloneLL);
        // Edit and clone actions are hidden in this list, matching the read-only preview opened by
        // the click below.
        verticalDots.setVisibility(View.GONE);
        clone.setVisibility(View.GONE);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyTeamsPreviewActivity.class);
                // The preview receives only the index, so it relies on the list stored in
                // globals.hc2 on the next line being in the same order.
                intent.putExtra("position", position);
                intent.putExtra("edit", false);
                globals.hc2.setTeamsList(teamsList);
                context.startActivity(intent);
            }
        });

        return view;
    }


}
