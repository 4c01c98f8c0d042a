/*
 * Shows one contest: a countdown to its start, fee and prize, how full it is, join and invite
 * buttons, the user's joined teams and a leaderboard paged 50 at a time. Each resume with a
 * connection, and each pull-to-refresh, shows a blocking progress dialog and calls Details(). Its
 * successful reply fills leagueDetails, sets views and buttons, then calls LeaderBoard(), which
 * fills the list and closes the dialog. The join buttons call MyTeams(0) and Switch Team calls
 * findJoinedTeam; their reply handlers read this activity's public fields. Match data and the
 * price card are shared through HelpingClass, and callers here use only a reply's first league.
 */
package com.telbevex.app.Activity;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Adapter.LeaderBoardAdapter;
import com.telbevex.app.Adapter.PriceCardAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.MyTeamsGetSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.GetSet.teamsGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.LeaderBoardData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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

public class DetailsActivity extends GeneralActivity {


    /**
     * Set to the newest instance in onCreate and cleared in onDestroy only while it still points
     * to that instance, so destroying an older copy never clears a newer one's reference.
     */
    public static Activity activityInstance;
    public TextView timeRemainingText, prizeMoneyText, entryFeeText, teamsLeftText,
            totalTeamsText, winnersText, lbText, infoText, matchNameText, totalTeamsLbText, bonusText, specialEntryText;
    /**
     * Both are "yyyy-MM-dd HH:mm:ss" strings, and onCreate overwrites both, from the clock and
     * from HelpingClass, before it parses them, so these starting values are not read there.
     */
    public String currentTime = "2017-09-08 10:05:00", matchTime = "2017-09-10 12:05:00";
    public CountDownTimer countDownTimer;
    public Date currentDate, matchDate;
    public GlobalVariables appGlobals;
    public LinearLayout winnerLayout, myTeamsLayout, cashLayout, multiEntryLayout, bonusLayout, specialEntryLayout;
    /**
     * Filled from the league details reply. Callers use element 0, and the click handlers return
     * early while the list is still null, before the first successful load.
     */
    public ArrayList<LeagueDetailsGetSet> leagueDetails;
    public ArrayList<teamsGetSet> joinedTeams;
    public ArrayList<MyTeamsGetSet> myTeams;
    /**
     * leaderBoardTeams is the full list from the server, and visibleLeaderBoardTeams is what the
     * adapter shows, grown in steps of 50. With 50 or fewer teams, both fields refer to the same
     * list object.
     */
    public ArrayList<teamsGetSet> leaderBoardTeams, visibleLeaderBoardTeams;
    public RecyclerView.LayoutManager layoutManager;
    public LeaderBoardAdapter leaderBoardAdapter;
    public ProgressBar teamProgressBar;
    /**
     * joinBatch starts as the launching intent's extra and is replaced by the entry fee after each
     * successful details load. It is passed on to the invite screen.
     */
    public String logTag = "Challenge list", joinBatch = "";
    public ConnectionDetector connectionDetector;
    public Button joinButton, inviteButton, joinAgainButton;
    public RecyclerView leaderBoardView;
    public ArrayList<priceCardGetSet> priceCards;
    public ExpandableHeightListView priceCardList;
    public BottomSheetBehavior bottomSheetBehavior;
    public boolean isLoading = false;
    public CircleImageView scrollToTopButton;
    /**
     * One non-cancelable dialog, shared with the team callbacks. onResume and pull-to-refresh
     * replace it with a new instance; reply handlers dismiss it, and their error alerts' Cancel
     * buttons dismiss it too.
     */
    public Dialog progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Recorded before any request is sent, so the static reference is set for the whole life
        // of this screen.
        activityInstance = this;

