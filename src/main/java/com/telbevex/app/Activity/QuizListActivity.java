/*
 * Shows the quizzes for one match passed in as JSON, with a live countdown to the match start and
 * a bottom sheet of wallet figures loaded on demand. onCreate decodes the match, binds views and
 * listeners, fills the list with four fixed quiz entries and starts a once-a-second timer that
 * rewrites the remaining-time label. Tapping the wallet icon shows a blocking progress dialog,
 * calls the wallet endpoint, writes balances into the labels and the session, then expands the
 * sheet. Back and cancel hide the sheet, and the timer is held in a field so onDestroy can cancel
 * it.
 */
package com.telbevex.app.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.telbevex.app.Adapter.QuizesAdapter;
import com.telbevex.app.GetSet.QuizListGetSet;
import com.telbevex.app.GetSet.QuizesGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizListActivity extends GeneralActivity {

    /**
     * Decoded from the "data" extra in onCreate; supplies the name and start date and is handed to
     * the quiz adapter.
     */
    public QuizListGetSet matchInfo;
    /**
     * Shared spinner: shown by reloadWallet and dismissed by each wallet outcome except a retry,
     * which keeps it up for the next request.
     */
    public Dialog progressDialog;
    public TextView unutilizedCashText, totalBalanceText, winningText, bonusText, cancelButton, addCashButton, withdrawButton, verifyButton, matchNameText, timeRemainingText;
    public ImageView walletIcon;
    public ImageView backButton;
    public BottomSheetBehavior bottomSheet;
    /**
     * Null until loadQuizes replaces it with a fresh list.
     */
    public List<QuizesGetSet> quizes = null;
    public RecyclerView quizRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Kept so onDestroy can stop the ticks once the activity is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Formats the time from now until a dd/MM/yyyy HH:mm:ss timestamp, starting from the largest
     * non-zero unit. For example 90061000 ms ahead splits into 1 day, 1 hour, 1 minute, 1 second
     * and gives "1d, 1h, 1m, 1s."; 3725000 ms gives "1h, 2m, 5s."; anything under an hour uses the
     * "min, sec" form. A past date gives negative parts because % keeps the sign, and an
     * unparsable or null date is caught and yields an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String get_time_remaining_string(String date) {
        String format = "dd/MM/yyyy HH:mm:ss";
        // The fixed locale keeps parsing independent of the device's locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        Date now = new Date();
        try {
            long milis_passed = simpleDateFormat.parse(date).getTime() - now.getTime();
            // Each unit is the remainder after the larger units are divided out, so days carry
            // everything above 24 hours.
            long seconds = milis_passed / 1000L % (60L);
            long minutes = milis_passed / (60L * 1000L) % (60L);
            long hours = milis_passed / (60L * 60L * 1000L) % (24L);
            long days = milis_passed / (24L * 60L * 60L * 1000L);

            if (days != 0L) {
                return days + "d, " + hours + "h, " + minutes + "m, " + seconds + "s.";
            }
            if (hours != 0L) {
                return hours + "h, " + minutes + "m, " + seconds + "s.";
            }
            return minutes + " min, " + seconds + " sec.";
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each wallet action hides the sheet before starting its screen, so the sheet is not left open
     * on return.
     */
    private void openAddBalance(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        Intent intent = new Intent(this, AddBalanceActivity.class);
        startActivity(intent);
    }

    private void openWithdraw(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        Intent intent = new Intent(this, WithdrawActivity.class);
        startActivity(intent);
    }

    private void openVerifyAccount(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        Intent intent = new Intent(this, VerifyAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the spinner before the request; MyWallet's callbacks are what dismiss it.
     */
    private void reloadWallet(View view) {
        progressDialog.show();
        MyWallet();
    }

    /**
     * Back closes an expanded wallet sheet first, and leaves the screen when the sheet is in any
     * other state.
     */
    private void onBackClick(View view) {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            finish();
        }
    }

    /**
     * Loads the wallet asynchronously. A non-200 reply opens a non-cancelable dialog offering
     * retry or cancel, while a network failure only dismisses the spinner.
     */
    public void MyWallet() {
        apiImplementor.wallet().enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<WalletGetSet> body = response.body();

                    // Only the first entry of the returned list is read.
                    unutilizedCashText.setText("₹ " + body.get(0).getBalance());
                    winningText.setText("₹ " + body.get(0).getWinning());
                    bonusText.setText("₹ " + body.get(0).getBonus());
                    // The shown total combines balance and winning and leaves bonus out, while the
                    // session's wallet amount takes the server's total field.
                    totalBalanceText.setText("₹ " + (body.get(0).getBalance() + body.get(0).getWinning()));

                    session.setWallet_amount(String.valueOf(body.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(body.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(body.get(0).getBalance()));

                    // The sheet opens only after the labels are updated, then the spinner is
                    // dismissed.
                    getBottomSheet(QuizListActivity.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                    progressDialog.dismiss();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuizListActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", (dialog, which) -> retryWallet(dialog, which));
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> dismissProgress(dialog, which));
                    alertDialog.show();
                }
            }

            // Reissues the request with the spinner still showing, so it stays up until a later
            // outcome dismisses it.
            private void retryWallet(DialogInterface dialog, int which) {
                MyWallet();
            }

            private void dismissProgress(DialogInterface dialog, int which) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Updates the label every second until the parsed start time. Each tick recomputes the text
     * from the current clock instead of using millisUntilFinished, and onFinish replaces it with a
     * started message. A start time already reached gives a non-positive duration, which
     * CountDownTimer finishes at once. This parser uses the default locale, not the fixed one in
     * get_time_remaining_string.
     */
    @SuppressLint("SimpleDateFormat")
    public final void startCountdown(String date, TextView text) {
        String date_format = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date_format);
        Date now = new Date();
        try {
            long ms_remaining = simpleDateFormat.parse(date).getTime() - now.getTime();
            // Assigning the field lets onDestroy cancel this timer.
            countDownTimer = new CountDownTimer(ms_remaining, 1000) {
                @Override
                public void onFinish() {
                    text.setText("Quiz Started!");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    text.setText(QuizListActivity.getTimeRemainingText(date));
                }
            };
            countDownTimer.start();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the spinner once: a transparent window so only the progress_bg layout shows, and not
     * cancelable so it stays until code dismisses it.
     */
    public final void initProgressDialog() {
        progressDialog = new Dialog(this);
        Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
    }

    /**
     * Fills the list with four hard-coded quizzes and hands it, with matchInfo, to the adapter, so
     * matchInfo must be set first.
     */
    public final void loadQuizes() {
        quizes = new ArrayList<>();
        quizes.add(new QuizesGetSet("1", "10", "15", "2500", "250", "1"));
        quizes.add(new QuizesGetSet("2", "2", "8", "750", "50", "2"));
        quizes.add(new QuizesGetSet("3", "0", "10", "100", "20", "1"));
        quizes.add(new QuizesGetSet("4", "4", "8", "500", "30", "1"));
        if (quizes.size() == 0) {
            return;
        }
        QuizesAdapter quizesAdapter = new QuizesAdapter(this, quizes, matchInfo);
        quizRecyclerView.setAdapter(quizesAdapter);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);

        // The layout manager is attached before loadQuizes sets an adapter, so rows can be laid
        // out.
        quizRecyclerView = findViewById(R.id.ll);
        layoutManager = new LinearLayoutManager(this);
        quizRecyclerView.setLayoutManager(layoutManager);

        initProgressDialog();

        // A missing extra makes Gson return null, and the screen closes before any view binding
        // that would read the match.
        Gson gson = new Gson();
        String data = getIntent().getStringExtra("data");
        matchInfo = gson.fromJson(data, QuizListGetSet.class);
        if (matchInfo == null) {
            finish();
            return;
        }

        matchNameText = findViewById(R.id.match_name);
        timeRemainingText = findViewById(R.id.timeRemaining);

        matchNameText.setText(matchInfo.name);
        // Initial text shown before the first tick.
        timeRemainingText.setText(get_time_remaining_string(matchInfo.date));

        totalBalanceText = findViewById(R.id.totalBalance);
        unutilizedCashText = findViewById(R.id.untilizedCash);
        winningText = findViewById(R.id.winning);
        bonusText = findViewById(R.id.bonus);

        cancelButton = findViewById(R.id.cancel);

        addCashButton = findViewById(R.id.btnAddCash);
        withdrawButton = findViewById(R.id.btnWithdraw);
        verifyButton = findViewById(R.id.btnVerify);

        addCashButton.setOnClickListener((view) -> openAddBalance(view));
        withdrawButton.setOnClickListener((view) -> openWithdraw(view));
        verifyButton.setOnClickListener((view) -> openVerifyAccount(view));

        // The sheet starts hidden and hideable, so it appears only after a wallet load succeeds.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        cancelButton.setOnClickListener((view) -> hideBottomSheet(view));

        // The view with id notification serves as the wallet button, with a wallet icon set here.
        walletIcon = findViewById(R.id.notification);
        walletIcon.setImageResource(R.drawable.ic_account_balance_wallet_primary);
        walletIcon.setOnClickListener((view) -> reloadWallet(view));
        walletIcon.setVisibility(View.VISIBLE);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener((view) -> onBackClick(view));

        // Runs last because the list needs matchInfo and the countdown writes to
        // timeRemainingText, both set above.
        loadQuizes();
        startCountdown(matchInfo.date, timeRemainingText);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the label after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void hideBottomSheet(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Static accessor the wallet callback uses to reach this instance's sheet.
     */
    public static BottomSheetBehavior getBottomSheet(QuizListActivity quizListActivity) {
        return quizListActivity.bottomSheet;
    }

    /**
     * Delegates to get_time_remaining_string; called on each countdown tick.
     */
    public static String getTimeRemainingText(String date) {
        return get_time_remaining_string(date);
    }
}
