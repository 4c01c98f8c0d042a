/*
 * Shows the contest lists for the match held in HelpingClass, together with the user's
 * joined-contest and team counts, a countdown to match start, a wallet bottom sheet and a form for
 * creating a private contest. onCreate binds the views and always calls fetchServerTime(). If a
 * match list exists and the device is online, it also starts Challenges(), findJoinedTeam() and
 * Count(); onRestart and pull-to-refresh repeat these three. Each request callback fills its views
 * and dismisses the one shared progressDialog. Non-200 replies from the contest, joined-count,
 * team, wallet and create requests offer a Retry dialog that calls the same method again. Creating
 * a contest runs validate(), then CreateChallenge(), then findJoinedTeam(int), whose
 * MyTeamsCallback sends the user on to create, join or choose a team.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.Adapter.categoryListAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.ContestsGetSet;
import com.telbevex.app.GetSet.CreateChallengeGetSet;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.challenges_cat_getSet;
import com.telbevex.app.R;
import com.telbevex.app.model.TimeDetails;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChallengesActivity extends GeneralActivity {
    /**
     * Log tag for this screen, also read by MyTeamsCallback when it logs.
     */
    public String tag = "ChallengesActivity";
    public LinearLayoutManager layoutManager;
    public categoryListAdapter categoryAdapter;
    public RecyclerView recyclerView;
    public TextView viewAllContestText;
    public TextView totalContestsText;
    public ImageView backButton;
    public ImageView notificationIcon;
    public LinearLayout allContestLayout, createTeamLayout, myTeamLayout, joinedLayout;
    public TextView cancelText;
    public ArrayList<JoinedChallengesGetSet> joinedChallenges;
    public TextView joinedCountText, contestHeadText;
    public GlobalVariables globals;
    /**
     * fetchServerTime() overwrites both strings before parsing them: serverTime with the server's
     * current time and matchTime with HelpingClass's match time.
     */
    public String serverTime = "2017-09-08 10:05:00", matchTime = "2017-09-10 12:05:00";
    /**
     * Parsed from the two strings above; matchDate minus serverDate sets how long the countdown
     * runs.
     */
    public Date serverDate = null, matchDate = null;
    public TextView timeRemainingText, matchTitleText;
    /**
     * False while Challenges() is waiting; set true on a 200 reply, a non-200 reply or a failure.
     */
    public boolean challengesLoaded;
    /**
     * Same role as challengesLoaded but for Count(); only a 200 reply or a failure sets it true,
     * while a non-200 reply leaves it false.
     */
    public boolean joinedLoaded;
    public CountDownTimer countDownTimer;
    public BottomSheetBehavior bottomSheet;
    public ConnectionDetector connectionDetector;
    public Dialog progressDialog;
    /**
     * Set in onPause and read by Challenges() to decide whether to restore the scroll position;
     * Count() clears it after a 200 reply.
     */
    public boolean returningFromPause = false;
    /**
     * First visible row index and its pixel offset from the list's top padding, both recorded in
     * onPause.
     */
    public int savedPosition = 0, savedOffset = 0;
    public Toolbar toolbar;
    public Button createTeamButton;
    public ArrayList<SelectedTeamsGetSet> joinedTeams;
    public boolean teamsLoaded;
    public TextView titleText, privateContestText, myTeamCountText;
    public LinearLayout privateContestLayout;
    public Button createPrivateContestButton;
    public TextInputLayout promoCodeLayout;
    public TextInputLayout nameLayout, amountLayout, numWinnersLayout;
    public Switch multipleSwitch;
    public boolean multiEntry = false;
    public TextView entryFeeText;
    /**
     * Entry fee as a two-decimal string with a dot, kept in step with the form by both
     * TextWatchers; it is "0.0" while either field is empty.
     */
    public String entryFeeValue = "0.0";
    public int challengeId;
    public ArrayList<ContestsGetSet> contestCategories;
    /**
     * 0 or 1, sent as the multi-entry argument of CreateChallenge(); validate() sets it from
     * multiEntry just before sending.
     */
    public int multiEntryFlag = 0;
    /**
     * Status of the first entry returned by findJoinedTeam(); the create-team button treats "0" as
     * the user having no team yet.
     */
    public String selectedTeamStatus;
    public ArrayList<CreateChallengeGetSet> createdChallenges;
    public TextView addCashButton, withdrawButton, withdrawCommissionButton;
    public TextView totalBalanceText, unutilizedCashText, winningText, bonusText, commissionText, verifyButton;
    public TimeDetails timeDetails;
    public boolean pendingFlag = false;
    public ArrayList<challenges_cat_getSet> challengeCategories;
    public Button createButton;
    public TextView extraText;
    public TextView countdownText;
    public TextView joinButton;
    public SwipeRefreshLayout pullToRefreshLayout;
    /**
     * Filled by MyTeamsCallback with the user's teams for the contest just created.
     */
    public ArrayList<MyTeamsGetSet> myTeams;
    public String entryFee;
    /**
     * Recomputes the entry fee on every change to the prize-amount field.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // If either field is empty, the fee resets to zero; it is computed only when both
            // fields hold text.
            if (amountLayout.getEditText().getText().toString().equals("") ||
                    amountLayout.getEditText().getText().toString().equals("") ||
                    numWinnersLayout.getEditText().getText().toString().equals("") ||
                    numWinnersLayout.getEditText().getText().toString().equals("")) {
                entryFeeText.setText("₹ 0.0");
                entryFeeValue = "0.0";
            } else {
                Double amountd = Double.parseDouble(amountLayout.getEditText().getText().toString());
                // Adds 15% to the prize amount and splits the result by the contest size. For
                // example, an amount of 1000 and a size of 10 give 1150 / 10 = 115.00.
                Double amountOnlyd = 1.15 * amountd;
                Double winnerd = Double.parseDouble(numWinnersLayout.getEditText().getText().toString());
                Double entryFee = amountOnlyd / winnerd;
                // The displayed text uses the device locale's decimal mark, so on some devices it
                // can differ from entryFeeValue.
                entryFeeText.setText("₹ " + String.format("%.2f", entryFee));
                // Keeps the two-decimal string that CreateChallenge() sends as the entry fee, with a
                // dot as the decimal mark whatever the device locale.
                entryFeeValue = String.format(Locale.US, "%.2f", entryFee);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Runs the same calculation as amountWatcher but is attached to the contest-size field, so
     * editing either field recomputes the fee from both.
     */
    public TextWatcher winnersWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (amountLayout.getEditText().getText().toString().equals("") ||
                    amountLayout.getEditText().getText().toString().equals("") ||
                    numWinnersLayout.getEditText().getText().toString().equals("") ||
                    numWinnersLayout.getEditText().getText().toString().equals("")) {
                entryFeeText.setText("₹ 0.0");
                entryFeeValue = "0.0";
            } else {
                Double amountd = Double.parseDouble(amountLayout.getEditText().getText().toString());
                Double amountOnlyd = 1.15 * amountd;
                Double winnerd = Double.parseDouble(numWinnersLayout.getEditText().getText().toString());
                Double entryFee = amountOnlyd / winnerd;
                entryFeeText.setText("₹ " + String.format("%.2f", entryFee));
                entryFeeValue = String.format(Locale.US, "%.2f", entryFee);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Holds the most recently created instance of this screen until it finishes.
     */
    public static Activity fa;

    /**
     * Fetches the contest categories for the current match key, builds a new categoryListAdapter
     * over them and shows the total number of contests. challengesLoaded stays false until a reply
     * or failure arrives.
     */
    public void Challenges() {
        challengesLoaded = false;
        apiImplementor.challenges(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<challenges_cat_getSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<challenges_cat_getSet>> call, @NonNull Response<ArrayList<challenges_cat_getSet>> response) {
                if (response.code() == 200) {
                    challengeCategories = response.body();
                    categoryAdapter = new categoryListAdapter(ChallengesActivity.this, session, apiImplementor, challengeCategories);
                    // When the screen is coming back from a pause, restores the row and offset
                    // that onPause recorded.
                    if (returningFromPause) {
                        layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
                    }
                    recyclerView.setAdapter(categoryAdapter);
                    // Counts contests across all categories, skipping null categories and null
                    // contest lists. For example, categories holding 3 and 5 contests give "View
                    // All 8 Contests".
                    int n = 0;
                    if (challengeCategories != null) {
                        for (challenges_cat_getSet c : challengeCategories) {
                            if (c != null && c.getContest() != null) {
                                n += c.getContest().size();
                            }
                        }
                    }
                    viewAllContestText.setText("View All " + n + " Contests");
                    totalContestsText.setText(n + "");
                    viewAllContestText.setVisibility(View.VISIBLE);
                    allContestLayout.setVisibility(View.VISIBLE);
                    // The private-contest title and section are hidden each time categories load
                    // successfully.
                    findViewById(R.id.privateTitle).setVisibility(View.GONE);
                    findViewById(R.id.privateLL).setVisibility(View.GONE);
                    challengesLoaded = true;
                    progressDialog.dismiss();
                } else {
                    // On a non-200 reply, Retry calls Challenges() again and Cancel only closes
                    // the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Challenges();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();

                    // Loading is marked done and the progress dialog is hidden here as well, even
                    // though no categories were loaded.
                    challengesLoaded = true;
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<challenges_cat_getSet>> call, @NonNull Throwable t) {
                // A network failure shows nothing to the user; it only marks loading done and
                // hides the progress dialog.
                challengesLoaded = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the contests the user has joined for this match and shows how many there are in
     * joinedCountText.
     */
    public void Count() {
        joinedLoaded = false;
        apiImplementor.FindJoinedChallenges(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<JoinedChallengesGetSet>> call, @NonNull Response<ArrayList<JoinedChallengesGetSet>> response) {
                if (response.code() == 200) {
                    joinedChallenges = response.body();
                    if (joinedChallenges != null && joinedChallenges.size() > 0) {
                        // The count is shown only when the first entry's status is 1. Any other
                        // status, an empty list or a null body shows "(0)"; three entries with
                        // status 1 show "(3)".
                        if (joinedChallenges.get(0).getStatus() == 1) {
                            joinedCountText.setText(String.format("(%s)", joinedChallenges.size()));
                        } else {
                            joinedCountText.setText("(0)");
                        }
                    } else {
                        joinedCountText.setText("(0)");
                    }
                    // Clearing the flag here means a Challenges() reply that arrives after this
                    // one no longer restores the saved scroll position.
                    returningFromPause = false;
                    joinedLoaded = true;
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Count();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();

                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<JoinedChallengesGetSet>> call, @NonNull Throwable t) {
                joinedLoaded = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the private-contest form to the server and, after a successful create, moves on to
     * picking a team for the new contest through findJoinedTeam(int). validate() sets
     * multiEntryFlag and shows the progress dialog before calling this.
     */
    public void CreateChallenge() {
        Log.i("matchkey", HelpingClass.getMatchKey());
        Log.i("userid", session.getUserId());
        Log.i("win_amount", amountLayout.getEditText().getText().toString());
        Log.i("maximum_user", numWinnersLayout.getEditText().getText().toString());
        Log.i("name", nameLayout.getEditText().getText().toString());
        Log.i("entryfee", entryFeeValue);
        Log.i("multi_entry", multiEntryFlag + "");
        // Arguments go in this order: match key, user id, prize amount text, contest size text,
        // entryFeeValue, contest name and multi-entry flag. The amount and size are sent exactly
        // as typed.
        apiImplementor.CreateChallenge(
                HelpingClass.getMatchKey(),
                session.getUserId(),
                amountLayout.getEditText().getText().toString(),
                numWinnersLayout.getEditText().getText().toString(),
                entryFeeValue,
                nameLayout.getEditText().getText().toString(),
                multiEntryFlag
        ).enqueue(new Callback<ArrayList<CreateChallengeGetSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<CreateChallengeGetSet>> call, @NonNull Response<ArrayList<CreateChallengeGetSet>> response) {
                if (response.code() == 200) {
                    createdChallenges = response.body();
                    progressDialog.dismiss();
                    // Only the first element of the reply is read; its challenge id is kept for
                    // the team step that runs after the dialog closes.
                    challengeId = createdChallenges.get(0).getChallengeid();

                    // Status 1 chooses the success dialog; any other status shows the error
                    // dialog, and nothing further happens after it closes.
                    SweetAlertDialog sweetDialogSuccess = createdChallenges.get(0).getStatus() == 1
                            ? new SweetAlertDialog(ChallengesActivity.this, SweetAlertDialog.SUCCESS_TYPE).setContentText("Contest Created Successfully")
                            : new SweetAlertDialog(ChallengesActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText("Something went wrong, Please try again");
                    // The team step waits until the dialog is dismissed, so the user sees the
                    // result before the form is hidden and the next screen opens.
                    sweetDialogSuccess.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (createdChallenges.get(0).getStatus() == 1) {
                                progressDialog.show();
                                privateContestLayout.setVisibility(View.GONE);
                                createPrivateContestButton.setVisibility(View.VISIBLE);
                                findJoinedTeam(challengeId);
                            }
                        }
                    });
                    sweetDialogSuccess.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CreateChallenge();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry keeps the progress dialog showing while the request is sent
                            // again; Cancel hides it.
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<CreateChallengeGetSet>> call, @NonNull Throwable t) {
                Log.i(tag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the wallet, fills the bottom sheet's amounts, copies three of them into the session
     * and then opens the sheet. The wallet icon shows the progress dialog before calling this.
     */
    public void MyWallet() {
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {

            @Override
            public void onResponse(@NonNull Call<ArrayList<WalletGetSet>> call, @NonNull final Response<ArrayList<WalletGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<WalletGetSet> list = response.body();
                    unutilizedCashText.setText("₹ " + list.get(0).getBalance());
                    commissionText.setText("₹ " + list.get(0).getCommission());
                    winningText.setText("₹ " + list.get(0).getWinning());
                    bonusText.setText("₹ " + list.get(0).getBonus());
                    // The total adds balance, winning and commission but leaves out bonus. For
                    // example, 100 + 50.5 + 10 shows "₹ 160.50".
                    double dtotal = list.get(0).getBalance() + list.get(0).getWinning() + list.get(0).getCommission();
                    totalBalanceText.setText("₹ " + String.format("%.2f", dtotal));
                    // The session's wallet amount takes the server's own total, not the dtotal
                    // computed above.
                    session.setWallet_amount(String.valueOf(list.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(list.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(list.get(0).getBalance()));

                    // The sheet opens only after a 200 reply; on a failure or an error reply it
                    // stays hidden.
                    bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyWallet();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<WalletGetSet>> call, @NonNull Throwable t) {
                Log.i(tag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the single progress dialog shared by every request on this screen: a window with a
     * transparent background showing the progress_bg layout.
     */
    public final void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        // The dialog is not cancelable here; onCreate makes it cancelable before the first load.
        progressDialog.setCancelable(false);
    }

    /**
     * Sets the countdown length from the server's current time and the match time stored in
     * HelpingClass, so the device clock does not affect the starting value.
     */
    public final void fetchServerTime() {
        apiImplementor.getTime().enqueue(new Callback<TimeDetails>() {
            @Override
            public void onResponse(@NonNull Call<TimeDetails> call, @NonNull Response<TimeDetails> response) {
                if (response.code() == 200) {

                    timeDetails = response.body();
                    // A reply without success, or a non-200 reply, starts no countdown.
                    if (timeDetails.getSuccess()) {
                        ArrayList<TimeDetails.data> tdd = timeDetails.getData();
                        serverTime = tdd.get(0).getCurrentTime();
                        matchTime = HelpingClass.getMatchTime();
                        // Both times must match this pattern and are parsed in the same default
                        // time zone. If either fails to parse, or a time is null, the catch below
                        // runs and no timer starts.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            serverDate = format.parse(serverTime);
                            matchDate = format.parse(matchTime);
                            // diffDate is the number of milliseconds left until the match. A
                            // server time of 10:00:00 and a match at 11:05:30 on the same day give
                            // 3,930,000.
                            long diffDate = matchDate.getTime() - serverDate.getTime();
                            countDownTimer = new CountDownTimer(diffDate, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                                    // With less than one hour left, the text shows minutes and
                                    // seconds; for example, 125,000 ms gives "02m : 05s".
                                    if (timeUnit.toHours(millisUntilFinished) < 1) {
                                        countdownText.setText((String.format("%02d",
                                                timeUnit.toMinutes(millisUntilFinished) -
                                                        TimeUnit.HOURS.toMinutes(timeUnit.toHours(millisUntilFinished))))
                                                + "m : " +
                                                (String.format("%02d",
                                                        timeUnit.toSeconds(millisUntilFinished) -
                                                                TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millisUntilFinished)))) +
                                                "s");
                                    } else {

                                        // With one hour or more left, the text shows hours and
                                        // minutes and drops the seconds; for example, 3,930,000 ms
                                        // gives "01h : 05m".
                                        countdownText.setText(
                                                (String.format("%02d",
                                                        timeUnit.toHours(millisUntilFinished))) +
                                                        "h : " +
                                                        (String.format("%02d",
                                                                timeUnit.toMinutes(millisUntilFinished) -
                                                                        TimeUnit.HOURS.toMinutes(timeUnit.toHours(millisUntilFinished)))) +
                                                        "m");
                                    }
                                }

                                // When the countdown reaches zero, the match list is opened;
                                // FLAG_ACTIVITY_SINGLE_TOP reuses it if it is already on top. This
                                // screen is not finished here.
                                public void onFinish() {
                                    Intent intent = new Intent(ChallengesActivity.this, MatchListActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            };

                            countDownTimer.start();
                        } catch (ParseException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            // A failed time request starts no countdown and shows nothing to the user.
            @Override
            public void onFailure(@NonNull Call<TimeDetails> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Loads the user's teams for the match. If any exist, it swaps the create-team row for the
     * my-team row, shows the count and stores the count and list in HelpingClass.
     */
    public void findJoinedTeam() {
        teamsLoaded = false;
        apiImplementor.findJoinedTeam(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<SelectedTeamsGetSet>> call,
                                   @NonNull Response<ArrayList<SelectedTeamsGetSet>> response) {
                if (response.code() == 200) {
                    joinedTeams = response.body();
                    // selectedTeamStatus is kept even when it is "0", so the create-team button
                    // can tell that no team exists yet.
                    if (joinedTeams.size() > 0) {
                        selectedTeamStatus = joinedTeams.get(0).getStatus();
                    }
                    // An empty body or a first entry with status "0" means no teams. In that
                    // case the team views and HelpingClass are left unchanged.
                    if (joinedTeams.size() > 0 && !StringUtils.equalsIgnoreCase(joinedTeams.get(0).getStatus(), "0")) {
                        int n = joinedTeams.size();
                        if (n > 0) {
                            // This class never makes the create-team row visible again once it has
                            // been hidden here.
                            createTeamLayout.setVisibility(View.GONE);
                            myTeamLayout.setVisibility(View.VISIBLE);
                        }
                        HelpingClass.setTeamCount(n);
                        myTeamCountText.setText(String.format("(%s)", n));
                        HelpingClass.setTeamList(joinedTeams);
                    }

                    progressDialog.dismiss();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengesActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            findJoinedTeam();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();

                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<SelectedTeamsGetSet>> call, @NonNull Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * When the wallet sheet is expanded, back hides it instead of finishing the screen.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            finish();
        }
    }

    /**
     * Binds every view and listener, shows a one-time banner and announcement taken from
     * globals.hc2, and then starts the loads if a match list exists and the device is online.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate():");
        setContentView(R.layout.activity_challenges);
        initProgressDialog();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Publishes this instance through the static fa field; onDestroy clears the field only for
        // the same instance.
        fa = this;
        globals = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        fetchServerTime();
        // Resets HelpingClass's challenge id to 0 each time this screen is created; the
        // create-team button does the same before opening CreateTeamActivity.
        HelpingClass.setChallengeId(0);
        contestCategories = globals.hc.getContestCategory();

        // The banner dialog appears only when globals.hc2 holds a non-empty image and the banner
        // position is "contest".
        if (!globals.hc2.getBannerImage().equals("")&&globals.hc2.getBannerPosition().equals("contest")) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.banner_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ImageView bannerImage = (ImageView) dialog.findViewById(R.id.image);
            Picasso.get().load(globals.hc2.getBannerImage()).into(bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A tapped banner is routed by its link type: "custom_url" opens the banner
                    // URL in a browser, "invite_friend" and "add_cash" open those screens, and any
                    // other value only closes the dialog.
                    if(globals.hc2.getBannerLink().equals("custom_url")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(globals.hc2.getBannerUrl()));
                        startActivity(browserIntent);
                    }else if(globals.hc2.getBannerLink().equals("invite_friend")){
                        startActivity(new Intent(ChallengesActivity.this,InviteFriendActivity.class));
                    }else if(globals.hc2.getBannerLink().equals("add_cash")){
                        startActivity(new Intent(ChallengesActivity.this,AddBalanceActivity.class));
                    }

                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The image is cleared on any dismissal, whether by tap or by the cancel icon,
                    // so the next onCreate does not show the banner again.
                    globals.hc2.setBannerImage("");
                }
            });
            dialog.show();
        }

        extraText = findViewById(R.id.extraText);
        // The announcement text is cleared from globals as soon as it is shown, so a later
        // onCreate does not show it again.
        if(!globals.hc2.getExtraText().equals("")){
            extraText.setText("\uD83D\uDD0A  "+globals.hc2.getExtraText());
            extraText.setVisibility(View.VISIBLE);
            globals.hc2.setExtraText("");
            // Hide the announcement again after one minute
            new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    extraText.setVisibility(View.GONE);
                }
            }.start();
        }
        recyclerView = (RecyclerView) findViewById(R.id.ll);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        viewAllContestText = (TextView) findViewById(R.id.viewAllContest);
        totalContestsText = (TextView) findViewById(R.id.totalContestsAvailable);
        allContestLayout = (LinearLayout) findViewById(R.id.allContestLL);
        contestHeadText = findViewById(R.id.contestHead);
        // Both the link and the surrounding row open AllChallengesActivity with type "all".
        viewAllContestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChallengesActivity.this, AllChallengesActivity.class).putExtra("type", "all"));
            }
        });
        allContestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChallengesActivity.this, AllChallengesActivity.class).putExtra("type", "all"));
            }
        });
        myTeamLayout = (LinearLayout) findViewById(R.id.myteamll);
        joinedLayout = (LinearLayout) findViewById(R.id.joinedll);
        createTeamLayout = (LinearLayout) findViewById(R.id.createTeamLL);
        createTeamButton = (Button) findViewById(R.id.btnCreateTeam);
        createTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpingClass.setChallengeId(0);
                Intent intent = new Intent(ChallengesActivity.this, CreateTeamActivity.class);
                try {
                    // A selectedTeamStatus of "0" means no team exists, so the new team is number
                    // 1. Otherwise the number follows the loaded list; two teams give team 3. If
                    // joinedTeams is still null before findJoinedTeam() replies, the size call
                    // throws and the catch below runs.
                    if (!StringUtils.equalsIgnoreCase(selectedTeamStatus, "0")) {
                        intent.putExtra("teamNumber", joinedTeams.size() + 1);
                    } else {
                        intent.putExtra("teamNumber", 1);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ChallengesActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        totalBalanceText = (TextView) findViewById(R.id.totalBalance);
        unutilizedCashText = (TextView) findViewById(R.id.untilizedCash);
        winningText = (TextView) findViewById(R.id.winning);
        bonusText = (TextView) findViewById(R.id.bonus);
        commissionText = (TextView) findViewById(R.id.commission);
        cancelText = (TextView) findViewById(R.id.cancel);
        addCashButton = (TextView) findViewById(R.id.btnAddCash);
        withdrawButton = (TextView) findViewById(R.id.btnWithdraw);
        withdrawCommissionButton = (TextView) findViewById(R.id.btnWithdrawCommission);
        verifyButton = (TextView) findViewById(R.id.btnVerify);
        addCashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sheet button hides the sheet before navigating, so it is closed when the
                // user returns.
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(ChallengesActivity.this, AddBalanceActivity.class);
                startActivity(intent);
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "winning");
                startActivity(intent);
            }
        });
        withdrawCommissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("withdrawFrom", "commission");
                startActivity(intent);
            }
        });
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent intent = new Intent(ChallengesActivity.this, VerifyAccountActivity.class);
                startActivity(intent);
            }
        });
        // The sheet is hideable and starts hidden; only a successful MyWallet() reply expands it.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        notificationIcon = (ImageView) findViewById(R.id.notification);
        notificationIcon.setImageResource(R.drawable.white_wallet);
        // The toolbar icon is replaced with a wallet image and opens the wallet; the progress
        // dialog shows until MyWallet() replies.
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                MyWallet();

            }
        });
        notificationIcon.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.back);
        // Behaves like onBackPressed: an expanded wallet sheet is hidden first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    finish();
                }
            }
        });

        joinedCountText = (TextView) findViewById(R.id.totalJoined);

        myTeamCountText = (TextView) findViewById(R.id.myTeam);


        titleText = (TextView) findViewById(R.id.title);
        // The plain title is hidden; the toolbar shows the countdown on the left and the team
        // names on the right instead.
        titleText.setVisibility(View.INVISIBLE);
        countdownText = (TextView) findViewById(R.id.leftText);
        matchTitleText = (TextView) findViewById(R.id.rightText);
        countdownText.setVisibility(View.VISIBLE);
        matchTitleText.setVisibility(View.VISIBLE);
        titleText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        timeRemainingText = (TextView) findViewById(R.id.timeRemaining);
        privateContestText = (TextView) findViewById(R.id.privCon);
        // A horizontal gradient across the first 90 pixels, clamped beyond that, is painted into
        // the text of both headings; the same shader object is shared by the two paints.
        Shader textShader = new LinearGradient(0, 0, 90, 0,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        privateContestText.getPaint().setShader(textShader);
        contestHeadText.getPaint().setShader(textShader);

        privateContestText.setTextColor(getResources().getColor(R.color.grad1));
        privateContestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, PrivateChallengeActivity.class));
            }
        });
        contestHeadText.setTextColor(getResources().getColor(R.color.grad1));
        myTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, MyTeamActivity.class));
            }
        });
        joinedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChallengesActivity.this, JoinedChallengesActivity.class));
            }
        });
        // Any NullPointerException while reading the team names is caught and printed, and the
        // title is left unchanged.
        try {
            String t = HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2();
            matchTitleText.setText(t);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        connectionDetector = new ConnectionDetector(getApplicationContext());
        globals = (GlobalVariables) getApplicationContext();
        // Without a match list in HelpingClass, the app restarts at MainActivity and finishes this
        // activity along with those below it in the task.
        if (HelpingClass.getMatchList() == null) {
            startActivity(new Intent(ChallengesActivity.this, MainActivity.class));
            finishAffinity();
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                // The three requests run in parallel, and each one dismisses the same dialog, so
                // it closes when the first reply arrives. When offline, nothing is requested and
                // no message is shown.
                progressDialog.setCancelable(true);
                progressDialog.show();
                Challenges();
                findJoinedTeam();
                Count();
            }
        }

        pullToRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Refreshing repeats the three loads without showing the progress dialog.
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(tag, "refresshing...");
                findJoinedTeam();
                Challenges();
                Count();
                // The refresh spinner stops immediately instead of waiting for the replies.
                pullToRefreshLayout.setRefreshing(false);
            }
        });
        createPrivateContestButton = (Button) findViewById(R.id.btnCreatePrivateContest);
        privateContestLayout = (LinearLayout) findViewById(R.id.privateContest);
        // Opens the private-contest form and hides its button; CreateChallenge() reverses this
        // after a successful create.
        createPrivateContestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateContestLayout.setVisibility(View.VISIBLE);
                createPrivateContestButton.setVisibility(View.GONE);

            }
        });
        promoCodeLayout = (TextInputLayout) findViewById(R.id.promoCode);
        joinButton = (TextView) findViewById(R.id.btnJoin);
        promoCodeLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        joinButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!promoCodeLayout.getEditText().getText().toString().equals("")) {
                    progressDialog.show();

                } else {
                    promoCodeLayout.setError("Please enter promo code");
                }
            }
        });

        entryFeeText = (TextView) findViewById(R.id.entryFee);
        nameLayout = (TextInputLayout) findViewById(R.id.name);
        amountLayout = (TextInputLayout) findViewById(R.id.amount);
        numWinnersLayout = (TextInputLayout) findViewById(R.id.numWinners);
        // Both fields share the same fee calculation, so the entry fee updates whichever field is
        // edited.
        amountLayout.getEditText().addTextChangedListener(amountWatcher);
        numWinnersLayout.getEditText().addTextChangedListener(winnersWatcher);
        multipleSwitch = (Switch) findViewById(R.id.switchMultiple);
        // Only records the choice; validate() turns it into multiEntryFlag when the form is sent.
        multipleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multiEntry = isChecked;
            }
        });
        createButton = (Button) findViewById(R.id.btnCreate);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        nameLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        numWinnersLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        amountLayout.getEditText().setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        createButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    @Override
    public void onDestroy() {
        // fa is cleared only if it still points at this instance and the screen is finishing, so a
        // newer instance stays published.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the next Challenges() reply to restore the scroll position saved below.
        returningFromPause = true;
        // Records the first visible row and its offset from the top padding. Challenges()
        // restores these after the activity restarts.
        savedPosition = layoutManager.findFirstVisibleItemPosition();
        View firstRow = layoutManager.findViewByPosition(savedPosition);
        // With the first row's top at 40 px and a top padding of 16 px, the saved offset is 24. An
        // empty list has no view at that position, so the offset becomes 0.
        savedOffset = firstRow == null ? 0 : firstRow.getTop() - layoutManager.getPaddingTop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (HelpingClass.getMatchList() == null) {
            startActivity(new Intent(ChallengesActivity.this, MainActivity.class));
            finishAffinity();
        } else {
            if (connectionDetector.isConnectingToInternet()) {
                Log.i("paused", String.valueOf(returningFromPause));
                Challenges();
                findJoinedTeam();
                Count();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {

        }
    }

    /**
     * Checks the prize amount and then the contest size. The first field that fails gets an error
     * message and nothing is sent.
     */
    public void validate(){
        String name = nameLayout.getEditText().getText().toString();
        String amount = amountLayout.getEditText().getText().toString();
        String winners = numWinnersLayout.getEditText().getText().toString();
        // A number too long for an int, a decimal or non-digits count as over the limit.
        if(!amount.equals("")&&!isOver(amount,10000)){

            // The contest size must be a whole number from 2 to 100, so "1" and "101" fail.
            // parseInt cannot throw here, because isOver has already parsed the same text.
            if(!winners.equals("")&&!isOver(winners,100)&&(Integer.parseInt(winners)>=2)){
                if(multiEntry){
                    multiEntryFlag=1;
                }else{
                    multiEntryFlag=0;
                }

                // The progress dialog shown here is hidden by CreateChallenge()'s callbacks.
                progressDialog.show();
                CreateChallenge();
            }else{
                numWinnersLayout.setError("Please enter valid contest size");
            }

        }else{
            amountLayout.setError("Please enter a valid amount");
        }
    }

    /**
     * Asks for the user's teams in the new contest. MyTeamsCallback then opens CreateTeamActivity
     * when every team is already selected, JoinContestActivity when exactly one is unselected, or
     * ChooseTeamActivity when more than one is. Its Retry button calls this method again with the
     * same id.
     */
    public void findJoinedTeam(int challengeId) {
        apiImplementor.getMyTeams(HelpingClass.getMatchKey(), challengeId).enqueue(new MyTeamsCallback(ChallengesActivity.this, challengeId));

    }

    /**
     * Any string that Integer.parseInt rejects, such as "abc", "12.5" or a number beyond int
     * range, counts as over the limit, so the caller's check fails.
     */
    private boolean isOver(String number, int max) {
        try {
            return Integer.parseInt(number) > max;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