        // The application object must be a GlobalVariables, or this cast throws
        // ClassCastException.
        appGlobals = ((GlobalVariables) getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The extra key is spelled as the launcher sends it, and the invite screen receives the
        // same key.
        joinBatch = getIntent().getStringExtra("joinnigB");

        timeRemainingText = findViewById(R.id.timeRemaining);
        matchNameText = findViewById(R.id.match_name);
        // Team names come from HelpingClass, which holds the selected match between screens.
        matchNameText.setText(HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2());


        lbText = findViewById(R.id.lb);
        totalTeamsLbText = findViewById(R.id.totalteamsLB);
        lbText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        totalTeamsLbText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        joinButton = (Button) findViewById(R.id.btnJoin);
        joinAgainButton = (Button) findViewById(R.id.btnJoinAgain);
        inviteButton = (Button) findViewById(R.id.btnInvite);
        joinButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        joinAgainButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        inviteButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        // Both join buttons behave the same: they copy league 0's maximum user count into
        // appGlobals.hc2 and fetch the user's teams. Taps before the first details load are
        // ignored.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leagueDetails == null) return;
                // MyTeams shows the progress dialog itself before it sends the request.
                appGlobals.hc2.setMaximum_user(leagueDetails.get(0).getMaximum_user());
                MyTeams(0);
            }
        });
        joinAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leagueDetails == null) return;
                appGlobals.hc2.setMaximum_user(leagueDetails.get(0).getMaximum_user());
                MyTeams(0);
            }
        });
        // Opens the invite screen with the league's referral code and the current joinBatch. It
        // then finishes, so Back from that screen does not return here.
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (leagueDetails == null) return;
                String refCode = leagueDetails.get(0).getRefercode();
                Intent i = new Intent(DetailsActivity.this, MakeContestInviteActivity.class);
                i.putExtra("code", refCode);
                i.putExtra("joinnigB", joinBatch);
                startActivity(i);
                // Finishing also cancels the countdown in onDestroy.
                finish();
            }
        });

        cashLayout = (LinearLayout) findViewById(R.id.cll);
        multiEntryLayout = (LinearLayout) findViewById(R.id.mll);
        bonusLayout = (LinearLayout) findViewById(R.id.bll);
        specialEntryLayout = (LinearLayout) findViewById(R.id.sell);


        specialEntryText = (TextView) findViewById(R.id.seText);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh repeats onResume's reload: a new progress dialog, a cleared joined-team
        // row, then Details().
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                progressDialog = new Dialog(DetailsActivity.this);
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The row is made visible before reloading because Details() hides it for a user
                // who has not joined.
                myTeamsLayout.setVisibility(View.VISIBLE);
                myTeamsLayout.removeAllViews();
                Details();
                // The spinner stops as soon as the request is queued, not when it completes; the
                // progress dialog covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        winnerLayout = findViewById(R.id.winnerLL);
        myTeamsLayout = findViewById(R.id.myteamsLL);
        teamProgressBar = findViewById(R.id.teamEnteredPB);
        infoText = findViewById(R.id.info);
        teamsLeftText = findViewById(R.id.teamsLeft);
        totalTeamsText = findViewById(R.id.totalTeams);
        winnersText = findViewById(R.id.numWinners);
        entryFeeText = findViewById(R.id.entryFee);
        prizeMoneyText = findViewById(R.id.prizeMoney);
        leaderBoardView = findViewById(R.id.leardboard);
        leaderBoardView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(DetailsActivity.this);
        layoutManager.setAutoMeasureEnabled(false);
        leaderBoardView.setLayoutManager(layoutManager);
        scrollToTopButton = findViewById(R.id.fab);
        // The button jumps the leaderboard back to row 0. The first scroll listener in
        // LeaderBoard() shows it while scrolling down and hides it otherwise.
        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutManager.scrollToPosition(0);
            }
        });


        ((TextView) findViewById(R.id.t1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        bonusText = (TextView) findViewById(R.id.t5);
        bonusText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t8)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t10)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t11)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        ((TextView) findViewById(R.id.t12)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        winnersText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        entryFeeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        prizeMoneyText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        totalTeamsText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf"));
        teamsLeftText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Trebuchet MS.ttf"));
        priceCardList = (ExpandableHeightListView) findViewById(R.id.priceCard);
        priceCardList.setExpanded(true);

        // The price card sheet starts hidden. Hideable is set first because BottomSheetBehavior
        // accepts STATE_HIDDEN only when the sheet is hideable.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        ((TextView) findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Winners row: fills in the total prize, then opens or closes the price card sheet. The
        // total reads "Net Practice" when win_amount is 0. The sheet moves only for "Amount"
        // contests, and only after Details() has stored a price card in HelpingClass.
        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (leagueDetails == null) return;
                priceCards = HelpingClass.getPriceCard();
                // The pattern has no fraction part, so amounts print as whole numbers with
                // grouping commas.
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                ((DecimalFormat) formatter).applyPattern("##,##,###");

                TextView totalAmount = findViewById(R.id.totalAmount);
                if (leagueDetails.get(0).getWin_amount() != 0) {
                    totalAmount.setText("₹ " + formatter.format(leagueDetails.get(0).getWin_amount()));
                } else {
                    totalAmount.setText("Net Practice");
                }

                // Toggle: if the sheet is in any state other than expanded, it expands; if
                // expanded, it hides.
                if (HelpingClass.getPriceCard() != null && leagueDetails.get(0).getContest_type().equals("Amount")) {
                    if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }

                    // A new adapter is attached on every qualifying tap, including the tap that
                    // hides the sheet.
                    priceCardList.setAdapter(new PriceCardAdapter(DetailsActivity.this, priceCards));
                }
            }
        });

        // Builds the current wall-clock time in the Asia/Calcutta zone as a string. The fields are
        // not zero-padded, which the numeric parse below accepts, and milliseconds are dropped.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        int hours = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        int seconds = c.get(Calendar.SECOND);
        currentTime = (c.get(Calendar.YEAR)) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + " " + hours + ":" + minutes + ":" + seconds;

        matchTime = HelpingClass.getMatchTime();

        // Both strings are parsed in the device's default zone, so the difference is match time
        // minus the current Calcutta wall time. For example, current 10:05:00 and match 12:05:00
        // on the same day give 7,200,000 ms.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            currentDate = format.parse(currentTime);
            matchDate = format.parse(matchTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long difference = matchDate.getTime() - currentDate.getTime();

        // Ticks once per second with the milliseconds left, and hours are not wrapped at 24.
        // Example: l = 3,723,000 gives 1 hour, 62 − 60 = 2 minutes and 3,723 − 3,720 = 3 seconds,
        // shown as "01h : 02m : 03s".
        countDownTimer = new CountDownTimer(difference, 1000) {
            @Override
            public void onTick(long l) {
                timeRemainingText.setText(String.format("%02d",
                        TimeUnit.MILLISECONDS.toHours(l)) + "h : " +
                        String.format("%02d",
                                TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(l))) + "m : " +
                        String.format("%02d",
                                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(l))) + "s");
            }

            // Closes the screen once the match start time is reached.
            @Override
            public void onFinish() {
                finish();
            }
        }.start();

        // Starts empty so the field is not null before the first leaderboard reply replaces it.
        visibleLeaderBoardTeams = new ArrayList<>();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks. Otherwise the handler would keep updating this screen's views and would
        // call finish() on it after it is destroyed.
        countDownTimer.cancel();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the team, invite or join screens shows fresh
        // data. Offline, the code only dismisses an existing dialog, and the views keep their last
        // values.
        if (connectionDetector.isConnectingToInternet()) {
            // The earlier dialog is dismissed before the field is replaced, so it is not left on
            // screen with nothing referring to it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(DetailsActivity.this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();
            myTeamsLayout.setVisibility(View.VISIBLE);
            myTeamsLayout.removeAllViews();
            Details();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Requests details for HelpingClass's challenge id and the session user. A 200 reply sets the
     * header, the button states and the joined-team row, then chains LeaderBoard().
     */
    public void Details() {
        apiImplementor.leagueDetails(String.valueOf(HelpingClass.getChallengeId()), session.getUserId()).enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {

            @Override
            public void onResponse(Call<ArrayList<LeagueDetailsGetSet>> call, Response<ArrayList<LeagueDetailsGetSet>> response) {
                if (response.code() == 200) {
                    leagueDetails = response.body();

                    // Any joined team swaps Join for Join Again plus Invite. Later checks below
                    // may hide these again, so the last rule that matches decides.
                    if (leagueDetails.get(0).getMyjointeams().size() > 0) {
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.VISIBLE);
                        inviteButton.setVisibility(View.VISIBLE);

                    }

                    NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                    ((DecimalFormat) formatter).applyPattern("##,##,###");
                    joinedTeams = leagueDetails.get(0).getMyjointeams();

                    // For a user who has joined, the joined-team row is rebuilt in code: a
                    // caption, the team count and, unless exactly 9 teams are joined, a Switch
                    // Team button.
                    if (leagueDetails.get(0).getIsuserjoin() == 1) {

                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.VISIBLE);
                        inviteButton.setVisibility(View.VISIBLE);
                        // Join ids are joined with leading commas, then the first comma is
                        // removed. For example, jids 5 and 8 give ",5,8" and then "5,8"; an empty
                        // list stays "".
                        String joinId = "";
                        for (teamsGetSet i : joinedTeams) {
                            joinId += "," + i.getJid();
                        }
                        final String justJoinedId = joinId.replaceFirst(",", "");

                        myTeamsLayout.removeAllViews();
                        LinearLayout myTeamsHorizontal = new LinearLayout(DetailsActivity.this);
                        myTeamsHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        myTeamsHorizontal.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        myTeamsHorizontal.setPadding(10, 10, 10, 10);

                        LinearLayout myTeamsVertical = new LinearLayout(DetailsActivity.this);
                        myTeamsVertical.setOrientation(LinearLayout.VERTICAL);
                        myTeamsVertical.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        TextView tv = new TextView(DetailsActivity.this);
                        tv.setText("Joined with");
                        tv.setAllCaps(true);
                        tv.setTextSize(8);
                        tv.setPadding(5, 5, 5, 5);
                        myTeamsVertical.addView(tv);
                        TextView teams = new TextView(DetailsActivity.this);

                        // The singular label is used only for exactly one team, so 2 reads "2
                        // Teams".
                        if (joinedTeams.size() == 1) {
                            teams.setText(joinedTeams.size() + " Team");
                        } else {
                            teams.setText(joinedTeams.size() + " Teams");
                        }
                        teams.setTextSize(10);
                        teams.setPadding(5, 5, 5, 5);
                        teams.setTextColor(getResources().getColor(R.color.blue));
                        myTeamsVertical.addView(teams);
                        TextView yourTeams = new TextView(DetailsActivity.this);

                        LinearLayout.LayoutParams switchTeamMargin = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        switchTeamMargin.gravity = Gravity.CENTER_VERTICAL;
                        // setMargins and setPadding take raw pixels, not dp, so the on-screen size
                        // of this row depends on display density.
                        switchTeamMargin.setMargins(86, 0, 0, 0);
                        yourTeams.setLayoutParams(switchTeamMargin);

                        yourTeams.setText("Switch Team");
                        yourTeams.setTextColor(getResources().getColor(R.color.blue));
                        yourTeams.setPadding(65, 10, 65, 10);
                        yourTeams.setBackground(getResources().getDrawable(R.drawable.btn_trans));
                        // Switch Team shows the progress dialog here because findJoinedTeam does
                        // not, then sends the id list captured above.
                        yourTeams.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressDialog.show();
                                findJoinedTeam(justJoinedId);
                            }
                        });

                        myTeamsHorizontal.addView(myTeamsVertical);

                        // With exactly 9 joined teams, the Switch Team button is left out of the
                        // row.
                        if (joinedTeams.size() != 9) {
                            myTeamsHorizontal.addView(yourTeams);
                        }
                        myTeamsLayout.addView(myTeamsHorizontal);
                    } else {
                        // A user who has not joined sees no joined-team row. onResume and refresh
                        // make the row visible again before the next load.
                        myTeamsLayout.setVisibility(View.GONE);
                    }

                    // From here on, joinBatch carries the entry fee as text instead of the intent
                    // extra.
                    joinBatch = String.valueOf(leagueDetails.get(0).getEntryfee());


                    if (leagueDetails.get(0).getConfirmed_challenge() == 1) {
                        cashLayout.setVisibility(View.VISIBLE);
                    }

                    if (leagueDetails.get(0).getMulti_entry() == 1) {
                        multiEntryLayout.setVisibility(View.VISIBLE);
                    }
                    // For a selected league, only Invite stays visible, unless the full-league
                    // check below hides it too.
                    if (leagueDetails.get(0).isIsselected()) {
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.VISIBLE);
                    }
                    // Example: bonus 10 and team 5 give "10% Bonus With 5th Team". The "th" suffix
                    // is fixed.
                    if (leagueDetails.get(0).getSpecialentry().equals("1")) {
                        specialEntryLayout.setVisibility(View.VISIBLE);
                        specialEntryText.setText(leagueDetails.get(0).getSpecialentrybonus() + "% Bonus With "
                                + leagueDetails.get(0).getSpecialentryteam() + "th Team");
                    }

                    // Spots left is maximum users minus joined users, so 10 and 7 give 3. At 0,
                    // all three buttons are hidden, overriding the choices above.
                    int teamsRemaining = leagueDetails.get(0).getMaximum_user() - leagueDetails.get(0).getJoinedusers();
                    if (teamsRemaining == 0) {
                        joinButton.setVisibility(View.GONE);
                        joinAgainButton.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.GONE);
                    }
                    if (leagueDetails.get(0).getJoinedusers() == leagueDetails.get(0).getMaximum_user()) {
                        if (!leagueDetails.get(0).getContest_type().equalsIgnoreCase("Percentage"))
                            joinButton.setVisibility(View.GONE);
                    }
                    if (leagueDetails.get(0).getIs_bonus() == 1) {
                        bonusLayout.setVisibility(View.VISIBLE);
                    }


                    // "Amount" contests have a fixed size: winners (0 reads "1"), spots left or
                    // "League Full", and a bar of joined out of maximum, for example 7 of 10.
                    // Other contest types show the winning percentage and an unlimited team count.
                    if (leagueDetails.get(0).getContest_type().equals("Amount")) {


                        if (leagueDetails.get(0).getTotalwinners() == 0) {
                            winnersText.setText("1");
                        } else {
                            winnersText.setText(leagueDetails.get(0).getTotalwinners() + " ▼");
                        }
                        if (teamsRemaining != 0) {
                            teamsLeftText.setText(teamsRemaining + " teams left");
                        } else {
                            teamsLeftText.setText("League Full");

                        }

                        totalTeamsText.setText(leagueDetails.get(0).getMaximum_user() + " teams");
                        teamProgressBar.setMax(leagueDetails.get(0).getMaximum_user());
                        teamProgressBar.setProgress(leagueDetails.get(0).getJoinedusers());
                    } else {
                        winnersText.setText(leagueDetails.get(0).getWinning_percentage() + " %");
                        teamsLeftText.setText(leagueDetails.get(0).getJoinedusers() + " teams joined");
                        totalTeamsText.setText("∞ teams");
                        // Max and progress are both the joined count, so the bar is full whenever
                        // anyone has joined.
                        teamProgressBar.setMax(leagueDetails.get(0).getJoinedusers());
                        teamProgressBar.setProgress(leagueDetails.get(0).getJoinedusers());
                    }

                    // The price card is stored in HelpingClass, where the winners-row tap handler
                    // reads it.
                    priceCards = leagueDetails.get(0).getPrice_card();
                    HelpingClass.setPriceCard(priceCards);
                    // Fee and prize use the same whole-number grouping pattern, after the rupee
                    // sign.
                    entryFeeText.setText("₹ " + formatter.format(leagueDetails.get(0).getEntryfee()));
                    prizeMoneyText.setText("₹ " + formatter.format(leagueDetails.get(0).getWin_amount()));
                    // This count comes from the previous leaderboard load, because LeaderBoard()
                    // runs only further down. On the first load the list is still null, so it
                    // reads "0 Teams".
                    if (leaderBoardTeams != null) {

                        totalTeamsLbText.setText(leaderBoardTeams.size() + " Teams");
                    } else {

                        totalTeamsLbText.setText("0 Teams");

                    }
                    // Example: percentage 20 and limit 6 give "20 Bonus With 6 Teams". The info
                    // listener is set only in this branch, so a listener from an earlier load
                    // stays if the bonus flag later turns off.
                    if (leagueDetails.get(0).getIs_bonus() == 1) {
                        bonusText.setText(leagueDetails.get(0).getBonus_percentage() + " Bonus With " + leagueDetails.get(0).getMultientry_limit() + " Teams");
                        String bonusNote = "You can use " + leagueDetails.get(0).getBonus_percentage() + " % of Total Bonus in this contest";

                        infoText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToolTip toolTip = new ToolTip.Builder()
                                        .withText(bonusNote)
                                        .withTextSize(22)
                                        .withPadding(8, 8, 8, 8)
                                        .build();


                                new ToolTipView.Builder(DetailsActivity.this)
                                        .withAnchor(view)
                                        .withToolTip(toolTip)
                                        .withGravity(Gravity.BOTTOM)
                                        .build()
                                        .show();
                            }
                        });
                    }

                    // The leaderboard loads only after details succeed, because its adapter and
                    // the paging use leagueDetails.
                    LeaderBoard();

                    // LeaderBoard() dismisses the dialog again when its reply arrives. Dismissing
                    // a dialog that is not showing does nothing.
                    progressDialog.dismiss();

                } else {
                    // On a non-200 response the progress dialog stays up behind the alert. Retry
                    // calls Details() again, and Cancel dismisses the dialog. A screen that is
                    // finishing gets no alert.
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Details();
                        }
                    });

                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            progressDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) alert.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LeagueDetailsGetSet>> call, Throwable t) {
                // Log error here since request failed
                Log.i(logTag, t.toString());
                // A network failure only closes the dialog. No alert or retry is offered, and the
                // views keep their last values.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Fetches every team that joined the challenge, shows the first 50 and adds more as the list
     * is scrolled to its end. It needs leagueDetails already loaded, which Details() ensures by
     * calling this last.
     */
    public void LeaderBoard() {

        Log.i("url", "api/livescores?");

        apiImplementor.joinedTeams(HelpingClass.getChallengeId()).enqueue(new Callback<LeaderBoardData>() {
            @Override
            public void onResponse(Call<LeaderBoardData> call, Response<LeaderBoardData> response) {
                if (response.code() == 200) {

                    LeaderBoardData leaderBoardData = response.body();

                    // A status other than 1 leaves the leaderboard unchanged, but the dialog is
                    // still dismissed below.
                    if (leaderBoardData.getStatus() == 1) {
                        leaderBoardTeams = leaderBoardData.getData();
                        if (leaderBoardTeams != null) {
                            // The first 50 are copied into a new list, so the pager can append to
                            // it without touching the full list.
                            if (leaderBoardTeams.size() > 50) {
                                visibleLeaderBoardTeams = new ArrayList<>(leaderBoardTeams.subList(0, 50));
                            } else {
                                visibleLeaderBoardTeams = leaderBoardTeams;
                            }
                            // The adapter holds visibleLeaderBoardTeams itself, so rows the pager
                            // adds show on notifyDataSetChanged. As on the contest screen, the
                            // user's own row offers a switch only in a single-entry contest.
                            leaderBoardAdapter = new LeaderBoardAdapter(DetailsActivity.this, session, apiImplementor, visibleLeaderBoardTeams, leagueDetails, leagueDetails.get(0).getMulti_entry() != 1);
                            leaderBoardView.setAdapter(leaderBoardAdapter);

                            // setOnScrollListener replaces the listener set the same way on an
                            // earlier load. The paging listener below is also replaced on each
                            // successful load.
                            leaderBoardView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                                @SuppressLint("RestrictedApi")
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);

                                    // The button is visible only while the latest scroll step
                                    // moved down. Upward or zero steps hide it.
                                    if (dy > 0) {
                                        scrollToTopButton.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollToTopButton.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                }


                            });

                            // loads the next page of up to 50 teams when the list reaches its end
                            leaderBoardView.clearOnScrollListeners();
                            leaderBoardView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    // canScrollVertically(1) turns false once the last row is
                                    // fully on screen.
                                    if (!recyclerView.canScrollVertically(1)) {
                                        if (leaderBoardTeams.size() > visibleLeaderBoardTeams.size()) {

                                            int start, end;
                                            // Each time the end is reached, up to 50 more rows are
                                            // appended. With 120 teams, 50 visible becomes 100,
                                            // then the last 20 are added (end = 100 + 120 − 100 =
                                            // 120). When both fields share one list, the sizes
                                            // already match and nothing is added.
                                            if ((leaderBoardTeams.size() - visibleLeaderBoardTeams.size()) >= 50) {
                                                start = visibleLeaderBoardTeams.size();
                                                end = visibleLeaderBoardTeams.size() + 50;

                                            } else {
                                                start = visibleLeaderBoardTeams.size();
                                                end = visibleLeaderBoardTeams.size() + leaderBoardTeams.size() - visibleLeaderBoardTeams.size();
                                            }

                                            for (int i = start; i < end; i++) {
                                                visibleLeaderBoardTeams.add(leaderBoardTeams.get(i));
                                            }
                                            // notifyDataSetChanged rebinds every row, not only the
                                            // rows just appended.
                                            leaderBoardAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }


                            });
                        }
                    }
                    // Runs for any 200 reply, whatever its status.
                    progressDialog.dismiss();


                } else {
                    // Non-200: the dialog stays up behind the alert. Retry calls only
                    // LeaderBoard() again, and Cancel dismisses the dialog.
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder alert = new AlertDialog.Builder(DetailsActivity.this);
                    alert.setTitle("Something went wrong");
                    alert.setCancelable(false);
                    alert.setMessage("Something went wrong, Please try again");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            LeaderBoard();

                        }
                    });

                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            progressDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) alert.show();
                }
            }

            @Override
            public void onFailure(Call<LeaderBoardData> call, Throwable t) {
                // Log error here since request failed
                Log.i(logTag, t.toString());
                // A failed leaderboard request leaves the list as it was and only closes the
                // dialog.
                progressDialog.dismiss();
            }
        });


    }

    /**
     * position picks the league whose id is sent, but MyTeamsCallback reads element 0 for
     * everything else, and callers here pass 0. The dialog is shown before the request, and the
     * callback dismisses it.
     */
    public void MyTeams(int position) {
        progressDialog.show();
        apiImplementor.getMyTeams(HelpingClass.getMatchKey(), leagueDetails.get(position).getId()).enqueue(new DetailsMyTeamsCallback(this, position));
    }

    /**
     * joinId is the comma-separated id list built in Details(). The caller shows the progress
     * dialog before this runs.
     */
    public void findJoinedTeam(String joinId) {
        // Always requests league 0's teams. JoinedTeamsCallback turns the reply into the team
        // chooser or the team creator.
        apiImplementor.getMyTeams(HelpingClass.getMatchKey(), leagueDetails.get(0).getId()).enqueue(new JoinedTeamsCallback(this, joinId));
    }

    /**
     * These two accessors return the given instance's field, which is null until onCreate assigns
     * it.
     */
    public static RecyclerView.LayoutManager getLayoutManager(DetailsActivity activity) {
        return activity.layoutManager;
    }

    public static BottomSheetBehavior getBottomSheetBehavior(DetailsActivity activity) {
        return activity.bottomSheetBehavior;
    }
}
