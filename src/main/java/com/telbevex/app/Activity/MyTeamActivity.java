/*
 * Shows the teams saved for the match whose key HelpingClass holds, under a title that counts down
 * to that match's start. onCreate asks the server for its current time, and startCountdown's
 * callback runs a CountDownTimer from that time to HelpingClass.getMatchTime(). Each tick writes
 * "team1 vs team2" and the remaining hours, minutes and seconds into the title view, and
 * MatchListActivity opens when the timer ends. Each online onResume shows a blocking progress
 * dialog and calls MyTeam, which fills the list or the empty layout and labels the create button.
 * selectedTeams is shared between that callback and the create-team tap, and onDestroy cancels the
 * timer.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.telbevex.app.Adapter.TeamListAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.TimeDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamActivity extends GeneralActivity
{
    public Toolbar toolbar;
    public ImageView backButton;
    public TextView countdownText;
    public LinearLayout contentLayout;
    public LinearLayout noTeamLayout;
    public ListView teamListView;
    public TextView createTeamText;
    public TimeDetails timeDetails;
    /**
     * Stays null until the first 200 reply in MyTeam. Its size sets the create-team label, the
     * next team number and the 22-team limit.
     */
    public ArrayList<SelectedTeamsGetSet> selectedTeams;
    /**
     * Created only inside startCountdown's callback and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;
    public GlobalVariables globalVariables;
    /**
     * Replaced on every online onResume. MyTeam's callbacks dismiss it.
     */
    public Dialog progressDialog;
    public ConnectionDetector connectionDetector;
    /**
     * Static reference to the live instance. It is set in onCreate and cleared in onDestroy once
     * the instance finishes.
     */
    public static Activity fa;
    public String logTag = "MyTeams";
    /**
     * These defaults are overwritten by startCountdown with the server time and the match time
     * before they are parsed. Both must match "yyyy-MM-dd HH:mm:ss".
     */
    public String startTime = "2017-09-08 10:05:00";
    public String endTime = "2017-09-10 12:05:00";
    public Date d1 = null, d2 = null;
    public boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fa = this;
        connectionDetector=new ConnectionDetector(getApplicationContext());

        globalVariables=(GlobalVariables)getApplicationContext();

        // For Showing Timer.
        startCountdown();
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this::onMyTeamBackClicked);

        countdownText = (TextView) findViewById(R.id.title);
        HelpingClass.getTeam1();
        HelpingClass.getTeam2();

        contentLayout = (LinearLayout) findViewById(R.id.ctll);

        teamListView = (ListView) findViewById(R.id.teamList);

        noTeamLayout = (LinearLayout) findViewById(R.id.noTeamLL);

        createTeamText = (TextView) findViewById(R.id.createTeam);
        createTeamText.setOnClickListener(this::onCreateTeamClicked);

        // Setting Roboto Bold font to create team.
        createTeamText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Bold.ttf"));

        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    private void onCreateTeamClicked(View v)
    {
        // New teams are allowed only below 22. The next number is count + 1, so 3 existing teams
        // open CreateTeamActivity with teamNumber 4. Until the list has loaded there is no count,
        // so the tap does nothing.
        if (selectedTeams == null)
        {
            return;
        }
        if (selectedTeams.size() != 22)
        {
            Intent intent = new Intent(MyTeamActivity.this, CreateTeamActivity.class);
            intent.putExtra("teamNumber", selectedTeams.size() + 1);
            startActivity(intent);
        }
        else
        {
            LayoutInflater inflater = getLayoutInflater();
            // The toast uses the custom_toast1 layout instead of the default toast view.
            View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText("Cannot create more team.");
            Toast toast = new Toast(getApplicationContext());
            // The toast is centred horizontally and raised 150 pixels above the bottom edge.
            toast.setGravity(Gravity.BOTTOM,0,150);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    @Override
    public void onDestroy()
    {
        // The static reference is cleared only when it still points at this instance and the
        // activity is really finishing. A destroy for recreation leaves it for the next onCreate
        // to overwrite.
        if (fa == this && isFinishing())
        {
            fa = null;
        }
        super.onDestroy();
        // Cancelling the timer stops onFinish from opening MatchListActivity after this screen has
        // gone.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // When offline, no dialog is shown and nothing is requested, so the list keeps whatever it
        // showed before.
        if(connectionDetector.isConnectingToInternet())
        {
            // The earlier dialog is dismissed before it is replaced, so repeated resumes do not
            // stack dialogs.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(MyTeamActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            // The list reloads on every online resume, so returning from CreateTeamActivity
            // updates the count and the button label.
            MyTeam();
        }
    }

    /**
     * Requests the teams for HelpingClass.getMatchKey(). A 200 reply updates the views and
     * dismisses the progress dialog. Any other code leaves the dialog up behind a Retry/Cancel
     * alert. A network failure only logs and dismisses.
     */
    public void MyTeam() {
        Call<ArrayList<SelectedTeamsGetSet>> teamsCall = apiImplementor.myTeams(HelpingClass.getMatchKey());
        teamsCall.enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                if (response.code() == 200) {
                    selectedTeams = response.body();
                    // At zero teams the empty layout replaces the list, and the button still reads
                    // "Create Team 1".
                    if (selectedTeams.size() > 0)
                    {
                        teamListView.setVisibility(View.VISIBLE);
                        noTeamLayout.setVisibility(View.GONE);
                        teamListView.setAdapter(new TeamListAdapter(MyTeamActivity.this, selectedTeams));
                    }
                    else
                    {
                        teamListView.setVisibility(View.GONE);
                        noTeamLayout.setVisibility(View.VISIBLE);
                    }

                    // At exactly 22 teams the ctll layout is hidden.
                    if (selectedTeams.size() == 22) {
                        contentLayout.setVisibility(View.GONE);
                    }

                    // For example, 3 teams give "Create Team 4", which matches the teamNumber that
                    // onCreateTeamClicked sends.
                    createTeamText.setText("Create Team " + (selectedTeams.size() + 1));
                    progressDialog.dismiss();
                }
                else
                {
                    // The progress dialog stays shown here. Retry reissues the request with it
                    // still up, and only Cancel dismisses it.
                    Log.i(logTag, "Responce code " + response.code());


                    AlertDialog.Builder builder=new AlertDialog.Builder(MyTeamActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");

                    builder.setPositiveButton("Retry",(dialog,which) ->{ retryTeamLoad(dialog,which); });
                    builder.setNegativeButton("Cancel",(dialog,which) ->{ dismissProgressDialog(dialog,which); });
                    builder.show();
                }
            }
            // Each retry that fails again opens a fresh alert.
            private void retryTeamLoad(DialogInterface dialog, int which)
            {
                MyTeam();
            }

            private void dismissProgressDialog(DialogInterface dialog,int which){

                progressDialog.dismiss();
            }


            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t)
            {
                // No retry is offered on a network failure. The list area is left unchanged.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    private void onMyTeamBackClicked(View v)
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    /**
     * Asks the server for its current time, so the countdown does not depend on the device clock.
     * It starts the title timer only on a 200 reply whose success flag is true. Any other outcome,
     * or a time that cannot be parsed, leaves the title unset and starts no timer.
     */
    public final void startCountdown() {
        Call<TimeDetails> call = apiImplementor.getTime();
        call.enqueue(new Callback<TimeDetails>() {
            @Override
            public void onResponse(Call<TimeDetails> call, Response<TimeDetails> response) {
                // A reply that arrives after onDestroy starts no timer, as onDestroy had none to
                // cancel.
                if (response.code() == 200 && !isDestroyed()) {
                    timeDetails = response.body();
                    if (timeDetails.getSuccess()) {

                        ArrayList<TimeDetails.data> myTeamList = timeDetails.getData();
                        // The first entry of the data list carries the server's current time.
                        startTime = myTeamList.get(0).getCurrentTime();
                        endTime = HelpingClass.getMatchTime();
                        String matchTitle;

                        matchTitle = HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2();


                        long timeInterval;

                        // A parse failure, or a null time string, is caught below, and no timer
                        // starts.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try
                        {
                            d1 = format.parse(startTime);
                            d2 = format.parse(endTime);

                            // With the default strings, the times are 2 days and 2 hours apart,
                            // which is 50 h = 180,000,000 ms. If the match time has already
                            // passed, the interval is zero or negative, and the timer goes
                            // straight to onFinish.
                            timeInterval=d2.getTime()-d1.getTime();
                            countDownTimer = new CountDownTimer(timeInterval, 1000)
                            {

                                public void onTick(long millisUntilFinished) {
                                    // Hours are not wrapped at 24. Minutes and seconds are the
                                    // remainders after whole hours and minutes. For example,
                                    // 3,725,000 ms shows "01h : 02m : 05s", and 180,000,000 ms
                                    // shows "50h : 00m : 00s".
                                    countdownText.setText(matchTitle + "\n" + String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "h : "
                                            + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + "m : "
                                            + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s");
                                }

                                public void onFinish() {
                                    Intent intent = new Intent(MyTeamActivity.this, MatchListActivity.class);
                                    // SINGLE_TOP reuses MatchListActivity if it is already at the
                                    // top of the stack, instead of stacking a second copy.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            };
                            countDownTimer.start();
                        } catch (ParseException | NullPointerException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimeDetails> call, Throwable t)
            {
            }
        });
    }
}
