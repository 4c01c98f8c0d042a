/*
 * Shows what joining one contest with the selected teams will cost, then sends the join. onCreate
 * reads the challenge id, the comma-separated team ids and a team limit from the intent, derives
 * teamCount and joinCount, and starts CheckBalance if a connection is reported. The balance reply
 * fills the fee, bonus and to-pay lines and attaches the multiplier grid. The join button disables
 * itself, takes the selected multiplier and calls JoinChallenge, whose ContestJoinCallback turns
 * the reply into a toast or dialog. The button's enabled state and the progress dialog reached
 * through mainActivity are shared state that each reply path either restores or leaves as the
 * screen closes.
 */
package com.telbevex.app.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telbevex.app.Adapter.balance_multiplierAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.JoinChallengeBalanceGetSet;
import com.telbevex.app.GetSet.JoinChallengeGetSet;
import com.telbevex.app.GetSet.multiplierGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * apiImplementor and session are not declared here; they are inherited.
 */
public class JoinContestActivity extends GeneralActivity {
    public RequestQueue requestQueue;
    public GlobalVariables globalVariables;

    public ImageView backButton;

    /**
     * Read from the challenge_id extra, so it is 0 if that key is missing. Both API calls send it.
     */
    public int challengeId;
    /**
     * Sent whole as teamid in one join request, and split only to count teams.
     */
    public String selectedTeams = "";
    /**
     * Below 5, the multiplier grid is shown and the join request is sent as a single league.
     */
    public int maxUser;

    //Contest Details
    public TextView availableBalance, entryFee, bonus, toPay, btnJoinContest;
    /**
     * Copied from the last 200 balance response and stay 0 until one arrives.
     */
    public double userTotalBalance, entryFeeAmount;
    public ConnectionDetector connectionDetector;
    public MainActivity mainActivity;
    /**
     * teamCount is the number of ids in selectedTeams. maxTeams is the extra limit, with 0 read as
     * 1. joinCount is the smaller of the two and scales the bonus.
     */
    public int teamCount = 0, maxTeams = 0, joinCount = 0;
    public JoinChallengeBalanceGetSet balanceResponse;
    public String[] teamArray;
    /**
     * Created at the end of onCreate. The join callback hides it on both response and failure.
     */
    public ProgressDialog progressDialog;
    public String logTag = getClass().getSimpleName();
    public LinearLayout multipleContestLayout;
    public RecyclerView multiplierRecycler;
    /**
     * The ten multiplier choices, with only the entry for 1 selected at start.
     */
    public ArrayList<multiplierGetSet> multipliers;

