/*
 * Shows one contest of a match: a header with the team names, a summary of entry fee, prize,
 * winners and filled slots, a bottom sheet with the prize breakdown, live scores, and two tabs.
 * onCreate binds the views and listeners. Only when a connection is detected does it show a
 * blocking progress dialog and start two independent Retrofit calls, Details and LiveScores, whose
 * callbacks fill the views. The contest id, match key, team names and the cached price card come
 * from static HelpingClass getters. Details writes the fetched price card back to HelpingClass and
 * keeps the response in leagueDetails, and the winners-row click reads both later.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Adapter.PriceCardAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.ExpandableHeightListView;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Fragments.FantasyScoreFragment;
import com.telbevex.app.Fragments.LiveLeaderboardFragment;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.liveScoresGeSet;
import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsChallengeActivity extends GeneralActivity {

    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;

    /**
     * Stays null until Details gets a 200 response; every reader uses only element 0.
     */
    public ArrayList<LeagueDetailsGetSet> leagueDetails;

    public ExpandableHeightListView priceCardList;
    /**
     * Filled from the Details response, then reloaded from the HelpingClass cache each time the
     * winners row is clicked.
     */
    public ArrayList<priceCardGetSet> priceCards;
    /**
     * Starts hidden; the winners row toggles it and the close text hides it again.
     */
    public BottomSheetBehavior bottomSheet;

    public ProgressBar teamProgressBar;
    public TextView teamsLeftView, totalTeamsView, winnersView, entryFeeView, prizeMoneyView, leaderboardView;
    public LinearLayout winnerLayout, cardLayout, matchLayout;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TextView matchNameView;
    public TextView team1NameView, team1ScoreView, team1OversView;
    public TextView team2NameView, team2ScoreView, team2OversView;
    public TextView matchStatusView;

    public ImageView downloadButton;
    public ImageView pdfDownloadButton;
    /**
     * The PDF button treats an empty value as "not ready" and shows a toast instead of
     * downloading.
     */
    public String pdfUrl = "";

    public ImageView backButton;
    public Dialog progressDialog;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity currentActivity;

    /**
     * Static accessor that the click listeners use to reach the sheet through the outer instance.
     */
    public static BottomSheetBehavior getBottomSheet(DetailsChallengeActivity activity) {
        return activity.bottomSheet;
    }

    /**
     * Log tag shared by both failure callbacks.
     */
    public String logTag = "Challenge list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_challenge);

        // Assigned first, so the static handle exists before any request is started.
        currentActivity = this;

        // The cast requires the application class to be GlobalVariables; any other class throws
        // ClassCastException here.
        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());

        matchNameView = findViewById(R.id.match_name);
        matchNameView.setText(HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2());
        leaderboardView = findViewById(R.id.lb);
        // The view with id totalteamsLB acts as the PDF download button.
        pdfDownloadButton = findViewById(R.id.totalteamsLB);
        // The font is loaded from assets on every onCreate; a missing asset file would throw here.
        leaderboardView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        cardLayout = findViewById(R.id.cll);
        matchLayout = findViewById(R.id.mll);
        downloadButton = findViewById(R.id.download);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        winnerLayout = findViewById(R.id.winnerLL);
        teamProgressBar = findViewById(R.id.teamEnteredPB);

        teamsLeftView = findViewById(R.id.teamsLeft);
        totalTeamsView = findViewById(R.id.totalTeams);
        winnersView = findViewById(R.id.numWinners);

        entryFeeView = findViewById(R.id.entryFee);
        prizeMoneyView = findViewById(R.id.prizeMoney);


        // To Download PDF
        pdfDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty URL takes the custom-toast branch, so no download is queued.
                if (!pdfUrl.equals("")) {
                    Log.i("url is", pdfUrl);

                    // The system DownloadManager does the transfer in the background, shows a
                    // notification while running and after completion, and lets the media scanner
                    // index the file.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pdfUrl));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file always goes to the public Downloads folder under one fixed name,
                    // whatever the URL.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "MyExpert11PDF");
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);

                    Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    // The custom toast layout is inflated against the toast_layout_root view as
                    // parent, then shown near the bottom, raised 150 pixels.
                    View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText("PDF Not Ready Yet");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });
        priceCardList = findViewById(R.id.priceCard);
        priceCardList.setExpanded(true);

        // setHideable(true) must come before setting STATE_HIDDEN, because the hidden state is
        // only allowed for a hideable sheet.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        TextView closeView = findViewById(R.id.close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBottomSheet(DetailsChallengeActivity.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });


        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the card list that Details cached in HelpingClass, so a click before
                // Details finishes sees whatever the cache held.
                priceCards = HelpingClass.getPriceCard();

                // DecimalFormat uses only the last grouping interval of a pattern, so "##,##,###"
                // groups in threes: 150000 is shown as "150,000".
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                ((DecimalFormat) formatter).applyPattern("##,##,###");

                TextView totalAmountView = findViewById(R.id.totalAmount);
                // Returns before the sheet is toggled when details have not loaded yet or came
                // back empty.
                if (leagueDetails == null || leagueDetails.isEmpty())
                    return;
                // A zero prize pool is labelled "Net Practice" rather than "₹ 0".
                if (leagueDetails.get(0).getWin_amount() != 0)
                    totalAmountView.setText("₹ " + formatter.format(leagueDetails.get(0).getWin_amount()));
                else
                    totalAmountView.setText("Net Practice");


                // The sheet opens only for "Amount" contests with a cached price card. Each click
                // flips it between expanded and hidden and builds a fresh adapter.
                if (HelpingClass.getPriceCard() != null && leagueDetails.get(0).getContest_type().equals("Amount")) {
                    if (getBottomSheet(DetailsChallengeActivity.this).getState() != BottomSheetBehavior.STATE_EXPANDED)
                        getBottomSheet(DetailsChallengeActivity.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                    else
                        getBottomSheet(DetailsChallengeActivity.this).setState(BottomSheetBehavior.STATE_HIDDEN);

                    priceCardList.setAdapter(new PriceCardAdapter(DetailsChallengeActivity.this, priceCards));
                }
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);

        // setupWithViewPager takes the tab labels from the adapter's getPageTitle.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        team1NameView = findViewById(R.id.team1);
        team1ScoreView = findViewById(R.id.team1Score);
        team1OversView = findViewById(R.id.team1Overs);

        team2NameView = findViewById(R.id.team2);
        team2ScoreView = findViewById(R.id.team2Score);
        team2OversView = findViewById(R.id.team2Overs);

        matchStatusView = findViewById(R.id.matchStats);

        // When offline, no dialog is shown and no request is made, so the views keep their layout
        // defaults.
        if (connectionDetector.isConnectingToInternet()) {
            // The dialog cannot be cancelled by the user. It is dismissed by the LiveScores
            // callbacks, by the Cancel button of its retry alert, or by a Details failure.
            progressDialog = new Dialog(this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Both calls are queued asynchronously and run concurrently, so their callbacks may
            // arrive in either order.
            Details();
            LiveScores();
        }
    }


    public void Details() {

        // The challenge id is sent as a string along with the session's user id.
        Call<ArrayList<LeagueDetailsGetSet>> call = apiImplementor.leagueDetails(String.valueOf(com.telbevex.app.Extras.HelpingClass.getChallengeId()), session.getUserId());
        call.enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<LeagueDetailsGetSet>> call, Response<ArrayList<LeagueDetailsGetSet>> response) {
                // Only HTTP 200 is handled; any other code leaves the views as they are.
                if (response.code() == 200) {
                    leagueDetails = response.body();
                    NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                    DecimalFormat decimalFormat = (DecimalFormat) formatter;
                    decimalFormat.applyPattern("##,##,###");

                    // The card and match layouts are hidden on every 200 response, even when the
                    // body is empty.
                    cardLayout.setVisibility(View.GONE);
                    matchLayout.setVisibility(View.GONE);

                    if (leagueDetails != null && leagueDetails.size() > 0) {
                        // "Amount" contests have a fixed number of slots. Every other contest type
                        // takes the percentage branch below.
                        if (leagueDetails.get(0).getContest_type().equals("Amount")) {
                            // A winner count of 0 is shown as "1". Any other count gets a ▼ marker
                            // hinting that the row expands.
                            if (leagueDetails.get(0).getTotalwinners() == 0)
                                winnersView.setText("1");
                            else
                                winnersView.setText(leagueDetails.get(0).getTotalwinners() + " ▼");
                            // Free slots are maximum minus joined. For example, 100 and 37 give
                            // "63 teams left", while 100 and 100 give "League Full".
                            int leagueLeft = leagueDetails.get(0).getMaximum_user() - leagueDetails.get(0).getJoinedusers();
                            if (leagueLeft != 0)
                                teamsLeftView.setText(leagueLeft + " teams left");
                            else
                                teamsLeftView.setText("League Full");
                            totalTeamsView.setText(leagueDetails.get(0).getMaximum_user() + " teams");
                            // The bar maximum is the slot count and the progress is the joined
                            // count, so 37 of 100 fills 37 percent.
                            teamProgressBar.setMax(leagueDetails.get(0).getMaximum_user());
                            teamProgressBar.setProgress(leagueDetails.get(0).getJoinedusers());
                        } else {
                            // Open contests show the winning percentage and an unlimited team
                            // count. The bar's max and progress are both the joined count, so it
                            // is full whenever at least one team has joined.
                            winnersView.setText(leagueDetails.get(0).getWinning_percentage() + " %");
                            teamsLeftView.setText(leagueDetails.get(0).getJoinedusers() + " teams joined");
                            totalTeamsView.setText("∞ teams");
                            teamProgressBar.setMax(leagueDetails.get(0).getJoinedusers());
                            teamProgressBar.setProgress(leagueDetails.get(0).getJoinedusers());
                        }

                        // The card is cached in HelpingClass so that the winners-row click can
                        // build the bottom sheet from it.
                        priceCards = leagueDetails.get(0).getPrice_card();
                        HelpingClass.setPriceCard(priceCards);
                        // Entry fee and prize use the same grouping, so a fee of 1500 shows as "₹
                        // 1,500".
                        entryFeeView.setText("₹ " + formatter.format(leagueDetails.get(0).getEntryfee()));
                        prizeMoneyView.setText("₹ " + formatter.format(leagueDetails.get(0).getWin_amount()));
                    }


                }
            }

            @Override
            public void onFailure(Call<ArrayList<LeagueDetailsGetSet>> call, Throwable t) {
                // A network failure is only logged and the progress dialog is closed; the views
                // stay at their defaults.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }


    public void LiveScores() {
        // The scores are fetched by the session's user id and the match key stored in
        // HelpingClass.
        Call<ArrayList<liveScoresGeSet>> call1 = apiImplementor.getlivescores(session.getUserId(), HelpingClass.getMatchKey());
        call1.enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {
                if (response.code() == 200) {
                    ArrayList<liveScoresGeSet> liveScoresGeSets = response.body();
                    // Team names are set before the empty check, so they appear even when no score
                    // data comes back.
                    team1NameView.setText(HelpingClass.getTeam1());
                    team2NameView.setText(HelpingClass.getTeam2());
                    // A null or empty body closes the dialog and leaves the score views untouched.
                    if (liveScoresGeSets == null || liveScoresGeSets.isEmpty()) {
                        progressDialog.dismiss();
                        return;
                    }
                    // First-innings scores are shown as runs/wickets and overs in brackets, for
                    // example "145/3" and " (18.2)".
                    team1ScoreView.setText(liveScoresGeSets.get(0).getTeam1_Totalruns() + "/" + liveScoresGeSets.get(0).getTeam1_Totalwickets());
                    team2ScoreView.setText(liveScoresGeSets.get(0).getTeam2_Totalruns() + "/" + liveScoresGeSets.get(0).getTeam2_Totalwickets());
                    team1OversView.setText(" (" + liveScoresGeSets.get(0).getTeam1_Totalovers() + ")");
                    team2OversView.setText(" (" + liveScoresGeSets.get(0).getTeam2_Totalovers() + ")");

                    // An empty status hides the status view; any other value is shown as given.
                    if (liveScoresGeSets.get(0).getWinning_Status().equals(""))
                        matchStatusView.setVisibility(View.GONE);
                    else
                        matchStatusView.setText(liveScoresGeSets.get(0).getWinning_Status());

                    // A second-innings overs value other than "0" switches that team to a two-line
                    // display, for example "145/3,\n210/7". Team 2 is checked only inside this
                    // block, that is, when team 1's second-innings overs value is not null.
                    if (liveScoresGeSets.get(0).getTeam1_Totalovers1() != null) {
                        if (!liveScoresGeSets.get(0).getTeam1_Totalovers1().equals("0")) {
                            team1ScoreView.setText(liveScoresGeSets.get(0).getTeam1_Totalruns() + "/" + liveScoresGeSets.get(0).getTeam1_Totalwickets() + ",\n" + liveScoresGeSets.get(0).getTeam1_Totalruns1() + "/" + liveScoresGeSets.get(0).getTeam1_Totalwickets1());
                            team1OversView.setText(liveScoresGeSets.get(0).getTeam1_Totalovers() + ",\n" + liveScoresGeSets.get(0).getTeam1_Totalovers1());
                        }

                        if (!liveScoresGeSets.get(0).getTeam2_Totalovers1().equals("0")) {
                            team2ScoreView.setText(liveScoresGeSets.get(0).getTeam2_Totalruns() + "/" + liveScoresGeSets.get(0).getTeam2_Totalwickets() + ",\n" + liveScoresGeSets.get(0).getTeam2_Totalruns1() + "/" + liveScoresGeSets.get(0).getTeam2_Totalwickets1());
                            team2OversView.setText(liveScoresGeSets.get(0).getTeam2_Totalovers() + ",\n" + liveScoresGeSets.get(0).getTeam2_Totalovers1());
                        }
                    }

                    // Success path: the dialog closes only after every score view is filled.
                    progressDialog.dismiss();
                } else {
                    // A non-200 reply opens a non-cancellable alert. The progress dialog stays up
                    // until the user retries or cancels.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailsChallengeActivity.this);
                    alertDialogBuilder.setTitle("Something went wrong");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Something went wrong, Please try again");

                    alertDialogBuilder.setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Retry runs the whole request again, with the progress dialog
                                    // still showing.
                                    LiveScores();
                                }
                            });

                    alertDialogBuilder.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Cancel only closes the progress dialog and leaves the score
                                    // views as they were.
                                    progressDialog.dismiss();
                                }
                            });
                    alertDialogBuilder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                // Unlike a non-200 reply, a network failure offers no retry and just closes the
                // dialog.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance, created before this one is destroyed, from
        // being cleared.
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    /**
     * Pager adapter with two pages. Each fragment is given the activity's session and API client.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Position 0 is the leaderboard; any other position returns the player stats fragment.
            switch (i) {
                case 0:
                    return LiveLeaderboardFragment.newInstance(session, apiImplementor);
                default:
                    return FantasyScoreFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            // The count must match the cases handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same position mapping as getItem, so each tab label matches
            // its fragment.
            switch (position) {
                case 0:
                    return "Leaderboard";
                default:
                    return "Player Stats";
            }
        }
    }




}
