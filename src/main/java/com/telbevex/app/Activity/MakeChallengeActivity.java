/*
 * Lets the user set up a private contest for the current match by entering a prize amount, a
 * contest size, a name and a multi-entry choice, then sends it to the server. Two text watchers
 * turn the amount and size into an entry fee (amount × 1.15 ÷ size), which is shown on screen and
 * kept in entryFee for the request. A countdown runs from the current Asia/Calcutta wall-clock
 * time to the match time from HelpingClass and opens the match list when it reaches zero.
 * Submitting goes validate → CreateChallenge → success dialog → MyTeams. MyTeams then opens team
 * creation, joining or team choice, depending on how many of the user's teams are not yet
 * selected. These asynchronous steps share progressDialog, and whichever callback ends the flow
 * dismisses it.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.CreateChallengeGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakeChallengeActivity extends GeneralActivity {


    public TextInputLayout nameLayout;
    public TextInputLayout amountLayout;
    public TextInputLayout numWinnersLayout;
    /**
     * Mirrors the switch state; validate turns it into the 0/1 multiEntryValue that is actually
     * sent.
     */
    public boolean multiEntryEnabled = false;
    public Switch multipleSwitch;
    public Button createButton;
    public TextView titleView;
    /**
     * Fee text with two decimals, or "0.0" while either field is empty; CreateChallenge sends this
     * string unchanged.
     */
    public String entryFee = "0.0";
    public TextView entryFeeView;
    public int multiEntryValue = 0;
    public ImageView backButton;
    public ConnectionDetector connectionDetector;
    /**
     * Shared by validate, CreateChallenge and MyTeams; each step builds a new Dialog here, and the
     * callback that ends that step dismisses it.
     */
    public Dialog progressDialog;
    public String logTag = "Create Challenge";
    /**
     * Server reply to the create call; only its first element is read, for the challenge id and
     * status.
     */
    public ArrayList<CreateChallengeGetSet> createdChallenges;
    public ArrayList<MyTeamsGetSet> myTeams;
    /**
     * Text form of the created challenge id; MyTeams parses it back to an int, so it must be set
     * before MyTeams runs.
     */
    public String challengeId;
    public TextView timeRemainingView;
    public TextView matchNameView;
    public GlobalVariables globalVariables;

    /**
     * Both dates are filled in onCreate and their difference sets the countdown length.
     */
    public Date startDate = null;
    public Date matchDate = null;

    /**
     * Kept so onDestroy can cancel it; otherwise onFinish could still launch the match list after
     * this screen is gone.
     */
    private CountDownTimer countDownTimer;


    /**
     * Both strings are overwritten in onCreate before parsing; the initial text only shows the
     * yyyy-MM-dd HH:mm:ss layout the parser expects.
     */
    public String currentTime = "2017-09-08 10:05:00";
    public String matchTime = "2017-09-10 12:05:00";

    public boolean pending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_challenge);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The application object is a GlobalVariables; MyTeams uses it to pass the team list to
        // ChooseTeamActivity.
        globalVariables = (GlobalVariables) getApplicationContext();
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("Create Private Contest");
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        entryFeeView = (TextView) findViewById(R.id.entryFee);
        nameLayout = (TextInputLayout) findViewById(R.id.name);
        amountLayout = (TextInputLayout) findViewById(R.id.amount);
        numWinnersLayout = (TextInputLayout) findViewById(R.id.numWinners);
        timeRemainingView = (TextView) findViewById(R.id.timeRemaining);
        matchNameView = (TextView) findViewById(R.id.match_name);

        // Both fields share the same fee formula, so a watcher on each keeps the fee current
        // whichever one the user edits.
        amountLayout.getEditText().addTextChangedListener(amountWatcher);

        numWinnersLayout.getEditText().addTextChangedListener(numWinnersWatcher);

        multipleSwitch = (Switch) findViewById(R.id.switchMultiple);
        multipleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    multiEntryEnabled = true;
                } else {
                    multiEntryEnabled = false;
                }
            }
        });

        createButton = (Button) findViewById(R.id.btnCreate);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Reads the current time as Asia/Calcutta wall-clock fields, whatever the device zone is.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month number.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // Fields are not zero-padded, so the month 3 and the minute 7 appear as "3" and "7".
        // SimpleDateFormat still parses them, because its numeric fields accept fewer digits than
        // the pattern shows.
        currentTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;

        matchTime = HelpingClass.getMatchTime();
        // The format has no zone set, so both strings are parsed in the device default zone. The
        // two times are therefore compared as plain wall-clock values.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            startDate = format.parse(currentTime);
            matchDate = format.parse(matchTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Example: a match 2 h 30 min away gives 9,000,000 ms, counted down in 1 s ticks. If the
        // match time has already passed, the difference is zero or negative and the timer finishes
        // at once.
        long diff = matchDate.getTime() - startDate.getTime();
        countDownTimer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Prints total hours, then the minutes left after whole hours, then the seconds
                // left after whole minutes. For 9,000,000 ms this gives "02h : 30m : 00s". Hours
                // are not capped at 24, so 30 hours shows as "30h".
                timeRemainingView.setText(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
                        + "h : " + String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
                        + "m : " + String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s");
            }

            @Override
            public void onFinish() {
                // When time runs out, the match list is opened with SINGLE_TOP; this activity
                // itself is not finished here.
                Intent intent = new Intent(MakeChallengeActivity.this, MatchListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }.start();

        timeRemainingView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        nameLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        numWinnersLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        matchNameView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        amountLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        createButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        // The header shows the two team names held in HelpingClass.
        matchNameView.setText(HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2());
        ((TextView) findViewById(R.id.t1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t24)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t5)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

    }

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The EditText already holds the new text in onTextChanged. A fee is computed only
            // when both the amount and size fields contain text.
            if (!amountLayout.getEditText().getText().toString().equals("") && !amountLayout.getEditText().getText().toString().equals("")
                    && !numWinnersLayout.getEditText().getText().toString().equals("") && !numWinnersLayout.getEditText().getText().toString().equals("")) {
                // Entry fee: prize amount plus 15%, split over the contest size
                Double entryFee = (Double.parseDouble(amountLayout.getEditText().getText().toString()) * 1.15) / Double.parseDouble(numWinnersLayout.getEditText().getText().toString());
                // Example: amount 1000 and size 10 give 1000 × 1.15 ÷ 10 = 115.00, shown as "₹
                // 115.00".
                entryFeeView.setText("₹ " + String.format(Locale.US, "%.2f", entryFee));
                // Locale.US keeps '.' as the decimal separator on any device locale. The "₹ " text
                // parsed in MyTeams and the string sent to the server both rely on that.
                MakeChallengeActivity.this.entryFee = String.format(Locale.US, "%.2f", entryFee);

            } else {
                // Clearing either field resets both the label and the stored fee to zero.
                entryFeeView.setText("₹ 0.0");
                MakeChallengeActivity.this.entryFee = "0.0";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same computation as amountWatcher, triggered by edits to the contest size.
     */
    public TextWatcher numWinnersWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!amountLayout.getEditText().getText().toString().equals("") && !amountLayout.getEditText().getText().toString().equals("")
                    && !numWinnersLayout.getEditText().getText().toString().equals("") && !numWinnersLayout.getEditText().getText().toString().equals("")) {
                Double entryFee = (Double.parseDouble(amountLayout.getEditText().getText().toString()) * 1.15) / Double.parseDouble(numWinnersLayout.getEditText().getText().toString());
                entryFeeView.setText("₹ " + String.format(Locale.US, "%.2f", entryFee));
                MakeChallengeActivity.this.entryFee = String.format(Locale.US, "%.2f", entryFee);

            } else {
                entryFeeView.setText("₹ 0.0");
                MakeChallengeActivity.this.entryFee = "0.0";

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks run in order, and only the first failing field gets an error per tap. The request
     * starts only when both checks pass.
     */
    public void validate() {
        String name = nameLayout.getEditText().getText().toString();
        String amount = amountLayout.getEditText().getText().toString();
        String numWinners = numWinnersLayout.getEditText().getText().toString();

        // The amount must be an integer no greater than 10000: "10000" passes, while "10001" and
        // "500.5" are rejected.
        if (amount.equals("") || isAmountOver(amount)) {
            amountLayout.setError("Please enter a valid amount");
        } else if (numWinners.equals("") || isContestSizeInvalid(numWinners)) {
            numWinnersLayout.setError("Please enter valid contest size");
        } else {
            if (multiEntryEnabled) {
                multiEntryValue = 1;
            } else {
                multiEntryValue = 0;
            }
            // A non-cancelable, transparent progress dialog blocks further taps until a
            // CreateChallenge callback dismisses it.
            progressDialog = new Dialog(MakeChallengeActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            CreateChallenge();
        }

    }

    /**
     * Sends match key, user id, amount text, size text, entryFee, name and the multi-entry flag,
     * in that order, through the inherited apiImplementor. The fields are read at call time, so a
     * Retry sends whatever is in them then.
     */
    public void CreateChallenge() {

        Log.i("matchkey", HelpingClass.getMatchKey());
        Log.i("userid", session.getUserId());
        Log.i("win_amount", amountLayout.getEditText().getText().toString());
        Log.i("maximum_user", numWinnersLayout.getEditText().getText().toString());
        Log.i("name", nameLayout.getEditText().getText().toString());
        Log.i("entryfee", entryFee);
        Log.i("multi_entry", multiEntryValue+"");




        Call<ArrayList<CreateChallengeGetSet>> call =
                apiImplementor.CreateChallenge(HelpingClass.getMatchKey(),
                session.getUserId(), amountLayout.getEditText().getText().toString(), numWinnersLayout.getEditText().getText().toString(),
                        entryFee, nameLayout.getEditText().getText().toString(),
                        multiEntryValue);

        call.enqueue(new Callback<ArrayList<CreateChallengeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<CreateChallengeGetSet>> call, Response<ArrayList<CreateChallengeGetSet>> response) {
                // Only HTTP 200 counts as success; the challenge id is taken from the first
                // returned element.
                if (response.code() == 200) {
                    createdChallenges = response.body();
                    progressDialog.dismiss();
                    challengeId = String.valueOf(createdChallenges.get(0).getChallengeid());
                    Log.i("Challengeid", challengeId);

                    SweetAlertDialog pDialog = new SweetAlertDialog(MakeChallengeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setContentText("Contest Created Successfully");
                    // Once the success dialog is closed, only a status of 1 continues into MyTeams
                    // with a fresh progress dialog. Any other status leaves the user on this
                    // screen.
                    pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (createdChallenges.get(0).getStatus() == 1) {
                                progressDialog = new Dialog(MakeChallengeActivity.this);
                                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                MyTeams();
                            }
                        }
                    });

                    pDialog.show();
                } else {
                    // On a non-200 reply the progress dialog stays up. Retry repeats the whole
                    // request, and Cancel dismisses the dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MakeChallengeActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CreateChallenge();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();


                }
            }

            @Override
            public void onFailure(Call<ArrayList<CreateChallengeGetSet>> call, Throwable t) {
                // On a network failure the error is only logged and the spinner removed; the user
                // sees no message.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the user's teams for this match and the new challenge, then picks the next screen by
     * how many are still unselected. Needs challengeId from a successful CreateChallenge.
     */
    public void MyTeams() {
        Call<ArrayList<MyTeamsGetSet>> call =
                apiImplementor.getMyTeams(HelpingClass.getMatchKey(), Integer.parseInt(challengeId));

        call.enqueue(new Callback<ArrayList<MyTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<MyTeamsGetSet>> call, Response<ArrayList<MyTeamsGetSet>> response) {
                if (response.code() == 200) {
                    myTeams = response.body();
                    // count tallies selected teams, and count2 is the total returned.
                    int count = 0, count2 = myTeams.size();
                    int team = 0;

                    // Count teams already selected; remember the last one not selected
                    for (MyTeamsGetSet myTeamsGetSet : myTeams) {
                        if (myTeamsGetSet.isSelected()) {
                            count++;
                        } else {
                            // When several teams are unselected this ends up as the last one, but
                            // it is only used when exactly one remains.
                            team = myTeamsGetSet.getTeamid();
                        }
                    }
                    // Example: 3 teams with 2 selected leaves 1, so the join screen opens with
                    // that team. With no teams at all, or all of them selected, a new team
                    // numbered size + 1 is created first.
                    int remainingTeams = count2 - count;
                    if (remainingTeams == 0) {
                        Intent intent = new Intent(MakeChallengeActivity.this, CreateTeamActivity.class);
                        intent.putExtra("teamNumber", myTeams.size() + 1);
                        // Each target gets the challenge under a different key and type: a String
                        // under "Challenge_id" here, and an int under "challenge_id" and
                        // "challengeId" below.
                        intent.putExtra("Challenge_id", challengeId);
                        // The fee is recovered from the label by stripping "₹ " and truncating to
                        // an int, so "₹ 115.50" is passed as 115.
                        intent.putExtra("entryFee", (int) Double.parseDouble(entryFeeView.getText().toString().replace("₹ ", "")));
                        startActivity(intent);
                        // Each branch finishes this activity after navigating, so Back does not
                        // return to the creation form.
                        finish();
                    } else if (remainingTeams == 1) {
                        Intent intent = new Intent(MakeChallengeActivity.this, JoinContestActivity.class);
                        intent.putExtra("challenge_id", Integer.parseInt(challengeId));
                        intent.putExtra("team", String.valueOf(team));
                        intent.putExtra("entryFee", (int) Double.parseDouble(entryFeeView.getText().toString().replace("₹ ", "")));
                        startActivity(intent);
                        finish();
                    } else {

                        // With two or more unselected teams, the full list is handed over through
                        // the shared hc object. ChooseTeamActivity is opened in join mode with a
                        // limit of one team and no multi-entry.
                        globalVariables.hc.setSelectedTeamList(myTeams);
                        Intent intent = new Intent(MakeChallengeActivity.this, ChooseTeamActivity.class);
                        intent.putExtra("type", "join");
                        intent.putExtra("multi", 0);
                        intent.putExtra("maxTeams", 1);
                        intent.putExtra("challengeId", Integer.parseInt(challengeId));
                        intent.putExtra("entryFee", (int) Double.parseDouble(entryFeeView.getText().toString().replace("₹ ", "")));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // As in CreateChallenge, Retry reruns the fetch with the spinner still up, and
                    // Cancel only dismisses it.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MakeChallengeActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyTeams();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MyTeamsGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is null only if onCreate did not get as far as creating it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns true both for amounts above 10000 and for text that is not a whole number, so
     * validate rejects either with one message.
     */
    private boolean isAmountOver(String amount) {
        try {
            return Integer.parseInt(amount) > 10000;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Returns true for sizes outside 2–100 and for non-integer text.
     */
    private boolean isContestSizeInvalid(String numWinners) {
        try {
            int size = Integer.parseInt(numWinners);
            return size > 100 || size < 2;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