    /**
     * Fetches the balance and fee for challengeId and fills in the cost lines. It also sends the
     * user away if the wallet cannot cover the entry. It opens the shared progress dialog, which
     * the 200 path, the Cancel button or a failed request closes.
     */
    public void CheckBalance() {
        // The callback writes to the cost TextViews, so this must only run after onCreate has
        // bound them, as the call near the end of onCreate does.
        mainActivity.showProgressDialog(this);
        Call<JoinChallengeBalanceGetSet> joinChallengeBalanceGetSetCall = apiImplementor.checkBalance(String.valueOf(challengeId));
        joinChallengeBalanceGetSetCall.enqueue(new Callback<JoinChallengeBalanceGetSet>() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onResponse(@NonNull Call<JoinChallengeBalanceGetSet> call, @NonNull Response<JoinChallengeBalanceGetSet> response) {
                Log.i(logTag, "JoinContestActivity: CheckBalance(): onResponse(): response=" + response.toString());
                if (response.code() == 200) {
                    balanceResponse = response.body();
                    Log.i(logTag, "JoinContestActivity: CheckBalance(): onResponse(): response.body=" + response.body());
                    availableBalance.setText("Unutilized Balance + Winnings + Commission = ₹" + String.format("%.2f", balanceResponse.getUsertotalbalance()));
                    // Every selected team is charged, for example 50 × 3 teams = 150.00. The bonus
                    // below is scaled by joinCount instead.
                    entryFee.setText("₹" + String.format("%.2f", balanceResponse.getEntryfee() * teamCount));
                    // This is the per-team fee after the per-team bonus. The affordability check
                    // at the bottom uses the toPay amount instead.
                    double entryAfterBonus = balanceResponse.getEntryfee() - balanceResponse.getBonusused();
                    double newAmount = balanceResponse.getEntryfee() * teamCount;
                    // joinCount can be below teamCount. With teams 12,15,19 and maxTeams 2, only
                    // two teams' bonus is counted.
                    double bonusAmount = balanceResponse.getBonusused() * joinCount;
                    double bonusAvailable = balanceResponse.getbonusAvailableInWallet();

                    // The grid only gets its adapter here, so it stays empty until a 200 balance
                    // reply arrives. Each such reply builds a new adapter over the same
                    // multipliers list.
                    balance_multiplierAdapter multiplierAdapter = new balance_multiplierAdapter(JoinContestActivity.this, multipliers);
                    multiplierRecycler.setAdapter(multiplierAdapter);

                    // Example: fee 50, three teams, bonusused 5 and joinCount 3 give newAmount 150
                    // and bonusAmount 15. A wallet bonus of 10 cuts it to 140, and one of 20 cuts
                    // it to 135.
                    if (bonusAvailable >= bonusAmount) {
                        newAmount -= bonusAmount;
                        bonus.setText("-₹" + String.format("%.2f", bonusAmount));
                    } else {
                        newAmount -= bonusAvailable;
                        bonus.setText("-₹" + String.format("%.2f", bonusAvailable));
                    }

                    balanceResponse.getEntryfee();
                    toPay.setText("₹" + String.format("%.2f", newAmount));
                    userTotalBalance = balanceResponse.getUsertotalbalance();
                    entryFeeAmount = balanceResponse.getEntryfee();
                    // This check uses the wallet-capped figure shown in toPay. After finish() is
                    // requested, the progress dialog is still dismissed below.
                    if (newAmount > userTotalBalance) {
                        mainActivity.showToast(JoinContestActivity.this, "Insufficient balance please add cash to your wallet ");
                        finish();
                    }
                    mainActivity.dismissProgressDialog();
                } else {

                    // Every code but 200, including other 2xx codes, ends here with the progress
                    // dialog still open until a button is pressed.
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinContestActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Retry sends a whole new balance request, which shows the progress
                            // dialog again.
                            CheckBalance();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mainActivity.dismissProgressDialog();
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JoinChallengeBalanceGetSet> call, @NonNull Throwable t) {
                Log.i(logTag, t.toString());
                mainActivity.dismissProgressDialog();
            }
        });

    }

    /**
     * Handles the reply to one join attempt and keeps its team ids, contest size and multiplier so
     * a retry can resend the same request. As a static class, it reaches the screen only through
     * its activity field.
     */
    private static class ContestJoinCallback implements Callback<ArrayList<JoinChallengeGetSet>> {
        private final JoinContestActivity activity;
        private final String teamId;
        private final int teamSize;
        private final int multiplier;

        ContestJoinCallback(JoinContestActivity activity, String teamId, int teamSize, int multiplier) {
            this.activity = activity;
            this.teamId = teamId;
            this.teamSize = teamSize;
            this.multiplier = multiplier;
        }

