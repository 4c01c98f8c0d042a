/*
 * Binds a list of ContestMatchListGetSet matches into RecyclerView rows. The listType string given
 * at construction ("0", "1" or "2") decides which row views are shown, how the match status reads
 * and which activity a tap opens. Each bind fills in the team names, counts, series, logos and
 * status, then works out the time left until the match start and starts a CountDownTimer that
 * writes it into the row. Each holder owns its own timer, so every bind cancels the holder's
 * previous timer before starting a new one. Taps copy the match's key, teams, start time and
 * series into HelpingClass before starting the next activity.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbevex.app.Activity.ChallengeResultActivity;
import com.telbevex.app.Activity.JoinedChallengesActivity;
import com.telbevex.app.Activity.LiveChallengeActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class contestListAdapter extends RecyclerView.Adapter<contestListAdapter.MyViewHolder> {
    public String matchListTitle = "Match list";
    public Context context;
    /**
     * Compared with equals against "0", "1" and "2". Any other value skips all three branches, so
     * only the shared fields, the timer and the HelpingClass setters run, and a tap starts no
     * activity. A null value throws at the first equals.
     */
    public String listType;
    public ArrayList<ContestMatchListGetSet> matches;
    public GlobalVariables globals;

    /**
     * Keeps the caller's list reference, so the rows reflect that list's later contents once the
     * adapter is notified. The application context must be a GlobalVariables instance, or the cast
     * throws ClassCastException.
     */
    public contestListAdapter(Context c, String listType, ArrayList<ContestMatchListGetSet> matchList){
        context = c;
        this.listType = listType;
        this.matches = matchList;
        globals = (GlobalVariables) c.getApplicationContext();
    }

    @NonNull
    @Override
    public contestListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_new, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull contestListAdapter.MyViewHolder holder, int position) {
        holder.team1FullName.setText(matches.get(position).getTeam1fullname());
        holder.team2FullName.setText(matches.get(position).getTeam2fullname());
        if(listType.equals("0")){
            holder.timeLeftText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            holder.liveIndicator.setVisibility(View.GONE);
            holder.notifyLineupIcon.setVisibility(View.VISIBLE);
            holder.ultraLowerLayout.setVisibility(View.VISIBLE);
            holder.wonAmountText.setVisibility(View.GONE);

            // Only counts above 1 take the plural: 3 gives "3 Teams", while 1 gives "1 Team" and 0
            // gives "0 Team". The contest count below follows the same rule.
            if(matches.get(position).getTotalJoinedTeam() > 1){
                holder.teamsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedTeam())+" Teams");
            }
            else{
                holder.teamsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedTeam())+" Team");
            }

            if(matches.get(position).getTotalJoinedContest() > 1){
                holder.contestsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedContest())+" Contests");
            }
            else{
                holder.contestsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedContest())+" Contest");
            }

        }
        else if(listType.equals("1")){
            holder.ultraLowerLayout.setVisibility(View.VISIBLE);
            holder.wonAmountText.setVisibility(View.GONE);

            if(matches.get(position).getTotalJoinedTeam() > 1){
                holder.teamsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedTeam())+" Teams");
            }
            else{
                holder.teamsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedTeam())+" Team");
            }

            if(matches.get(position).getTotalJoinedContest() > 1){
                holder.contestsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedContest())+" Contests");
            }
            else{
                holder.contestsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedContest())+" Contest");
            }

            holder.seriesNameText.setVisibility(View.VISIBLE);
            holder.team1FullName.setVisibility(View.VISIBLE);
            holder.team2FullName.setVisibility(View.VISIBLE);
            holder.timeLeftText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.notifyLineupIcon.setVisibility(View.GONE);
            holder.liveIndicator.setVisibility(View.GONE);
            // Known final_status values map to fixed labels and colours, and any other status
            // string is shown as it is. In this list "pending" reads "LIVE" and shows the live
            // indicator; in list type "2" the same status reads "IN PROGRESS".
            if(matches.get(position).getFinal_status().equals("IsReviewed")){
                holder.statusText.setText("UNDER REVIEW");
                holder.statusText.setTypeface(null, Typeface.BOLD);
                holder.statusText.setTextSize(12);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));;
            }
            else if(matches.get(position).getFinal_status().equals("pending")){
                holder.statusText.setText("LIVE");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.cherryRed));
                holder.liveIndicator.setVisibility(View.VISIBLE);
            }
            else if(matches.get(position).getFinal_status().equals("winnerdeclared")){
                holder.statusText.setText("COMPLETED");
                holder.statusText.setTypeface(null, Typeface.BOLD);
                holder.statusText.setTextSize(12);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));;
            }
            else if(matches.get(position).getFinal_status().equals("IsAbandoned")){
                holder.statusText.setText("ABANDONED");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else if(matches.get(position).getFinal_status().equals("IsCanceled")){
                holder.statusText.setText("CANCELLED");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else{
                holder.statusText.setText(matches.get(position).getFinal_status());
            }
        }
        else if(listType.equals("2")){
            holder.ultraLowerLayout.setVisibility(View.VISIBLE);
            holder.wonAmountText.setVisibility(View.GONE);

            if(matches.get(position).getTotalJoinedTeam() > 1){
                holder.teamsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedTeam())+" Teams");
            }
            else{
                holder.teamsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedTeam())+" Team");
            }

            if(matches.get(position).getTotalJoinedContest() > 1){
                holder.contestsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedContest())+" Contests");
            }
            else{
                holder.contestsCountText.setText(Integer.toString(matches.get(position).getTotalJoinedContest())+" Contest");
            }

            holder.liveIndicator.setVisibility(View.GONE);
            holder.team1FullName.setVisibility(View.VISIBLE);
            holder.team2FullName.setVisibility(View.VISIBLE);
            holder.notifyLineupIcon.setVisibility(View.GONE);
            holder.timeLeftText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);

            if(matches.get(position).getFinal_status().equals("IsReviewed")){
                holder.statusText.setText("UNDER REVIEW");
                holder.statusText.setTypeface(null, Typeface.BOLD);
                holder.statusText.setTextSize(12);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));;
            }
            else if(matches.get(position).getFinal_status().equals("pending")){
                holder.statusText.setText("IN PROGRESS");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
            }
            else if(matches.get(position).getFinal_status().equals("winnerdeclared")){
                holder.statusText.setText("COMPLETED");

                // The amount line appears only for a total strictly above zero. Double.toString
                // always prints a decimal part, so 50 shows as "50.0" and 12.5 as "12.5".
                if(matches.get(position).getTotalWonAmount() > 0.00){
                    holder.wonAmountText.setVisibility(View.VISIBLE);
                    holder.wonAmountText.setText("You Won \u20B9 "+Double.toString(matches.get(position).getTotalWonAmount()));
                }
                else{
                    holder.wonAmountText.setText("");
                }

                holder.statusText.setTypeface(null, Typeface.BOLD);
                holder.statusText.setTextSize(12);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));;
            }
            else if(matches.get(position).getFinal_status().equals("IsAbandoned")){
                holder.statusText.setText("ABANDONED");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else if(matches.get(position).getFinal_status().equals("IsCanceled")){
                holder.statusText.setText("CANCELLED");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else{
                holder.statusText.setText(matches.get(position).getFinal_status());
            }
        }


        // These fields are set for every list type, after the type-specific branch.
        holder.seriesNameText.setText(matches.get(position).getSeries_name());
        holder.team1Text.setText(matches.get(position).getTeam1display().toUpperCase());
        holder.team2Text.setText(matches.get(position).getTeam2display().toUpperCase());
        Glide.with(context).load(matches.get(position).getTeam1logo()).into(holder.team1Logo);
        Glide.with(context).load(matches.get(position).getTeam2logo()).into(holder.team2Logo);

        // Reads the current wall-clock time in the Asia/Calcutta zone and writes it in the same
        // layout as start_date, so one SimpleDateFormat can parse both. MONTH is zero-based, hence
        // the +1. The fields are not zero-padded, but because the fields are separated by
        // delimiters the numeric parser accepts single digits such as "3" for MM.
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("Asia/Calcutta");
        calendar.setTimeZone(tz);
        int hours = calendar.get(Calendar.HOUR_OF_DAY); // gives hour of the day
        int minutes = calendar.get(Calendar.MINUTE); // gives minute
        int sec = calendar.get(Calendar.SECOND);
        String current_date = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+(calendar.get(Calendar.DAY_OF_MONTH))+" "+hours+":"+minutes+":"+sec;
        String s_date = matches.get(position).getStart_date();
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date start_date = null;
        Date c_date = null;
        long mills = 0;

        // Both strings are parsed by the same format in the device's default zone, so the
        // difference is the gap between the start time and the current Calcutta wall-clock time.
        // For example, a start at 20:00:00 against 18:30:00 now on the same day gives 5,400,000
        // ms. If either parse fails, mills stays 0.
        try {
            c_date = inputFormat.parse(current_date);
            start_date = inputFormat.parse(s_date);

            mills = start_date.getTime() - c_date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // a server-provided remaining time in seconds overrides the computed one
        if(matches.get(position).getTimeRmg() != null){
            long remainingSeconds = Long.parseLong(matches.get(position).getTimeRmg());
            mills = TimeUnit.SECONDS.toMillis(remainingSeconds);
        }


        // initialize the CountdownTimer
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // Re-enables the row, because an earlier onFinish may have disabled this reused view.
        holder.itemView.setEnabled(true);
        // Ticks once every 1000 ms. When mills is 0 or negative (a parse failure or a start time
        // already passed), CountDownTimer calls onFinish at once with no ticks.
        holder.countDownTimer = new CountDownTimer(mills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the total hours, then the remainder in minutes and seconds. For 3,725,000
                // ms that is 1 h, 62 − 60 = 2 m and 3725 − 3720 = 5 s, giving "01h : 02m : 05s".
                // Hours do not wrap at 24: 90,000,000 ms shows "25h : 00m : 00s".
                holder.timeLeftText.setText(String.format(String.format("%02d",TimeUnit.MILLISECONDS.toHours(millisUntilFinished))+"h" + " : " + String.format("%02d",TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m" + " : " + String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s"));
            }

            @Override
            public void onFinish() {
                // Only list type "0" shows the timer, so only that list reacts to expiry. The row
                // is disabled so that a tap no longer performs the click that opens
                // JoinedChallengesActivity.
                if (listType.equals("0")){
                    holder.timeLeftText.setText("Time Over");
                    holder.itemView.setEnabled(false);
                }

            }
        }.start();

        // click event on match...
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The match details go into HelpingClass before any activity is started, so they
                // are stored by the time the next screen is launched.
                HelpingClass.setMatchKey(matches.get(position).getMatchkey());
                HelpingClass.setTeam1(matches.get(position).getTeam1display().toUpperCase());
                HelpingClass.setTeam2(matches.get(position).getTeam2display().toUpperCase());
                HelpingClass.setMatchTime(matches.get(position).getStart_date());
                HelpingClass.setSeries(matches.get(position).getSeries_name());

                if (listType.equals("0")){
                    Intent in = new Intent(context, JoinedChallengesActivity.class);
                    // The tab index is passed as the String "0", not as an int extra.
                    in.putExtra("tabid", String.valueOf(0));
                    context.startActivity(in);
                }
                else if(listType.equals("1")){
                    // Only "IsReviewed" and "pending" make a setStatus call; other statuses start
                    // LiveChallengeActivity without one.
                    if(matches.get(position).getFinal_status().equals("IsReviewed")){
                        HelpingClass.setStatus("Under Review");
                    }
                    else if(matches.get(position).getFinal_status().equals("pending")){
                        HelpingClass.setStatus("In Progress");
                    }
                    Intent in = new Intent(context, LiveChallengeActivity.class);
                    context.startActivity(in);
                }
                else if(listType.equals("2")){
                    Intent in = new Intent(context, ChallengeResultActivity.class);
                    context.startActivity(in);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count is the size of the shared list, so the list must be non-null.
        return matches.size();
    }

    /**
     * Looks up the row's child views once per inflated layout so that binds reuse them.
     * countDownTimer is owned by the holder: it is null until the first bind and is replaced on
     * every later bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout repLayout;
        public TextView statusText, seriesNameText, seriesNameVsText;
        public TextView score1Text, score2Text, team1Text, team2Text, timeLeftText;
        public ImageView team1Logo, team2Logo;
        public ImageView liveIndicator;
        public ImageView notifyLineupIcon;
        public TextView matchShortRepText, team1FullName, team2FullName;

        public RelativeLayout ultraLowerLayout;
        public TextView wonAmountText;
        public TextView contestsCountText;
        public TextView teamsCountText;
        public View lineDivider;
        public CountDownTimer countDownTimer;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            repLayout = itemView.findViewById(R.id.llrep);
            statusText = itemView.findViewById(R.id.status);
            seriesNameText = itemView.findViewById(R.id.seriesName);
            seriesNameVsText = itemView.findViewById(R.id.seriesNameVS);
            team1Text = itemView.findViewById(R.id.team1);
            team2Text = itemView.findViewById(R.id.team2);
            timeLeftText = itemView.findViewById(R.id.timeLeft);
            team1Logo = itemView.findViewById(R.id.logo1);
            team2Logo = itemView.findViewById(R.id.logo2);
            liveIndicator = itemView.findViewById(R.id.liveIndicator);
            notifyLineupIcon = itemView.findViewById(R.id.notifyLineup);

            team1FullName = itemView.findViewById(R.id.teamFullName1);
            team2FullName = itemView.findViewById(R.id.teamFullName2);

            score1Text = itemView.findViewById(R.id.score1);
            score2Text = itemView.findViewById(R.id.score2);
            matchShortRepText = itemView.findViewById(R.id.matchShortRep);

            ultraLowerLayout = itemView.findViewById(R.id.ultraLowerRelLay);
            wonAmountText = itemView.findViewById(R.id.wonAmount);
            contestsCountText = itemView.findViewById(R.id.noOfContests);
            teamsCountText = itemView.findViewById(R.id.noOfTeams);
            lineDivider = itemView.findViewById(R.id.line_div2);

        }
    }
}
