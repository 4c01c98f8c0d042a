/*
 * Shows a contest's joined teams as leaderboard rows and lets the signed-in user open or switch
 * their own entry. onBindViewHolder fills each row from the teams list. It compares each team name
 * with the session's team name to decide the highlight, what a tap does and whether the switch
 * icon appears. Tapping the switch icon shows a non-cancelable progress dialog, kept in the shared
 * progressDialog field. findJoinedTeam then fetches the user's teams for the current match and,
 * using the first entry of leagues, opens either team selection or team creation. The dialog must
 * be shown before findJoinedTeam runs, because its callbacks dismiss it.
 */
package com.telbevex.app.Adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.ChooseTeamActivity;
import com.telbevex.app.Activity.CreateTeamActivity;
import com.telbevex.app.Activity.TeamPreviewActivity;
import com.telbevex.app.Activity.UserProfileActivity;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.teamsGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyViewHolder> {
    public Context context;
    /**
     * Replaced by the caller's list in both constructors; getItemCount and every bind read that
     * list directly.
     */
    public ArrayList<teamsGetSet> teams = new ArrayList<>();
    /**
     * findJoinedTeam reads only the first element: its contest id, entry fee, multi-entry flag and
     * limit, and the join ids of teams already joined. It must hold at least one entry before a
     * switch is tapped.
     */
    public ArrayList<LeagueDetailsGetSet> leagues;
    public ApiInterface apiInterface;
    public GlobalVariables globalVariables;
    public UserSessionManager userSession;
    /**
     * Boxed flag read only for the user's own row; when true, the switch icon is shown there.
     */
    public Boolean canSwitch;
    /**
     * Shared by all rows: each switch tap replaces it with a new dialog, and findJoinedTeam's
     * callbacks dismiss whichever dialog is current.
     */
    public Dialog progressDialog;
    public String logTag ="Edit team";
    /**
     * Sets only context, list and session; apiInterface, leagues, canSwitch and globalVariables
     * stay null, while the own-row check and the switch flow read them.
     */
    public LeaderBoardAdapter(Context context, ArrayList<teamsGetSet> teams, UserSessionManager userSessionManager) {
        this.context = context;
        this.teams = teams;
        this.userSession = userSessionManager;
    }

    /**
     * Sets every field the switch flow reads. globalVariables comes from casting the application
     * context, so the app's Application class must be GlobalVariables.
     */
    public  LeaderBoardAdapter(Context context, UserSessionManager userSessionManager, ApiInterface apiInterface, ArrayList<teamsGetSet> teams, ArrayList<LeagueDetailsGetSet> leagues, Boolean canSwitch){
        this.context = context;
        this.teams = teams;
        this.userSession = userSessionManager;
        this.apiInterface =apiInterface;
        this.leagues = leagues;
        this.canSwitch = canSwitch;
        globalVariables = (GlobalVariables) context.getApplicationContext();


    }
    @NonNull
    @Override
    public LeaderBoardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard,parent,false);
        return new LeaderBoardAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LeaderBoardAdapter.MyViewHolder holder, final int position) {

        // A null image is caught here and an empty one is skipped. In both cases the view shows
        // the placeholder.
        Picasso.get().cancelRequest(holder.userImage);
        // Resetting to the placeholder after cancelling any pending load keeps a recycled holder
        // from showing the previous row's picture.
        holder.userImage.setImageResource(R.drawable.nouser);
        try{
            if(!teams.get(position).getImage().equals("")){
                // resize(100,100) decodes a 100x100 bitmap for the small circular avatar instead
                // of the full-size image.
                Picasso.get().load(teams.get(position).getImage()).placeholder(R.drawable.nouser).resize(100,100).into(holder.userImage);
            }
        }
        catch (NullPointerException e){

            e.printStackTrace();
            Log.v(logTag, e.toString());
        }
        // Listeners capture the position at bind time, so a tap reads teams at that index even if
        // the list has changed since.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact, case-sensitive match with the session team name opens the
                // editable preview; any other row shows a custom toast instead.
                if(getUserSession(LeaderBoardAdapter.this).getTeamName().equals(teams.get(position).getTeam())){

                    Intent intent = new Intent(context, TeamPreviewActivity.class);
                    intent.putExtra("TeamID", teams.get(position).getTeamid());
                    intent.putExtra("Editable","y");
                    intent.putExtra("calledFrom","upcoming");
                    intent.putExtra("team_name",getUserSession(LeaderBoardAdapter.this).getTeamName());
                    intent.putExtra("teamNumber",teams.get(position).getTeamnumber());
                    context.startActivity(intent);
                }else{
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated with the row's toast_layout_root as the parent; if the row has no
                    // view with that id, findViewById returns null and the layout inflates without
                    // a parent.
                    View layout = inflater.inflate(R.layout.custom_toast1,
                            (ViewGroup) holder.itemView.findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("You can preview other teams only after deadline");

                    Toast toast = new Toast(context);
                    // The toast sits 150 pixels above the bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }


            }
        });
        holder.teamName.setText(teams.get(position).getTeam());
        // The team number gets a "T" prefix, so 2 shows as "T2".
        holder.teamNumber.setText("T"+teams.get(position).getTeamnumber());
        // Ranks are not shown by this adapter: every row shows "--", and the user's own row hides
        // the rank view entirely.
        holder.rank.setText("--");
        // btnSwitch is hidden on every bind; switchTeam is the control that can appear for
        // switching.
        holder.btnSwitch.setVisibility(View.GONE);

        holder.btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new Dialog(context);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                // Passes the row's join id as teamToSwitch and the row index as the second
                // argument.
                findJoinedTeam(teams.get(position).getJid(), position);


            }
        });
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same case-sensitive own-team test as the row click; taps on other
                // teams' avatars do nothing.
                if(getUserSession(LeaderBoardAdapter.this).getTeamName().equals(teams.get(position).getTeam())){

                    context.startActivity(new Intent(context, UserProfileActivity.class));
                }
            }
        });
        // Visibility is reset before the own-team check because a recycled holder keeps the
        // previous row's state.
        holder.switchTeam.setVisibility(View.GONE);
        holder.rank.setVisibility(View.VISIBLE);
        // This check uses equalsIgnoreCase, so "Alpha" and "alpha" both count as the user's team
        // for the icon and rank, while the click handlers need an exact match.
        if(userSession.getTeamName().equalsIgnoreCase(teams.get(position).getTeam())){
            // Unboxing needs canSwitch to be set, and only the six-argument constructor sets it.
            if(canSwitch){

                holder.switchTeam.setVisibility(View.VISIBLE);
            }
            holder.rank.setVisibility(View.GONE);
        }
        holder.switchTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog = new Dialog(context);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                findJoinedTeam(teams.get(position).getJid(), position);
            }
        });

        // The own team gets the pink background and others the grey-bordered white one; both
        // branches set it, so a recycled row never keeps a stale background.
        if(userSession.getTeamName().equalsIgnoreCase(teams.get(position).getTeam())){

            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.light_pink_background));
        }else
        holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_bg_grey_bor));

    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView userImage;
        public final TextView teamName, teamNumber, rank;
        public final TextView btnSwitch;
        public ImageView switchTeam;
        public MyViewHolder(View itemView) {

            super(itemView);
            userImage = itemView.findViewById(R.id.userImage);
            teamName = itemView.findViewById(R.id.teamName);
            teamNumber = itemView.findViewById(R.id.teamNumber);
            rank = itemView.findViewById(R.id.rank);
            btnSwitch = itemView.findViewById(R.id.btnSwitch);
            switchTeam = itemView.findViewById(R.id.switchTeam);

        }
    }

    /**
     * Static accessor the click listeners use to reach this adapter's session.
     */
    public static UserSessionManager getUserSession(LeaderBoardAdapter leaderBoardAdapter) {
        return leaderBoardAdapter.userSession;
    }

    // Loads the user's teams for the match, then opens team switching or team creation.
    public void findJoinedTeam(final int teamToSwitch, final int challengeId) {


        // The match key and challenge id come from HelpingClass static state, not from the
        // parameters; teamToSwitch is only forwarded later to the team chooser.
        Call<ArrayList<MyTeamsGetSet>> call3 = apiInterface.getMyTeams(HelpingClass.getMatchKey(), HelpingClass.getChallengeId());

        // Retrofit's enqueue runs the request off the main thread and delivers callbacks on it on
        // Android, so starting activities and dialogs from them is allowed.
        call3.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                // A network failure only dismisses the progress dialog and logs the error; the
                // user sees no message.
                progressDialog.dismiss();
                Log.i(logTag, t.toString());


            }

            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                Log.i(logTag, "Number of movies received: " + "complete");
                Log.i(logTag, "Number of movies received: " + response.toString());
                String jid = "";
                // Only code 200 counts as success; any other code, including other 2xx codes, goes
                // to the retry alert.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    ArrayList<MyTeamsGetSet> teams = response.body();
                    // Stores the fetched team count in HelpingClass static state.
                    HelpingClass.setTeamCount(teams.size());
                    ArrayList<Integer> jids = new ArrayList<>();
                    // Builds a comma list of join ids for teams already in the contest. Ids 5 and
                    // 9 give ",5,9", and replaceFirst drops the leading comma to leave "5,9"; with
                    // none joined the string stays empty.
                    for(teamsGetSet team: leagues.get(0).getMyjointeams()){
                        jid = jid+","+team.getJid();
                        jids.add(team.getJid());
                    }
                    jid = jid.replaceFirst(",","");
                    progressDialog.dismiss();

                    // When multi_entry is 0, any saved team opens the chooser in switch mode;
                    // otherwise team creation starts.
                    if (leagues.get(0).getMulti_entry() == 0) {
                        if (teams.size() > 0) {
                            // The chooser gets the team list through HelpingClass rather than
                            // through the intent.
                            HelpingClass.setSelectedTeamList(teams);
                            Intent intent = new Intent(context, ChooseTeamActivity.class);
                            intent.putExtra("type", "switch");
                            intent.putExtra("challengeId", leagues.get(0).getId());
                            intent.putExtra("maxTeams", leagues.get(0).getMultientry_limit());
                            intent.putExtra("size", leagues.size());
                            intent.putExtra("multi", leagues.get(0).getMulti_entry());
                            intent.putExtra("joinid",jid);
                            intent.putExtra("teamToSwitch",teamToSwitch);
                            intent.putExtra("entryFee", String.valueOf(leagues.get(0).getEntryfee()));
                            context.startActivity(intent);
                        } else {

                            Intent intent = new Intent(new Intent(context, CreateTeamActivity.class));
                            // teams is empty on this branch, so teamNumber is always 1.
                            intent.putExtra("teamNumber", teams.size() + 1);
                            intent.putExtra("challengeId", leagues.get(0).getId());
                            intent.putExtra("entryFee", (int) leagues.get(0).getEntryfee());
                            context.startActivity(intent);

                        }
                    } else {
                        // With fewer than 12 fetched teams, their count is compared with the
                        // joined count. Equal counts (3 and 3) start creating team 4. More teams
                        // than joins (5 and 3) open the chooser. Fewer teams than joins only
                        // closes the dialog.
                        if (teams.size() < 12) {

                            if (teams.size() == jids.size()) {

                                Intent intent = new Intent(new Intent(context, CreateTeamActivity.class));
                                intent.putExtra("teamNumber", teams.size() + 1);
                                intent.putExtra("challengeId", leagues.get(0).getId());
                                intent.putExtra("entryFee", (int) leagues.get(0).getEntryfee());
                                context.startActivity(intent);
                            } else if (teams.size() > jids.size()) {
                                HelpingClass.setSelectedTeamList(teams);
                                Intent intent = new Intent(context, ChooseTeamActivity.class);
                                intent.putExtra("type", "switch");
                                intent.putExtra("challengeId", leagues.get(0).getId());
                                intent.putExtra("maxTeams", leagues.get(0).getMultientry_limit());
                                intent.putExtra("size", leagues.size());
                                intent.putExtra("multi", leagues.get(0).getMulti_entry());
                                intent.putExtra("joinid",jid);
                                intent.putExtra("teamToSwitch",teamToSwitch);
                                intent.putExtra("entryFee", String.valueOf(leagues.get(0).getEntryfee()));
                                context.startActivity(intent);

                            }
                        } else {

                                // With 12 or more fetched teams, only this toast is shown.
                                Toast.makeText(context, "No more teams can be switched.", Toast.LENGTH_SHORT).show();


                        }
                    }
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    // On a non-200 response the progress dialog stays open behind a non-cancelable
                    // alert until one of its buttons is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    // Set the alert dialog yes button click listener
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry passes 0 as teamToSwitch instead of the tapped row's join id.
                            // The progress dialog stays up, and the new call's callbacks dismiss
                            // it.
                            findJoinedTeam(0,HelpingClass.getChallengeId());
                        }
                    });
                    // Set the alert dialog no button click listener
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel closes the progress dialog left open by the failed call.
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }
}