        @Override
        public void onResponse(@NonNull Call<ArrayList<JoinChallengeGetSet>> call, @NonNull Response<ArrayList<JoinChallengeGetSet>> response) {
            // Both progress indicators are closed before the status code is read.
            activity.mainActivity.dismissProgressDialog();
            activity.progressDialog.hide();
            Log.i(activity.logTag, "JoinContestActivity: JoinChallenge(): onResponse(): response=" + response.toString());
            // Only the first element's message is read, and it is matched by exact, case-sensitive
            // equality. Any other wording falls to the generic dialog.
            if (response.code()==200){
                Log.i(activity.logTag, "JoinContestActivity: JoinChallenge(): onResponse(): response.body=" + response.body());
                ArrayList<JoinChallengeGetSet> joinResults = response.body();
                if (joinResults.get(0).getMessage().equals("Contest joined")) {
                    // This, Cancel and a failed request re-enable the join button after the click
                    // handler disables it.
                    activity.btnJoinContest.setEnabled(true);
                    // finish() only asks for the screen to close, so the toast built after it
                    // still shows, 150 px above the bottom.
                    activity.finish();

                    LayoutInflater inflater = activity.getLayoutInflater();
                    View toastView = inflater.inflate(R.layout.custom_toast, null);
                    TextView tv = toastView.findViewById(R.id.text);
                    tv.setText("Contest joined successfully");
                    Toast toast = new Toast(activity);
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(toastView);
                    toast.show();
                }else if (joinResults.get(0).getMessage().equals("team already joined")){
                    // This path and the league-closed path leave the button disabled, because
                    // dismissing the warning closes the screen.
                    SweetAlertDialog sweetAlertDialog =new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("You have already joined this contest with same team")
                            .show();
                    sweetAlertDialog.setOnDismissListener(new AlreadyJoinedDismissListener(ContestJoinCallback.this));
                }else if (joinResults.get(0).getMessage().equals("leauge closed")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setContentText("Sorry, this contest is full! Please join another League.")
                            .show();
                    sweetAlertDialog.setOnDismissListener(new LeagueClosedDismissListener(ContestJoinCallback.this));
                }else{
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                            activity, SweetAlertDialog.WARNING_TYPE).setContentText(joinResults.get(0).getMessage());
                    // Unlike the other dismiss listeners, GenericDismissListener closes the screen
                    // without calling dismiss itself.
                    sweetAlertDialog.setOnDismissListener(new GenericDismissListener(ContestJoinCallback.this));
                    sweetAlertDialog.show();
                }
                activity.mainActivity.dismissProgressDialog();
            }else if (response.code()==501){
                // A 501 code gets the same contest-full wording as the leauge closed message, and
                // its body is not read.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setContentText("Sorry, this contest is full! Please join another League.")
                        .show();
                sweetAlertDialog.setOnDismissListener(new FullContestDismissListener(ContestJoinCallback.this));

            }else{
                // The dialog text is the HTTP reason phrase from response.message(), not a body
                // field.
                Log.i(activity.logTag, "Responce code " + response.code());
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Something went wrong");
                // Back cannot cancel this dialog, so either Retry or Cancel must be pressed.
                builder.setCancelable(false);
                builder.setMessage(response.message());
                builder.setPositiveButton("Retry", new RetryJoinClickListener(ContestJoinCallback.this));
                builder.setNegativeButton("Cancel", new CancelDialogClickListener(ContestJoinCallback.this));
                builder.show();

            }
        }

        @Override
        public void onFailure(@NonNull Call<ArrayList<JoinChallengeGetSet>> call, @NonNull Throwable t) {
            // Covers network errors and replies Retrofit could not convert. Both dialogs close and
            // the button comes back for another tap.
            Log.i(activity.logTag, t.toString());
            activity.mainActivity.dismissProgressDialog();
            activity.progressDialog.hide();
            activity.btnJoinContest.setEnabled(true);
        }

        /**
         * LeagueClosedDismissListener and FullContestDismissListener below behave the same way:
         * they dismiss and then close the screen.
         */
        private static class AlreadyJoinedDismissListener implements android.content.DialogInterface.OnDismissListener {
            private final ContestJoinCallback callback;

            AlreadyJoinedDismissListener(ContestJoinCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(android.content.DialogInterface sDialog) {
                sDialog.dismiss();
                callback.activity.finish();
            }
        }

        private static class LeagueClosedDismissListener implements android.content.DialogInterface.OnDismissListener {
            private final ContestJoinCallback callback;

            LeagueClosedDismissListener(ContestJoinCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(android.content.DialogInterface sDialog) {
                sDialog.dismiss();
                callback.activity.finish();
            }
        }

        private static class FullContestDismissListener implements android.content.DialogInterface.OnDismissListener {
            private final ContestJoinCallback callback;

            FullContestDismissListener(ContestJoinCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(android.content.DialogInterface sDialog) {
                sDialog.dismiss();
                callback.activity.finish();
            }
        }

        private static class GenericDismissListener implements android.content.DialogInterface.OnDismissListener {
            private final ContestJoinCallback callback;

            GenericDismissListener(ContestJoinCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(android.content.DialogInterface sDialog) {
                callback.activity.finish();
            }
        }

        /**
         * The button stays disabled while the resent request runs. A later reply decides whether
         * it comes back.
         */
        private static class RetryJoinClickListener implements android.content.DialogInterface.OnClickListener {
            private final ContestJoinCallback callback;

            RetryJoinClickListener(ContestJoinCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // teamSize carries the contest size first passed in, so the retry keeps the same
                // league_type and multiplier.
                callback.activity.JoinChallenge(callback.teamId, callback.teamSize, callback.multiplier);
            }
        }

        /**
         * Cancel leaves the contest unjoined but keeps the screen open, so the button is turned
         * back on.
         */
        private static class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
            private final ContestJoinCallback callback;

            CancelDialogClickListener(ContestJoinCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.activity.mainActivity.dismissProgressDialog();
                callback.activity.btnJoinContest.setEnabled(true);
            }
        }
    }

