/*
 * Shows leaderboard rows with rank, points, a formatted winnings line and an avatar, and
 * highlights the signed-in user's team. Each bind reads one JoinTeamGetSet from the list. Tapping
 * a row opens a read-only team preview, and tapping the user's own avatar opens the account
 * screen. Unlike LeaderBoardAdapter1, which inflates the same row layout, it fills the winning
 * field and falls back to a placeholder image.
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

public class LeaderBoardAdapter2 extends RecyclerView.Adapter<LeaderBoardAdapter2.MyViewHolder> {
    public Context context;
    public UserSessionManager userSession;
    public GlobalVariables globalVariables;
    public String logTag ="Edit team";
    public ArrayList<JoinTeamGetSet> teams = new ArrayList<>();
    public LeaderBoardAdapter2(Context context, ArrayList<JoinTeamGetSet> teams) {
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
        NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
        // format and formatter are the same object, so applying the pattern to formatter also
        // changes how format prints the winnings below.
        DecimalFormat formatter = (DecimalFormat) format;
        // With several grouping separators, DecimalFormat uses the last interval, so digits are
        // grouped by three. The pattern has no fraction digits, so amounts round to whole numbers.
        formatter.applyPattern("##,##,###");
        String teamNum = Integer.toString(teams.get(position).getTeamnumber());
        holder.teamNumber.setText("T"+teamNum);
        holder.teamName.setText(teams.get(position).getTeamname());
        holder.points.setText(String.valueOf(teams.get(position).getPoints()));
        // A non-empty amount must be numeric: "1500.75" parses, rounds half-even to 1501 and shows
        // "Won ₹1,501", while a non-numeric string throws NumberFormatException.
        if(!teams.get(position).getWiningamount().equals("")) {
            holder.winning.setVisibility(View.VISIBLE);
            holder.winning.setText("Won \u20B9"+format.format(Double.parseDouble(teams.get(position).getWiningamount())));
        }
        else {
            // An empty amount shows "-".
            holder.winning.setText("-");
        }
        String rank = Integer.toString(teams.get(position).getGetcurrentrank());
        holder.rank.setText(rank);
        // The image URL must be non-null. An empty one cancels any pending load and shows the
        // nouser placeholder, so a recycled row does not show another team's avatar.
        if(!teams.get( position ).getImage().equals("")){
            Picasso.get().load(teams.get(position).getImage()).placeholder(R.drawable.nouser).into(holder.userImage);
        }
        else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.drawable.nouser);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No FLAG_ACTIVITY_NEW_TASK is added here, so the context passed in should be an
                // Activity.
                Intent intent=new Intent(context, TeamPreviewActivity.class);
                intent.putExtra("TeamID", teams.get(position).getTeamid());
                intent.putExtra("Editable","n");
                intent.putExtra("team_name",teams.get(position).getTeamname());
                intent.putExtra("teamNumber",teams.get(position).getTeamnumber());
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

        // Rank 1 and other ranks pick the background the same way: pink for the user's team,
        // matched ignoring case, and grey-bordered white otherwise. It is always set, so a
        // recycled row is restyled.
        if(teams.get(position).getGetcurrentrank()!=1){
            if(userSession.getTeamName().equalsIgnoreCase(teams.get(position).getTeamname())){

                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.light_pink_background));
            }else
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_bg_grey_bor));
        }else{
            if(userSession.getTeamName().equalsIgnoreCase(teams.get(position).getTeamname())){

                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.light_pink_background));
            }else
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_bg_grey_bor));
        }

    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView teamName, primaryLabel, secondaryLabel, teamNumber, points, winning, rank;
        public ImageView trophy;
        public CircleImageView userImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            teamName = itemView.findViewById(R.id.teamName);
            points = itemView.findViewById(R.id.points);
            winning = itemView.findViewById(R.id.winning);
            rank = itemView.findViewById(R.id.rank);
            trophy = itemView.findViewById(R.id.trophy);
            teamNumber = itemView.findViewById(R.id.teamNumber);
            // primaryLabel and secondaryLabel are bound to the t1 and t2 views of leaderboard_row.
            primaryLabel = itemView.findViewById(R.id.t1);
            secondaryLabel = itemView.findViewById(R.id.t2);
            userImage = itemView.findViewById(R.id.img);
        }
    }
}
