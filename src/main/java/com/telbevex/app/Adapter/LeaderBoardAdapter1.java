/*
 * Lists teams with their current rank, points and a movement arrow, and highlights the signed-in
 * user's team. Each bind reads one JoinTeamGetSet from the list. Tapping a row opens a read-only
 * preview of that team, and tapping the user's own avatar opens the account screen. The session
 * that supplies the user's team name is built from the context in the constructor.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.MyAccountActivity;
import com.telbevex.app.Activity.TeamPreviewActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinTeamGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LeaderBoardAdapter1 extends RecyclerView.Adapter<LeaderBoardAdapter1.MyViewHolder> {
    public Context context;
    public UserSessionManager userSession;
    public GlobalVariables globalVariables;
    /**
     * Replaced by the caller's list in the constructor; getItemCount and every bind read it
     * directly.
     */
    public ArrayList<JoinTeamGetSet> teams = new ArrayList<>();

    public String logTag ="Edit team";
    public LeaderBoardAdapter1(Context context, ArrayList<JoinTeamGetSet> teams) {
        this.context = context;
        this.teams = teams;
        // A new UserSessionManager built from the context supplies the team name compared against
        // every row.
        this.userSession = new UserSessionManager(context);
        // Casting the application context requires the app's Application class to be
        // GlobalVariables.
        globalVariables = (GlobalVariables) context.getApplicationContext();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_row,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        format.applyPattern("##,##,###");
        // Arrow names map to icons: "up-arrow" to ic_up, "equal-arrow" to ic_up_down1, and any
        // other value to ic_down.
        if(teams.get(position).getArrowname().equals("up-arrow")){
            holder.indicator.setImageResource(R.drawable.ic_up);
        }
        else if(teams.get(position).getArrowname().equals("equal-arrow")){
            holder.indicator.setImageResource(R.drawable.ic_up_down1);
        }
        else{
            holder.indicator.setImageResource(R.drawable.ic_down);
        }
        holder.teamName.setText(teams.get(position).getTeamname());
        holder.teamNumber.setText("T"+teams.get(position).getTeamnumber());
        holder.rank.setText(String.valueOf(teams.get(position).getGetcurrentrank()));
        holder.points.setText(String.valueOf(teams.get(position).getPoints()));
        // With a null or empty URL, any pending load is cancelled and the picture is cleared, so a
        // recycled holder neither keeps nor later receives the previous row's avatar.
        if(teams.get(position).getImage()!=null && !teams.get(position).getImage().equals("")) {
            Picasso.get().load(teams.get(position).getImage()).into(holder.userImage);
        } else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageDrawable(null);
        }

        // The listener captures the position at bind time and reads teams at that index when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, TeamPreviewActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the preview start even when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("TeamID", teams.get(position).getTeamid());
                intent.putExtra("Editable","n");
                intent.putExtra("show","y");
                intent.putExtra("TeamID", teams.get(position).getTeamid());
                intent.putExtra("team_name",teams.get(position).getTeamname());
                intent.putExtra("teamNumber",teams.get(position).getTeamnumber());
                // The user id is sent as a string, alongside Editable "n" and show "y".
                intent.putExtra("userid", String.valueOf(teams.get(position).getUserid()));
                context.startActivity(intent);
            }
        });
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive name match; taps on other teams' avatars do nothing.
                if(userSession.getTeamName().equals(teams.get(position).getTeamname())){
                    context.startActivity(new Intent(context, MyAccountActivity.class));
                }
            }
        });
        // The highlight check ignores case. Both branches set a background, so a recycled row
        // never keeps the previous one.
        if(userSession.getTeamName().equalsIgnoreCase(teams.get(position).getTeamname())){

            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.light_pink_background));
        }else
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_bg_grey_bor));
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView teamName, teamNumber, points, winning, rank;
        public CircleImageView userImage;
        public ImageView indicator;
        public MyViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            teamNumber = itemView.findViewById(R.id.teamNumber);
            points = itemView.findViewById(R.id.points);
            winning = itemView.findViewById(R.id.winning);
            rank = itemView.findViewById(R.id.rank);
            userImage = itemView.findViewById(R.id.img);
            indicator = itemView.findViewById(R.id.indicator);

        }
    }
}