    /**
     * The maxUser parameter shadows the field, so a retry's stored value, not the current field,
     * picks the league type.
     */
    public void JoinChallenge(String teamid, int maxUser, int multiplier) {
        Log.i(logTag, String.format("matchkey=%s", HelpingClass.getMatchKey()));
        Log.i(logTag, String.format("challengeid=%s", challengeId));
        Log.i(logTag, String.format("user_id=%s", session.getUserId()));
        Log.i(logTag, String.format("teamid=%s", teamid));

        String league_type = "multi";
        // Example: maxUser 2 gives single, and 5 or more gives multi. The same limit of 5 shows
        // the multiplier grid in onCreate.
        if (maxUser < 5) league_type = "single";

        Call<ArrayList<JoinChallengeGetSet>> joinCall = apiImplementor.JoinChallenge(HelpingClass.getMatchKey(), String.valueOf(challengeId), teamid, league_type, multiplier);
        // Each call gets a fresh callback holding its own copy of the arguments.
        joinCall.enqueue(new ContestJoinCallback(JoinContestActivity.this, teamid, maxUser, multiplier));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_contest);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        mainActivity = new MainActivity();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The cast requires the application object to be a GlobalVariables, or it throws
        // ClassCastException.
        globalVariables = (GlobalVariables) getApplicationContext();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        maxUser = globalVariables.hc2.getMaximum_user();
        multipleContestLayout = findViewById(R.id.multipleContestLL);
        multiplierRecycler = findViewById(R.id.multiplier);
        // Five columns, so the ten multipliers fill two rows.
        multiplierRecycler.setLayoutManager(new GridLayoutManager(this, 5));

        multipliers = new ArrayList<>();
        multipliers.add(new multiplierGetSet(1, true));
        multipliers.add(new multiplierGetSet(2, false));
        multipliers.add(new multiplierGetSet(4, false));
        multipliers.add(new multiplierGetSet(8, false));
        multipliers.add(new multiplierGetSet(10, false));
        multipliers.add(new multiplierGetSet(20, false));
        multipliers.add(new multiplierGetSet(30, false));
        multipliers.add(new multiplierGetSet(40, false));
        multipliers.add(new multiplierGetSet(50, false));
        multipliers.add(new multiplierGetSet(100, false));

        if (maxUser < 5) {
            multipleContestLayout.setVisibility(View.VISIBLE);
        } else {
            multipleContestLayout.setVisibility(View.GONE);
        }

        availableBalance = findViewById(R.id.availableBalance);
        entryFee = findViewById(R.id.entryFee);
        bonus = findViewById(R.id.bonus);
        toPay = findViewById(R.id.toPay);
        btnJoinContest = findViewById(R.id.btnJoinContest);

        // getInt returns 0 for a missing key. A missing maxTeams is then turned into 1 below.
        challengeId = getIntent().getExtras().getInt("challenge_id");
        selectedTeams = getIntent().getExtras().getString("team");
        maxTeams = getIntent().getExtras().getInt("maxTeams");
        if (maxTeams == 0)
            maxTeams = 1;

        // An empty team string still splits into one element, so teamCount is 1 in that case.
        teamArray = selectedTeams.split(",");
        teamCount = teamArray.length;

        Log.i("teamAr", selectedTeams);


        // joinCount is min(teamCount, maxTeams). For example, three teams with maxTeams 2 give 2.
        if (teamCount > maxTeams)
            joinCount = maxTeams;
        else
            joinCount = teamCount;

        btnJoinContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectionDetector.isConnectingToInternet()) {
                    // While the button is disabled, further taps send nothing. Reply paths that
                    // keep the screen open turn it back on.
                    btnJoinContest.setEnabled(false);

                    // Starts at 1 and ends at the last selected entry in list order. If 2 and 8
                    // were both selected, 8 is sent. Offline, the tap does nothing and shows no
                    // message.
                    int multiplier = 1;
                    for (multiplierGetSet m : multipliers)
                        if (m.isSelected())
                            multiplier = m.getValue();

                    JoinChallenge(selectedTeams, maxUser, multiplier);
                }
            }
        });

        // The balance is only fetched if a connection is reported at creation. Otherwise the cost
        // lines and the multiplier grid stay empty.
        if (connectionDetector.isConnectingToInternet())
            CheckBalance();

        // This is built after CheckBalance starts. The join callback that hides it can only run
        // after a click, which is after onCreate has returned.
        progressDialog = new ProgressDialog(JoinContestActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setTitle("Please wait...");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Volley queue created in onCreate.
        requestQueue.stop();
    }
}
