/*
 * Builds one list row per match, for a list whose kind is fixed by listType when the adapter is
 * constructed. getView inflates a new row and fills in team names, logos loaded through Glide, and
 * a status label chosen from listType and the match's winner status. Each row also starts its own
 * CountDownTimer from the match's remaining seconds. The timer updates the time label, clears a
 * per-row flag when it ends, and is cancelled when the row is detached. A click copies the match
 * details into HelpingClass statics, then opens an activity chosen by listType, the launch status
 * and that flag.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbevex.app.Activity.ChallengeResultActivity;
import com.telbevex.app.Activity.ChallengesActivity;
import com.telbevex.app.Activity.LiveChallengeActivity;
import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MatchListGetSet;
import com.telbevex.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class matchListAdapter extends BaseAdapter {
    /**
     * listType is compared only with "0", "1" and "2". For any other value, the status and time
     * labels keep their layout defaults, and a click only stores the HelpingClass values.
     */
    public String logTag = "Match list", listType;
    /**
     * The list is stored as given, so each call reads whatever the caller's list holds at that
     * moment, and getCount follows its size.
     */
    public ArrayList<MatchListGetSet> matches;
    public Context context;
    /**
     * Set in every getView from the application context, so that context must be a GlobalVariables
     * or the cast throws ClassCastException. The click handler reads hc2 from it.
     */
    public GlobalVariables appGlobals;

    public matchListAdapter(Context con, String type, ArrayList<MatchListGetSet> match) {
        Log.i(logTag, "matchListAdapter: constructor");
        this.context = con;
        this.listType = type;
        this.matches = match;
    }

    @Override
    public int getCount() {
        return matches.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so rows are never reused
        // and every call starts another timer.
        View v = mInflater.inflate(R.layout.match_list_new, null);

        appGlobals = (GlobalVariables) context.getApplicationContext();

        int[] colors = {Color.parseColor("#880065"), Color.parseColor("#d70021")};

        // The gradient runs across the first 90 pixels of the text with CLAMP, so glyphs past x =
        // 90 get the end colour alone. A glyph near x = 45 gets an even mix of the two colours.
        LinearGradient gradient = new LinearGradient(0f, 0f, 90f, 0f, colors, new float[]{0, 1}, Shader.TileMode.CLAMP);

        TextView status = (TextView) v.findViewById(R.id.status);
        TextView seriesName = (TextView) v.findViewById(R.id.seriesName);
        TextView team1 = (TextView) v.findViewById(R.id.team1);
        TextView team2 = (TextView) v.findViewById(R.id.team2);
        TextView team1fullname = (TextView) v.findViewById(R.id.teamFullName1);
        TextView team2fullname = (TextView) v.findViewById(R.id.teamFullName2);
        TextView timeText = (TextView) v.findViewById(R.id.timeLeft);
        ImageView img1 = (ImageView) v.findViewById(R.id.logo1);
        ImageView img2 = (ImageView) v.findViewById(R.id.logo2);
        ImageView notify = (ImageView) v.findViewById(R.id.notifyLineup);

        // With a shader on the paint, the shader supplies the glyph colours, and the text colour
        // set next contributes only its alpha.
        timeText.getPaint().setShader(gradient);
        timeText.setTextColor(context.getResources().getColor(R.color.grad1));

        RelativeLayout ultraLowerLayout = (RelativeLayout) v.findViewById(R.id.ultraLowerRelLay);

        final TextView amountWon = (TextView) v.findViewById(R.id.wonAmount);
        final TextView noOfContests = (TextView) v.findViewById(R.id.noOfContests);
        final TextView noOfTeams = (TextView) v.findViewById(R.id.noOfTeams);

        final TextView lineupStatus=(TextView) v.findViewById(R.id.lineupStatus);

        // listType: "0" upcoming, "1" live, "2" finished matches
        if (listType.equals("0")) {
            timeText.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
            // Only playingstatus "1" shows the lineup label and hides the notify icon. Otherwise
            // both keep the visibility set in the layout.
            if(matches.get(position).getPlayingstatus().equals("1")){
                lineupStatus.setVisibility(View.VISIBLE);
                notify.setVisibility(View.GONE);
            }
        } else if (listType.equals("1")) {
            timeText.setVisibility(View.GONE);
            notify.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            // A live match whose winner status is neither "IsReviewed" nor "pending" keeps the
            // status text from the layout.
            if (matches.get(position).getWinnerstatus().equals("IsReviewed")) {
                status.setText("Under Review");
                status.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (matches.get(position).getWinnerstatus().equals("pending")) {
                status.setText("In Progress");
                status.setTextColor(context.getResources().getColor(R.color.blue));
            }
        }
        else if (listType.equals("2")) {
            timeText.setVisibility(View.GONE);
            notify.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            if (matches.get(position).getWinnerstatus().equals("winnerdeclared")) {
                status.setText("Completed");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else if (matches.get(position).getWinnerstatus().equals("IsAbandoned")) {
                status.setText("Abandoned");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }else if (matches.get(position).getWinnerstatus().equals("IsCanceled")) {
                status.setText("Cancelled");
                status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            else {
                // Any other finished status is shown exactly as received, in the layout's default
                // colour.
                status.setText(matches.get(position).getWinnerstatus());
            }
        }


        seriesName.setText(matches.get(position).getSeriesname());
        team1.setText(matches.get(position).getTeam1name().toUpperCase());
        // +position is unary plus, so this is the same index as position.
        team2.setText(matches.get(+position).getTeam2name().toUpperCase());
        team1fullname.setText(matches.get(position).getTeam1fullname());
        team2fullname.setText(matches.get(position).getTeam2fullname());
        String matchTime = matches.get(position).getTime_start();

        Glide.with(context).load(matches.get(position).getTeam1logo()).into(img1);
        Glide.with(context).load(matches.get(position).getTeam2logo()).into(img2);

        // The current time is taken in the Asia/Calcutta zone. The fields are joined without zero
        // padding, which the default lenient SimpleDateFormat still parses.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        String currentTime = c.get(Calendar.YEAR) + "-"
                + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " "
                + hour + ":" + minute + ":" + second;

        Date d1 = null;
        Date d2 = null;
        // The remaining time is read as a whole number of seconds. A value that is not a valid
        // long throws NumberFormatException here, before the row is returned.
        long countdown = Long.parseLong(matches.get(position).getTimeRmg());
        // fmt parses in the device's default zone, so d1 is the Calcutta wall-clock time read as
        // if it were local time.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d1 = fmt.parse(currentTime);
            // If either parse fails, the exception is only printed and the matching Date stays
            // null. Reading it on the following lines then throws NullPointerException.
            d2 = fmt.parse(matchTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // cleared once the countdown to the match start has run out
        final boolean[] gt48hrs = {true};
        long diff = d2.getTime() - d1.getTime();

        // The countdown starts from the server's remaining seconds, not from diff. For example,
        // 5400 s becomes 5,400,000 ms.
        long timediff = TimeUnit.SECONDS.toMillis(countdown);
        long time = TimeUnit.SECONDS.toMillis(countdown);

        // The timer ticks once per second. For a zero or negative countdown, start calls onFinish
        // at once, so the row is returned with the flag already cleared.
        final CountDownTimer rowTimer = new CountDownTimer(timediff, 1000) {

            public void onTick(long millisUntilFinished) {
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                // Under one hour the label shows minutes and seconds. For example, 754,000 ms
                // gives 0 h, 12 min, and 754 − 720 = 34 s, shown as "12m : 34s".
                if (hours < 1) {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                    timeText.setText(String.format("%02d", minutes) + "m : " + String.format("%02d", seconds) + "s");
                } else {
                    // From one hour up the label shows hours and minutes. For example, 5,400,000
                    // ms gives 1 h and 90 − 60 = 30 min, shown as "01h : 30m". Hours are not
                    // capped at 24.
                    hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                    String cd = String.format("%02d", hours) + "h : " + String.format("%02d", minutes) + "m";
                    // cd contains no format specifiers, so String.format returns it unchanged.
                    timeText.setText(String.format(cd));
                }
            }

            @Override
            public void onFinish() {
                Log.i("diff", String.valueOf(time));
                // Only upcoming rows show "Time Over" and are disabled, but the flag below is
                // cleared for every list type.
                if (listType.equals("0")) {
                    timeText.setText("Time Over");
                    v.setEnabled(false);
                }
                gt48hrs[0] = false;
            }
        }.start();

        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Cancelling on detach stops the timers of rows that have scrolled off from
                // writing to their labels.
                rowTimer.cancel();
            }
        });

        // Upcoming matches that are not "launched" get a translucent white foreground, drawn over
        // the whole row.
        if (listType.equals("0") && !matches.get(position).getLaunch_status().equals("launched")) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#77ffffff"));
            v.setForeground(colorDrawable);
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("type", "getView(): v.setOnClickListener():" + String.format("type=%s", listType));

                // The match key, team names and logos are stored for every list type before any
                // branch decides which activity to start.
                HelpingClass.setMatchKey(matches.get(position).getMatchkey());
                HelpingClass.setTeam1(matches.get(position).getTeam1name());
                HelpingClass.setTeam1_image(matches.get(position).getTeam1logo());
                HelpingClass.setTeam2_image(matches.get(position).getTeam2logo());
                HelpingClass.setTeam2(matches.get(position).getTeam2name());
                if (listType.equals("0")) {
                    appGlobals.hc2.setExtraText(matches.get(position).getContestmessage());
                    if (matches.get(position).getLaunch_status().equals("launched")) {
                        HelpingClass.setMatchTime(matches.get(position).getTime_start());
                        HelpingClass.setSeries(matches.get(position).getSeries());
                        Intent intent = new Intent(context, ChallengesActivity.class);
                        intent.putExtra("name", matches.get(position).getName());
                        // While the countdown is still running, ChallengesActivity opens with the
                        // match name as the "name" extra. After the countdown has ended, the match
                        // is handled like a live one instead.
                        if (gt48hrs[0]) {
                            context.startActivity(intent);
                        } else {
                            // A winner status other than these two leaves HelpingClass's status at
                            // whatever was set earlier.
                            if (matches.get(position).getWinnerstatus().equals("IsReviewed")) {
                                HelpingClass.setStatus("Under Review");
                            } else if (matches.get(position).getWinnerstatus().equals("pending")) {
                                HelpingClass.setStatus("In Progress");
                            }
                            Intent intent1 = new Intent(context, LiveChallengeActivity.class);
                            context.startActivity(intent1);
                        }
                    } else {
                        // For an upcoming match that is not launched, no activity starts and only
                        // the message is shown through showToast with this adapter's context.
                        MainActivity mainActivity = new MainActivity();
                        mainActivity.showToast(context, "Contests for this match will be open soon, stay tuned!");
                    }
                } else if (listType.equals("1")) {
                    if (matches.get(position).getWinnerstatus().equals("IsReviewed")) {
                        HelpingClass.setStatus("Under Review");
                    } else if (matches.get(position).getWinnerstatus().equals("pending")) {
                        HelpingClass.setStatus("In Progress");
                    }
                    Intent intent = new Intent(context, LiveChallengeActivity.class);
                    context.startActivity(intent);
                } else if (listType.equals("2")) {
                    Intent intent = new Intent(context, ChallengeResultActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return v;
    }
}
