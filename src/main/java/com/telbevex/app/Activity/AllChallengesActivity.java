/*
 * Shows the contests for one match, filtered by the category passed in the launch intent, in a
 * list that can be re-sorted by tapping its column headers. onCreate binds the views, starts a
 * countdown from server time, and, when online, fetches the user's teams and then the joined
 * contests (findJoinedTeam chains into Count) alongside the contest list (Challenges). The wallet
 * icon loads balances into a hidden bottom sheet and expands it. onPause saves the list's scroll
 * position and sets isBack, so onResume refetches and Challenges restores the position. The
 * progress dialog is shared by every request, and each path that finishes a request dismisses it.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telbevex.app.Adapter.ChallengeListAdapter_recycler;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.GetSet.WalletGetSet;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.AllContestNew;
import com.telbevex.app.model.TimeDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllChallengesActivity extends GeneralActivity {

    public Toolbar toolbar;
    /**
     * The four header views double as sort toggles, and the count, title and wallet texts are
     * rewritten from network callbacks.
     */
    public TextView prizePoolHeader, winnersHeader, teamsHeader, entryHeader, myTeamCountText, joinedCountText, title, unutilizedAmount, winningAmount, bonusAmount, totalBalance, commission;
    public ImageView notification, backbtn;
    /**
     * Controls the wallet sheet, which starts hidden and is expanded only after MyWallet has
     * filled its amounts.
     */
    public BottomSheetBehavior sheetBehavior;
    public TextView btnAddCash, btnWithdraw, btnWithdrawCommission, btnVerify,cancel;
    public RecyclerView challenges_recycler;
    /**
     * Category read from the launch intent; "all" keeps every contest, any other value must equal
     * a contest's category name exactly.
     */
    public String challengeType;
    /**
     * allChallenges holds the server list as received, and filteredChallenges is a separate list
     * built from it, so sorting by header never reorders allChallenges.
     */
    public ArrayList<challengesGetSet> allChallenges, filteredChallenges;
    public GlobalVariables globalVariables;
    /**
     * Null until findJoinedTeam succeeds, so both create-team handlers ignore taps until then.
     */
    public ArrayList<SelectedTeamsGetSet> list;
    /**
     * Joined-contest entries from Count, used only for the joined counter.
     */
    public ArrayList<JoinedChallengesGetSet> users;
    public ConnectionDetector cd;
    /**
     * Created only when the screen opens online, so every use is guarded by a null check.
     */
    public Dialog progressDialog;
    public String TAG = "Challenge list";
    public LinearLayout myteamll, joinedll, createTeamLL;
    public Button btnCreateTeam;
    /**
     * Placeholder strings, replaced by the server clock and the match start before either is
     * parsed.
     */
    public String currentTime = "2017-09-08 10:05:00",
            matchStartTime = "2017-09-10 12:05:00";
    /**
     * startTime is the server's current time and endTime the match start; their difference sets
     * the countdown length.
     */
    public Date startTime = null, endTime = null;
    public CountDownTimer countDownTimer;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static handle to the most recently created instance; onDestroy clears it only when it still
     * points at the instance being destroyed.
     */
    public static Activity fa;
    /**
     * One toggle per header (prize pool, winners, teams, entry): "asc" means the next tap sorts
     * ascending and flips it to "desc", and the tap after that sorts descending and flips it back.
     */
    public String sortType1 = "asc", sortType2 = "asc", sortType3 = "asc", sortType4 = "asc";
    /**
     * lastIndex and lastTop are the first visible row and its pixel offset, saved in onPause and
     * applied by Challenges when the screen comes back.
     */
    public int lastIndex;
    public int lastTop;
    /**
     * Set in onPause, so it is false during the first onResume that follows onCreate; this keeps
     * that resume from repeating the loads onCreate already started.
     */
    public boolean isBack = false;
    public boolean isSorting = false;
    public LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_challenges);

        // Assigned on each creation, so fa always refers to the latest instance.
        fa = AllChallengesActivity.this;
        globalVariables = (GlobalVariables) getApplicationContext();
        cd = new ConnectionDetector(getApplicationContext());
        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The call is enqueued and its callback runs on the main thread after onCreate returns, so
        // title is already bound when the countdown first writes to it.
        loadServerTime();
        winnersHeader = (TextView) findViewById(R.id.winners);
        teamsHeader = (TextView) findViewById(R.id.teams);
        prizePoolHeader = (TextView) findViewById(R.id.winning);
        entryHeader = (TextView) findViewById(R.id.entry);
        myteamll = (LinearLayout) findViewById(R.id.myteamll);
        joinedll = (LinearLayout) findViewById(R.id.joinedll);
        createTeamLL = (LinearLayout) findViewById(R.id.createTeamLL);

        // Seeds the list from a shared holder; Challenges overwrites it with the server copy once
        // that arrives.
        allChallenges = HelpingClass.getAllChallenges();
        createTeamLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(AllChallengesActivity.this, CreateTeamActivity.class);
                // list is filled by findJoinedTeam, and the new team number is one past the
                // current count. For example, 2 teams give 3. Until then, a tap does nothing.
                if (list == null) return;
                n.putExtra("teamNumber", list.size() + 1);
                startActivity(n);
            }
        });


        btnCreateTeam = (Button) findViewById(R.id.btnCreateTeam);
        btnCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list == null) return;
                // Unlike the layout tap above, the button resets the shared challenge id to 0
                // before opening team creation, so the new team is not tied to a previously chosen
                // contest.
                HelpingClass.setChallengeId(0);
                Intent n = new Intent(AllChallengesActivity.this, CreateTeamActivity.class);
                n.putExtra("teamNumber", list.size() + 1);
                startActivity(n);
            }
        });
        winnersHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        prizePoolHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        entryHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        teamsHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        notification = (ImageView) findViewById(R.id.notification);
        notification.setImageResource(R.drawable.white_wallet);
        notification.setVisibility(View.VISIBLE);
        // The activity must be launched with extras holding a "type" key; getExtras() returns null
        // otherwise and this line would throw.
        challengeType = getIntent().getExtras().getString("type");//Here you get value for the key which u have passed in previous activity
        backbtn = (ImageView) findViewById(R.id.back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        joinedCountText = (TextView) findViewById(R.id.totalJoined);
        myTeamCountText = (TextView) findViewById(R.id.myTeam);
        title = (TextView) findViewById(R.id.title);

        totalBalance = (TextView) findViewById(R.id.totalBalance);
        unutilizedAmount = (TextView) findViewById(R.id.untilizedCash);
        winningAmount = (TextView) findViewById(R.id.winnning);

        bonusAmount = (TextView) findViewById(R.id.bonus);
        commission = (TextView) findViewById(R.id.commission);
        cancel = (TextView) findViewById(R.id.cancel);


        View bottomSheet = findViewById(R.id.bottom_sheet1);
        // The sheet is made hideable before it is set to STATE_HIDDEN, because a behavior that
        // cannot hide does not accept that state.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        btnAddCash = (TextView) findViewById(R.id.btnAddCash);
        btnWithdraw = (TextView) findViewById(R.id.btnWithdraw);
        btnWithdrawCommission = (TextView) findViewById(R.id.btnWithdrawCommission);
        btnVerify = (TextView) findViewById(R.id.btnVerify);

        // Each wallet action hides the sheet before leaving, so it is collapsed when the user
        // returns.
        btnAddCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(AllChallengesActivity.this, AddBalanceActivity.class));
            }
        });

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent n = new Intent(getApplicationContext(), WithdrawActivity.class);
                // The "withdrawFrom" extra is "winning" here and "commission" in the next handler,
                // so both buttons open the same screen for different balances.
                n.putExtra("withdrawFrom", "winning");
                startActivity(n);
            }
        });
        btnWithdrawCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Intent n = new Intent(getApplicationContext(), WithdrawActivity.class);
                n.putExtra("withdrawFrom", "commission");
                startActivity(n);
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                startActivity(new Intent(AllChallengesActivity.this, VerifyAccountActivity.class));
            }
        });


        // Replaces the earlier back listener: while the wallet sheet is expanded, the back icon
        // only hides it, matching onBackPressed.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    finish();
                }
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog, unset when the screen opened offline, is shown before the
                // request and dismissed by MyWallet on success, failure or Cancel.
                if (progressDialog != null) progressDialog.show();
                MyWallet();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        myteamll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AllChallengesActivity.this, MyTeamActivity.class));
            }
        });

        joinedll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AllChallengesActivity.this, JoinedChallengesActivity.class));
            }
        });
        String team1 = HelpingClass.getTeam1();
        String team2 = HelpingClass.getTeam2();
        cd = new ConnectionDetector(getApplicationContext());
        globalVariables = (GlobalVariables) getApplicationContext();

        challenges_recycler = (RecyclerView) findViewById(R.id.challengeList);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        challenges_recycler.setLayoutManager(linearLayoutManager);
        // All four header handlers follow one pattern: highlight the tapped header, sort
        // filteredChallenges by its field in the direction held by its toggle, update the arrow in
        // its label, and attach a new adapter over the sorted list.
        prizePoolHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colors change before the null check, so a tap before the list has loaded
                // still highlights the header but sorts nothing.
                prizePoolHeader.setTextColor(getResources().getColor(R.color.selected));
                winnersHeader.setTextColor(getResources().getColor(R.color.unselected));
                teamsHeader.setTextColor(getResources().getColor(R.color.unselected));
                entryHeader.setTextColor(getResources().getColor(R.color.unselected));
                if (filteredChallenges == null) return;
                if (sortType1.equals("asc")) {
                    //asc to desc order
                    sortType1 = "desc";
                    prizePoolHeader.setText("PRIZE POOL ⌃");
                    // Ascending by prize: for amounts 500, 100, 250 the order becomes 100, 250,
                    // 500. The comparator returns the difference of the two values.
                    Collections.sort(filteredChallenges, (a, b) -> a.getWin_amount() - b.getWin_amount());
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    challenges_recycler.setAdapter(adapter);
                } else {
                    prizePoolHeader.setText("PRIZE POOL ⌄");
                    sortType1 = "asc";
                    // Descending: the operands are swapped, so 500, 100, 250 becomes 500, 250,
                    // 100.
                    Collections.sort(filteredChallenges, (a, b) -> b.getWin_amount() - a.getWin_amount());
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    challenges_recycler.setAdapter(adapter);
                }
            }
        });
        // Sorts by number of winners, toggling direction the same way as the prize header.
        winnersHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizePoolHeader.setTextColor(getResources().getColor(R.color.unselected));
                winnersHeader.setTextColor(getResources().getColor(R.color.selected));
                teamsHeader.setTextColor(getResources().getColor(R.color.unselected));
                entryHeader.setTextColor(getResources().getColor(R.color.unselected));
                if (filteredChallenges == null) return;
                if (sortType2.equals("asc")) {
                    //asc to desc order
                    winnersHeader.setText("Winners ⌃");
                    sortType2 = "desc";
                    Collections.sort(filteredChallenges, (a, b) -> a.getTotalwinners() - b.getTotalwinners());
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    challenges_recycler.setAdapter(adapter);
                } else {
                    winnersHeader.setText("Winners ⌄");
                    sortType2 = "asc";
                    Collections.sort(filteredChallenges, (a, b) -> b.getTotalwinners() - a.getTotalwinners());
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    challenges_recycler.setAdapter(adapter);
                }
            }
        });
        // Sorts by maximum number of users, with the same ascending-then-descending toggle.
        teamsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizePoolHeader.setTextColor(getResources().getColor(R.color.unselected));
                winnersHeader.setTextColor(getResources().getColor(R.color.unselected));
                teamsHeader.setTextColor(getResources().getColor(R.color.selected));
                entryHeader.setTextColor(getResources().getColor(R.color.unselected));
                if (filteredChallenges == null) return;
                if (sortType3.equals("asc")) {
                    //asc to desc order
                    sortType3 = "desc";
                    teamsHeader.setText("Teams ⌃");
                    Collections.sort(filteredChallenges, (a, b) -> a.getMaximum_user() - b.getMaximum_user());
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    challenges_recycler.setAdapter(adapter);
                } else {
                    teamsHeader.setText("Teams ⌄");
                    sortType3 = "asc";
                    Collections.sort(filteredChallenges, (a, b) -> b.getMaximum_user() - a.getMaximum_user());
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    challenges_recycler.setAdapter(adapter);
                }
            }
        });
        // Sorts by entry fee. The null check wraps the body instead of returning early, with the
        // same effect as the other headers.
        entryHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizePoolHeader.setTextColor(getResources().getColor(R.color.unselected));
                winnersHeader.setTextColor(getResources().getColor(R.color.unselected));
                teamsHeader.setTextColor(getResources().getColor(R.color.unselected));
                entryHeader.setTextColor(getResources().getColor(R.color.selected));
                // Toggles are never reset by a refresh, so after Challenges reloads the list in
                // its default fee order, the next tap still continues from the last direction.
                if (filteredChallenges != null) {
                    if (sortType4.equals("asc")) {
                        //asc to desc order
                        sortType4 = "desc";
                        entryHeader.setText("Entry ⌃");
                        Collections.sort(filteredChallenges, (a, b) -> a.getEntryfee() - b.getEntryfee());
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                        challenges_recycler.setAdapter(adapter);
                    } else {
                        entryHeader.setText("Entry ⌄");
                        sortType4 = "asc";
                        Collections.sort(filteredChallenges, (a, b) -> b.getEntryfee() - a.getEntryfee());
                        ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                        challenges_recycler.setAdapter(adapter);
                    }
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pulling down reloads teams, joined counts and the contest list. The calls are enqueued,
        // so the refreshing flag is cleared right away and the results arrive later.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (swipeRefreshLayout.isRefreshing()) {
                findJoinedTeam();
                Challenges();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Offline at start, no dialog is created and nothing loads until a resume or a
        // pull-to-refresh.
        if (cd.isConnectingToInternet()) {
            progressDialog = new Dialog(AllChallengesActivity.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            // The dialog cannot be dismissed by the user; only request callbacks or a Cancel on an
            // error alert close it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // findJoinedTeam and Challenges run in parallel, and Count starts only after
            // findJoinedTeam succeeds.
            findJoinedTeam();
            Challenges();
        }
    }

    @Override
    public void onDestroy() {
        // isFinishing() rules out a destroy caused by a configuration change, and the identity
        // check keeps a newer instance's reference in place.
        if (fa == this && isFinishing())
            fa = null;
        super.onDestroy();
        // Cancelling stops further ticks and keeps onFinish from opening the match list after this
        // screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the wallet sheet if it is expanded, and only otherwise finishes the
        // activity.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            finish();
        }
    }
    public TimeDetails timeDetails;
    public final void loadServerTime() {
        // Reads the current time from the server, so the countdown is measured against the server
        // clock rather than the device clock.
        Call<TimeDetails> call = apiImplementor.getTime();
        call.enqueue(new Callback<TimeDetails>() {
            @Override
            public void onResponse(Call<TimeDetails> call, Response<TimeDetails> response) {
                if (response.code() == 200) {
                    timeDetails = response.body();
                    // A 200 response with success false leaves the timer unstarted and the title
                    // unchanged.
                    if (timeDetails.getSuccess()) {
                        ArrayList<TimeDetails.data> data = timeDetails.getData();
                        // Only the first data entry is read; the match start comes from the shared
                        // holder, and both must use the yyyy-MM-dd HH:mm:ss pattern below.
                        currentTime = data.get(0).getCurrentTime();
                        matchStartTime = HelpingClass.getMatchTime();
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // Parse server time and match start time
                            startTime = sdf.parse(currentTime);
                            endTime = sdf.parse(matchStartTime);
                            String team1 = HelpingClass.getTeam1();
                            String team2 = HelpingClass.getTeam2();
                            // The title shows this team line above the remaining time. The
                            // countdown length is the match start minus server now, in
                            // milliseconds; for example, 12:05:00 start and 10:05:00 now give
                            // 7,200,000 ms, ticking each second.
                            String spanningText = team1 + " vs " + team2;
                            // Set time remaining
                            long diffValue = endTime.getTime() - startTime.getTime();
                            //create timer
                            countDownTimer = new CountDownTimer(diffValue, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // Hours decide the format: under one hour shows minutes and
                                    // seconds, otherwise hours and minutes.
                                    long hoursLeft = TimeUnit.MILLISECONDS.toHours(l);
                                    if (hoursLeft < 1) {
                                        // Minutes and seconds are taken within their hour and
                                        // minute: for 125,000 ms, toMinutes gives 2 and toSeconds
                                        // gives 125, minus 120, so the text reads "02m : 05s".
                                        String timerText = spanningText + "\n" +
                                                String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(l) -
                                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "m : " +
                                                String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(l) -
                                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) + "s";
                                        title.setText(timerText);
                                    } else {
                                        // For 5,400,000 ms, toHours gives 1 and toMinutes gives
                                        // 90, minus 60, so the text reads "01h : 30m".
                                        String timerText = String.format(String.format("%02d", TimeUnit.MILLISECONDS.toHours(l)) + "h : " +
                                                String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(l) -
                                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "m");
                                        timerText = spanningText + "\n" + timerText;
                                        title.setText(timerText);
                                    }

                                }

                                // When the time runs out the match has started, so the screen
                                // sends the user to the match list.
                                @Override
                                public void onFinish() {
                                    Intent intent = new Intent(AllChallengesActivity.this, MatchListActivity.class);
                                    // SINGLE_TOP makes an existing match list at the top of the
                                    // task receive the intent instead of a second copy being
                                    // created.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            };
                            countDownTimer.start();
                        } catch (ParseException | NullPointerException e) {
                            // A parse failure or a missing time is only logged; no timer is
                            // created, so the title keeps its layout text.
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A network failure leaves the title without a countdown and retries nothing.
            @Override
            public void onFailure(Call<TimeDetails> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the user's teams for the current match, updates the team count, and stores the list
     * in HelpingClass. Count runs only after this succeeds, and Count's success, a failure or Cancel
     * on the error alert is what dismisses the progress dialog.
     */
    public void findJoinedTeam() {
        Call<ArrayList<SelectedTeamsGetSet>> call = apiImplementor.findJoinedTeam(HelpingClass.getMatchKey());
        call.enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {
                if (response.code() == 200) {
                    // The body replaces list for both create-team handlers, which number the next
                    // team from its size.
                    list = response.body();
                    // The create-team row is swapped for the my-teams row only when a first entry
                    // exists and its status is not "0"; StringUtils compares case-insensitively
                    // and accepts null. Otherwise the visibility set by the layout stays.
                    if (list.size() > 0 && !StringUtils.equalsIgnoreCase(list.get(0).getStatus(), "0")) {
                        createTeamLL.setVisibility(View.GONE);
                        myteamll.setVisibility(View.VISIBLE);
                    }
                    myTeamCountText.setText("(" + list.size() + ")");
                    // Stores the list in the shared holder for the other screens reached from
                    // here.
                    HelpingClass.setTeamList(list);
                    // Count is chained here so the dialog stays up until both team counts are
                    // known.
                    Count();
                } else {
                    // Any non-200 code raises a non-cancelable alert; Retry repeats this request
                    // with the dialog still shown, and Cancel dismisses the dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllChallengesActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", (dialog, which) -> retryJoinedTeam(dialog, which));
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> ignoreCancel(dialog, which));
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                // A transport failure just dismisses the dialog and logs; the counts keep their
                // previous text.
                if (progressDialog != null)
                    progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Alert handlers take the DialogInterface listener's parameters so they can be passed as
     * method lambdas; both arguments are ignored.
     */
    private void retryJoinedTeam(DialogInterface dialog, int which) {
        findJoinedTeam();
    }

    /**
     * Fetches the contests the user joined for this match and shows their count; its success is
     * the normal point where the first load's dialog closes.
     */
    public void Count() {
         Call<ArrayList<JoinedChallengesGetSet>> call = apiImplementor.FindJoinedChallenges(HelpingClass.getMatchKey());
        call.enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                if (response.code() == 200) {
                    users = response.body();
                    // A null or empty body shows "(0)" without reading an element.
                    if (users != null && users.size() > 0) {
                        // The list size is shown only when the first entry's status is 1; for
                        // three entries with status 1 the text is "(3)", and any other status
                        // gives "(0)".
                        if (users.get(0).getStatus() == 1) {
                            joinedCountText.setText("(" + users.size() + ")");
                        } else {
                            joinedCountText.setText("(0)");
                        }
                    } else {
                        joinedCountText.setText("(0)");
                    }
                    // Dismissed only on success; the error branch keeps the dialog until Retry
                    // succeeds or Cancel is pressed.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllChallengesActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", (dialog, which) -> retryCount(dialog, which));
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> ignoreCancel(dialog, which));
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    private void retryCount(DialogInterface dialog, int which) {
        Count();
    }

    /**
     * Loads the wallet; the notification icon shows the dialog before calling this, and each
     * outcome closes it.
     */
    public void MyWallet() {
        Call<ArrayList<WalletGetSet>> call = apiImplementor.wallet();
        call.enqueue(new Callback<ArrayList<WalletGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<WalletGetSet>> call, Response<ArrayList<WalletGetSet>> response) {
                if (response.code() == 200) {
                    ArrayList<WalletGetSet> resp = response.body();
                    // All figures come from the first element of the response, with a rupee sign
                    // added in front.
                    unutilizedAmount.setText("₹ " + resp.get(0).getBalance());
                    commission.setText("₹ " + resp.get(0).getCommission());
                    winningAmount.setText("₹ " + resp.get(0).getWinning());
                    bonusAmount.setText("₹ " + resp.get(0).getBonus());
                    // The total adds balance, winning and commission, not bonus, to two decimals:
                    // 100.5, 20 and 3.25 give "₹ 123.75".
                    totalBalance.setText("₹ " + String.format("%.2f", resp.get(0).getBalance() + resp.get(0).getWinning() + resp.get(0).getCommission()));
                    // The session keeps the server's total amount field, which is separate from
                    // the sum shown above, plus the winning and unutilized figures.
                    session.setWallet_amount(String.valueOf(resp.get(0).getTotalamount()));
                    session.setWinningAmount(String.valueOf(resp.get(0).getWinning()));
                    session.setUnutilizedAmount(String.valueOf(resp.get(0).getBalance()));
                    // The sheet is expanded only after every text is set, so it never shows stale
                    // amounts from an earlier load.
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (progressDialog != null) progressDialog.dismiss();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllChallengesActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    // Retry calls MyWallet again while the dialog is still shown, so it closes
                    // when that attempt finishes.
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyWallet();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WalletGetSet>> call, Throwable t) {
                // On failure the sheet stays hidden; the dialog is closed so the screen is usable
                // again.
                Log.i(TAG, t.toString());
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads every contest for the match, keeps those in the chosen category, drops some
     * already-joined ones, orders them by entry fee and shows them, restoring the scroll position
     * after a return.
     */
    public void Challenges() {
        Call<AllContestNew> call = apiImplementor.AllChallenges(HelpingClass.getMatchKey());
        call.enqueue(new Callback<AllContestNew>() {
            @Override
            public void onResponse(Call<AllContestNew> call, Response<AllContestNew> response) {
                if (response.code() == 200) {
                    AllContestNew acn = response.body();

                    // Replaces the seeded list with the server data; the filtered list below is
                    // rebuilt from scratch on every call.
                    allChallenges = acn.getData();
                    // The match is exact and case-sensitive, so a category name differing only in
                    // case is filtered out.
                    if (challengeType.equals("all")) {
                        filteredChallenges = new ArrayList<>();
                        for (challengesGetSet challengeDetail : allChallenges) {
                            filteredChallenges.add(challengeDetail);
                        }
                    } else {
                        filteredChallenges = new ArrayList<>();
                        for (challengesGetSet match : allChallenges) {
                            if (match.getCatname().equals(challengeType)) {
                                filteredChallenges.add(match);
                            }
                        }
                    }
                    /*drop running rejoinable challenges that this user has already joined*/
                    for (Iterator<challengesGetSet> iterator = filteredChallenges.iterator(); iterator.hasNext(); ) {
                        // Removal goes through the iterator, because removing from the list inside
                        // a for-each loop would throw ConcurrentModificationException.
                        challengesGetSet value = iterator.next();
                        // A contest is dropped only when rejoin, thisjoined and is_running all
                        // equal 1; any other combination stays.
                        if (value.getRejoin() == 1 && value.getThisjoined() == 1 && value.getIs_running() == 1) {
                            iterator.remove();
                        }
                    }
                    // The default order is entry fee from highest to lowest: fees 10, 50, 25
                    // become 50, 25, 10. Equal fees keep their server order, since
                    // Collections.sort is stable.
                    Collections.sort(filteredChallenges, (a, b) -> {
                        int entryDifference;
                        if (b.getEntryfee() < a.getEntryfee()) {
                            entryDifference = -1;
                        } else if (b.getEntryfee() > a.getEntryfee()) {
                            entryDifference = 1;
                        } else {
                            entryDifference = 0;
                        }
                        return entryDifference;
                    });
                    ChallengeListAdapter_recycler adapter = new ChallengeListAdapter_recycler(AllChallengesActivity.this, session, apiImplementor, filteredChallenges);
                    // The saved position is applied before the new adapter is attached, and only
                    // after onPause has recorded it.
                    if (isBack)
                        linearLayoutManager.scrollToPositionWithOffset(lastIndex, lastTop);
                    challenges_recycler.setAdapter(adapter);
                    // Cleared so a later pull-to-refresh does not jump back to the old position.
                    isBack = false;
                } else {
                    // Same Retry and Cancel alert as the other loaders; this request does not
                    // close the progress dialog on success, Count does.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllChallengesActivity.this);
                    alertDialog.setTitle("Something went wrong");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something went wrong, Please try again");
                    alertDialog.setPositiveButton("Retry", (dialog, which) -> retryChallenges(dialog, which));
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> ignoreCancel(dialog, which));
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<AllContestNew> call, Throwable t) {
                // A transport failure leaves the previous adapter and list in place.
                if (progressDialog != null)
                    progressDialog.dismiss();
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Retry runs the whole load again, filtering and scroll restore included.
     */
    private void retryChallenges(DialogInterface dialog, int which) {
        Challenges();
    }

    /**
     * Cancel closes the alert and the progress dialog, and does not retry the request.
     */
    private void ignoreCancel(DialogInterface dialog, int which) {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs only after the user has left and come back, and only online, so counts and contests
        // reflect changes made on other screens.
        if (isBack && cd.isConnectingToInternet()) {
            swipeRefreshLayout.setRefreshing(true);
            findJoinedTeam();
            Challenges();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the first visible row for Challenges to scroll back to.
        lastIndex = linearLayoutManager.findFirstVisibleItemPosition();
        View v = challenges_recycler.getChildAt(0);
        // The offset is the first child's top minus the list's top padding; a row scrolled 30 px
        // above a padding of 0 gives -30, restoring the same partial scroll. With no child the
        // offset is 0.
        lastTop = (v == null) ? 0 : (v.getTop() - challenges_recycler.getPaddingTop());
        // Marks the pause so the next onResume refetches and the next Challenges restores the
        // scroll position.
        isBack = true;

    }
}
