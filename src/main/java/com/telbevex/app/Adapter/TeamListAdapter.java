/*
 * Lists a user's saved fantasy teams, one row per SelectedTeamsGetSet, with captain and
 * vice-captain, per-role and per-side player counts, and a numbered team name. Each row has three
 * actions. Edit and clone both turn the team's players into captainListGetSet entries, hand them
 * over through HelpingClass.setCaptainList and launch CreateTeamActivity. Tapping the row opens
 * MyTeamsPreviewActivity with the row position and stores the whole list on GlobalVariables. The
 * players and captainList fields are shared by all rows and overwritten on each use, which is why
 * every click handler re-reads its own team.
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

import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MyTeamsPreviewActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.SelectedPlayersGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<SelectedTeamsGetSet> teams;
    /**
     * Scratch field reused by every getView and click; it only holds the players of whichever row
     * touched it last.
     */
    public ArrayList<SelectedPlayersGetSet> players;
    public ArrayList<captainListGetSet> captainList;
    public MainActivity activity;
    public UserSessionManager sessionManager;
    public GlobalVariables globals;

    public TeamListAdapter(Context context, ArrayList<SelectedTeamsGetSet> teams) {
        this.context = context;
        this.teams = teams;
        activity = new MainActivity();
        sessionManager = new UserSessionManager(context);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View updatedView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.team_list, null);
        // Casting the application context needs the app's Application class to be GlobalVariables,
        // otherwise this throws ClassCastException.
        globals = (GlobalVariables) context.getApplicationContext();

        TextView teamname = (TextView) view.findViewById(R.id.teamName);

        TextView captainname = (TextView) view.findViewById(R.id.captainName);
        TextView vicecaptainname = (TextView) view.findViewById(R.id.vicecaptainName);

        TextView team1count = (TextView) view.findViewById(R.id.team1);
        TextView team1name = (TextView) view.findViewById(R.id.team1_name);
        TextView team2count = (TextView) view.findViewById(R.id.team2);
        TextView team2name = (TextView) view.findViewById(R.id.team2_name);

        TextView wktcount = (TextView) view.findViewById(R.id.countWK);
        TextView battcount = (TextView) view.findViewById(R.id.countBAT);
        TextView allcount = (TextView) view.findViewById(R.id.countALL);
        TextView bowlcount = (TextView) view.findViewById(R.id.countBOWL);

        ImageView captainImg = (ImageView) view.findViewById(R.id.captain);
        ImageView vicecaptainImg = (ImageView) view.findViewById(R.id.vicecaptain);

        ImageView captainstatus = (ImageView) view.findViewById(R.id.statusC);
        ImageView vicecaptainstatus = (ImageView) view.findViewById(R.id.statusVC);

        // Counters start at zero for each row and are filled by the single pass over the players
        // below.
        int wcount = 0;
        int bcount = 0;
        int acount = 0;
        int bwcount = 0;
        int t1 = 0;
        int t2 = 0;


        players = teams.get(position).getPlayer();
        for (SelectedPlayersGetSet obj : players) {
            // Captain is tested before vice-captain, so a player flagged as both fills only the
            // captain slot; with several captains, the last one in the list wins.
            if (obj.getCaptain().equals("1")) {
                captainname.setText(obj.getPlayer_name());
                Picasso.get().load(obj.getImage()).into(captainImg);
                Log.i("image c", obj.getImage());

                // Any side value other than team1 gets the red background.
                if (obj.getTeam().equals("team1")) {
                    captainname.setBackgroundColor(context.getResources().getColor(R.color.veryDarkBlue));
                } else {
                    captainname.setBackgroundColor(context.getResources().getColor(R.color.cherryRed));
                }

                // A playing status of "0" reveals the status marker; any other value leaves it as
                // the layout sets it.
                if (obj.getPlayingstatus().equals("0")) {
                    captainstatus.setVisibility(View.VISIBLE);
                }

            } else if (obj.getVicecaptain().equals("1")) {
                vicecaptainname.setText(obj.getPlayer_name());
                Picasso.get().load(obj.getImage()).into(vicecaptainImg);
                Log.i("image vc", obj.getImage());

                if (obj.getTeam().equals("team1")) {
                    vicecaptainname.setBackgroundColor(context.getResources().getColor(R.color.veryDarkBlue));
                } else {
                    vicecaptainname.setBackgroundColor(context.getResources().getColor(R.color.cherryRed));
                }

                if (obj.getPlayingstatus().equals("0")) {
                    vicecaptainstatus.setVisibility(View.VISIBLE);
                }
            }

            // Roles outside these four strings land in none of the role boxes but are still
            // counted for a side below.
            if (obj.getRole().equals("keeper")) {
                wcount++;
            } else if (obj.getRole().equals("batsman")) {
                bcount++;
            } else if (obj.getRole().equals("allrounder")) {
                acount++;
            } else if (obj.getRole().equals("bowler")) {
                bwcount++;
            }

            // Example: eleven players with six on team1 give t1 = 6 and t2 = 5, since every player
            // not on team1 counts for team2.
            if (obj.getTeam().equals("team1")) {
                t1++;
            } else {
                t2++;
            }
        }

        // Both side names come from HelpingClass static getters, so every row shows the same pair.
        team1name.setText(HelpingClass.getTeam1());
        team2name.setText(HelpingClass.getTeam2());
        wktcount.setText(String.valueOf(wcount));
        battcount.setText(String.valueOf(bcount));
        allcount.setText(String.valueOf(acount));
        bowlcount.setText(String.valueOf(bwcount));
        team1count.setText(String.valueOf(t1));
        team2count.setText(String.valueOf(t2));

        // A team number of "2" shows as the session's team name followed by (T2).
        teamname.setText(sessionManager.getTeamName() + " (T" + (teams.get(position).getTeamnumber()) + ")");

        final LinearLayout editLL = (LinearLayout) view.findViewById(R.id.editLL);
        final LinearLayout cloneLL = (LinearLayout) view.findViewById(R.id.cloneLL);


        editLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read at click time, because players may by then hold another row's team.
                players = teams.get(position).getPlayer();
                captainList = new ArrayList<>();
                for (SelectedPlayersGetSet o : players) {
                    captainListGetSet o2 = new captainListGetSet();
                    o2.setTeamcolor(o.getTeamcolor());
                    o2.setTeam(o.getTeam());
                    o2.setName(o.getPlayer_name());
                    o2.setType(o.getRole());
                    o2.setId(o.getId());
                    // Captain and vice-captain flags are copied as text through String.valueOf.
                    o2.setCaptain(String.valueOf(o.getCaptain()));
                    o2.setVc(String.valueOf(o.getVicecaptain()));
                    captainList.add(o2);
                }

                Intent intent = new Intent(context, CreateTeamActivity.class);
                // The player list travels through HelpingClass rather than the intent; only the
                // mode and team number go as extras.
                HelpingClass.setCaptainList(captainList);
                intent.putExtra("from", "EditTeam");
                intent.putExtra("edit", true);
                // The edited team keeps its own number; parseInt throws NumberFormatException if
                // getTeamnumber is not a numeric string.
                intent.putExtra("teamNumber", Integer.parseInt(teams.get(position).getTeamnumber()));
                context.startActivity(intent);


            }
        });

        // At 22 teams the clone button is hidden, and the check in its click handler enforces the
        // same limit.
        if (teams.size() == 22) {
            cloneLL.setVisibility(View.GONE);
        }

        cloneLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (teams.size() < 22) {
                    players = teams.get(position).getPlayer();
                    captainList = new ArrayList<>();
                    for (SelectedPlayersGetSet o : players) {
                        captainListGetSet o2 = new captainListGetSet();
                        o2.setTeamcolor(o.getTeamcolor());
                        o2.setTeam(o.getTeam());
                        o2.setName(o.getPlayer_name());
                        o2.setType(o.getRole());
                        o2.setId(o.getId());
                        o2.setCaptain(String.valueOf(o.getCaptain()));
                        o2.setVc(String.valueOf(o.getVicecaptain()));
                        captainList.add(o2);
                    }

                    Intent intent = new Intent(context, CreateTeamActivity.class);
                    HelpingClass.setCaptainList(captainList);
                    intent.putExtra("from", "CloneTeam");
                    intent.putExtra("edit", true);
                    // A clone takes the number after the current count; for example, 3 teams give
                    // team number 4.
                    intent.putExtra("teamNumber", teams.size() + 1);
                    context.startActivity(intent);
                } else {
                    // Reached only when 22 or more teams exist, so no clone screen opens.
                    activity.showToast(context, "Can't create more teams");
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, MyTeamsPreviewActivity.class);
                i.putExtra("position", position);
                // The full list goes through globals.hc2, so the intent carries only the row
                // index.
                globals.hc2.setTeamsList(teams);
                context.startActivity(i);
            }
        });

        return view;
    }

}
