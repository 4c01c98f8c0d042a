/*
 * Shows a finished contest: its entry fee, prize pool, winner count and team fill from a
 * league-details request, the match score card from a live-scores request, and two tabs with a
 * results leaderboard and player stats. onCreate binds the views and wires the click handlers.
 * Only when a connection is detected does it show a blocking progress dialog and fire both
 * requests at once, and their callbacks fill the views in whatever order they return. The details
 * response stores the league list in leagueDetails and the price card in HelpingClass, and the
 * winners row later reads both to fill and toggle the price-card bottom sheet.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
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
import com.telbevex.app.Fragments.ResultLeaderboardFragment;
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

public class DetailsResultActivity extends GeneralActivity {
    public ImageView back, download, totalTeamsLB;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar teamEnteredProgress;
    public TextView matchName, status, lb, team1, team1Score, team1Overs, team2, team2Score, team2Overs, matchStats, numWinners, entryFee, prizeMoney, totalTeams, teamsLeft;
    public LinearLayout cardLayout, matchLayout, winnerLayout;
    /**
     * Empty means no result PDF is available, so the leaderboard icon's click shows a "not ready"
     * toast instead of starting a download.
     */
    public String pdfUrl = "";
    /**
     * Null until the league-details response arrives, and it stays null if that body was null; the
     * winners row click checks for this before reading element 0.
     */
    public ArrayList<LeagueDetailsGetSet> leagueDetails;
    public ArrayList<priceCardGetSet> priceCards;
    public BottomSheetBehavior bottomSheet;
    public ExpandableHeightListView priceCardList;
    public String logTag = "Challenge list";
    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public ImageView liveIndicator;
    /**
     * Shared by both requests; it is created only when onCreate sees a connection, so otherwise it
     * stays null.
     */
    public Dialog progressDialog;
    /**
     * Holds the most recently created instance, is overwritten on every onCreate and is cleared
     * when that instance is destroyed.
     */
    public static Activity currentActivity;

    /**
     * Static accessor for an instance's bottom-sheet behaviour; the close and winners-row
     * listeners reach the sheet through it.
     */
    public static BottomSheetBehavior getBottomSheet(DetailsResultActivity x) {
        return x.bottomSheet;
    }

    /**
     * Requests the details of the challenge whose id HelpingClass holds, for the session user, and
     * fills the contest card from the first element of the returned list. Its response handler
     * closes the progress dialog in every case, which the live-scores success path does not.
     */
    public void Details() {
        apiImplementor.leagueDetails(String.valueOf(HelpingClass.getChallengeId()), session.getUserId()).enqueue(new Callback<ArrayList<LeagueDetailsGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<LeagueDetailsGetSet>> call, Throwable t) {
                // Logs the failure and closes the dialog so the screen is not left blocked; no
                // retry is offered here.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<LeagueDetailsGetSet>> call, Response<ArrayList<LeagueDetailsGetSet>> response) {
                leagueDetails = response.body();
                // formatter and maxformat are the same object, so the pattern applied through
                // maxformat changes how formatter prints. DecimalFormat uses the interval after
                // the last grouping separator, so "##,##,###" groups by three with no fraction
                // digits: 1234567 prints as "1,234,567".
                DecimalFormat maxformat = null;
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                maxformat = (DecimalFormat) formatter;
                maxformat.applyPattern("##,##,###");
                // Both layouts are hidden on every response, whatever the body holds.
                cardLayout.setVisibility(View.GONE);
                matchLayout.setVisibility(View.GONE);
                if (leagueDetails != null) {
                    if (leagueDetails.size() > 0) {
                        // The price card is also stored in HelpingClass, and the winners row click
                        // reads it back from there.
                        priceCards = leagueDetails.get(0).getPrice_card();
                        HelpingClass.setPriceCard(priceCards);
                        entryFee.setText("₹ " + formatter.format(leagueDetails.get(0).getEntryfee()));
                        prizeMoney.setText("₹ " + formatter.format(leagueDetails.get(0).getWin_amount()));
                        // "Amount" contests have a fixed team cap and a winner count; any other
                        // type shows a winning percentage and an unbounded team count.
                        if (leagueDetails.get(0).getContest_type().equals("Amount")) {
                            // A winner count of 0 is shown as "1"; otherwise a ▼ is appended,
                            // marking the row whose tap opens the price card.
                            if (leagueDetails.get(0).getTotalwinners() == 0) {
                                numWinners.setText("1");
                            } else {
                                numWinners.setText(leagueDetails.get(0).getTotalwinners() + " ▼");
                            }


                            // Places remaining: a cap of 100 with 73 joined gives "27 teams left",
                            // and exactly 0 shows "League Full".
                            int teamsLeftInt = leagueDetails.get(0).getMaximum_user() - leagueDetails.get(0).getJoinedusers();
                            if (teamsLeftInt != 0) {
                                teamsLeft.setText(teamsLeftInt + " teams left");
                            } else {
                                teamsLeft.setText("League Full");
                            }

                            totalTeams.setText(leagueDetails.get(0).getMaximum_user() + " teams");
                            // The bar spans the cap and fills to the joined count, so 73 of 100
                            // draws it 73% full.
                            teamEnteredProgress.setMax(leagueDetails.get(0).getMaximum_user());
                            teamEnteredProgress.setProgress(leagueDetails.get(0).getJoinedusers());
                        } else {
                            numWinners.setText(leagueDetails.get(0).getWinning_percentage() + " %");
                            teamsLeft.setText(leagueDetails.get(0).getJoinedusers() + " teams joined");
                            totalTeams.setText("∞" + " teams");
                            // With no cap, the maximum is set to the joined count itself, so the
                            // bar is always drawn full.
                            teamEnteredProgress.setMax(leagueDetails.get(0).getJoinedusers());
                            teamEnteredProgress.setProgress(leagueDetails.get(0).getJoinedusers());
                        }
                    }
                }
                // The dialog is dismissed whatever the body holds.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the score for the match key in HelpingClass and fills the two team rows and the
     * result line from the first list element. A non-200 response opens a retry dialog, and a 200
     * response does not close the progress dialog itself.
     */
    public void LiveScores() {
        apiImplementor.getlivescores(session.getUserId(), HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {
                // Only HTTP 200 counts as success; any other code, including other 2xx codes, goes
                // to the retry dialog.
                if (response.code() == 200) {
                    final ArrayList<liveScoresGeSet> list = response.body();
                    // A null or empty body leaves the score views as they were laid out.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    team1.setText(HelpingClass.getTeam1());
                    team2.setText(HelpingClass.getTeam2());
                    team1Score.setText(list.get(0).getTeam1_Totalruns() + "/" + list.get(0).getTeam1_Totalwickets());
                    team2Score.setText(list.get(0).getTeam2_Totalruns() + "/" + list.get(0).getTeam2_Totalwickets());
                    team1Overs.setText(" (" + list.get(0).getTeam1_Totalovers() + ")");
                    team2Overs.setText(" (" + list.get(0).getTeam2_Totalovers() + ")");
                    // An empty result text hides the stats line rather than showing a blank one.
                    if (list.get(0).getWinning_Status().equals("")) {
                        matchStats.setVisibility(View.GONE);
                    } else {
                        matchStats.setText(list.get(0).getWinning_Status());
                    }
                    // A second-innings over count other than "0" switches the team to a two-line
                    // form: first-innings runs/wickets, a comma and line break, then the
                    // second-innings ones, e.g. "120/3,\n45/2". The overs text is rebuilt the same
                    // way, without the parentheses set above.
                    if (!list.get(0).getTeam1_Totalovers1().equals("0")) {
                        team1Score.setText(list.get(0).getTeam1_Totalruns() + "/" + list.get(0).getTeam1_Totalwickets() + ",\n" + list.get(0).getTeam1_Totalruns1() + "/" + list.get(0).getTeam1_Totalwickets1());
                        team1Overs.setText(list.get(0).getTeam1_Totalovers() + ",\n" + list.get(0).getTeam1_Totalovers1());
                    }
                    if (!list.get(0).getTeam2_Totalovers1().equals("0")) {
                        team2Score.setText(list.get(0).getTeam2_Totalruns() + "/" + list.get(0).getTeam2_Totalwickets() + ",\n" + list.get(0).getTeam2_Totalruns1() + "/" + list.get(0).getTeam2_Totalwickets1());
                        team2Overs.setText(list.get(0).getTeam2_Totalovers() + ",\n" + list.get(0).getTeam2_Totalovers1());
                    }


                } else {
                    // The dialog cannot be cancelled. Retry repeats the request, and a fresh
                    // dialog appears if it fails again; Cancel closes the progress dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailsResultActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LiveScores();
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
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_result);
        // Overwrites the static reference with this instance; onDestroy clears it only if it still
        // points here.
        currentActivity = this;
        globalVariables = (GlobalVariables) getApplicationContext();
        connectionDetector = new ConnectionDetector(getApplicationContext());
        matchName = (TextView) findViewById(R.id.match_name);
        status = (TextView) findViewById(R.id.status);
        // The status label and indicator image are fixed for this screen rather than taken from a
        // response.
        status.setText("COMPLETED");
        liveIndicator = (ImageView) findViewById(R.id.liveIndicator);
        liveIndicator.setImageResource(R.drawable.player_selected);
        // Team names come from HelpingClass, so they must be set there before this activity
        // starts.
        matchName.setText(HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2());
        lb = (TextView) findViewById(R.id.lb);
        totalTeamsLB = (ImageView) findViewById(R.id.totalteamsLB);
        cardLayout = (LinearLayout) findViewById(R.id.cll);
        matchLayout = (LinearLayout) findViewById(R.id.mll);
        download = (ImageView) findViewById(R.id.download);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        winnerLayout = (LinearLayout) findViewById(R.id.winnerLL);
        teamEnteredProgress = (ProgressBar) findViewById(R.id.teamEnteredPB);
        teamsLeft = (TextView) findViewById(R.id.teamsLeft);
        totalTeams = (TextView) findViewById(R.id.totalTeams);
        numWinners = (TextView) findViewById(R.id.numWinners);
        entryFee = (TextView) findViewById(R.id.entryFee);
        prizeMoney = (TextView) findViewById(R.id.prizeMoney);
        totalTeamsLB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty URL is handed to the system DownloadManager. It saves the file in
                // the public Downloads directory as "ContestResultPDF" and posts a notification
                // that stays after completion.
                if (!pdfUrl.equals("")) {
                    Log.i("url is", pdfUrl);
                    DownloadManager.Request request;
                    request = new DownloadManager.Request(Uri.parse(pdfUrl));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ContestResultPDF");
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading File", //To notify the Client that the file is being downloaded
                            Toast.LENGTH_LONG).show();
                } else {
                    // Otherwise a custom toast layout is inflated and shown at the bottom, raised
                    // 150 pixels, saying the PDF is not ready.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));

                    TextView text = (TextView) layout.findViewById(R.id.text);
                    text.setText("PDF Not Ready Yet");

                    Toast toast = new Toast(getApplicationContext());
                    toast.setGravity(Gravity.BOTTOM, 0, 150);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });
        priceCardList = (ExpandableHeightListView) findViewById(R.id.priceCard);
        priceCardList.setExpanded(true);
        // The price-card sheet is hideable and starts hidden; only the winners row click expands
        // it.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet1));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        TextView close = (TextView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getBottomSheet(DetailsResultActivity.this).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        winnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the details response has produced at least one entry.
                if (leagueDetails == null || leagueDetails.isEmpty()) {
                    return;
                }
                // The price card is read back from HelpingClass, where the details response stored
                // it.
                priceCards = HelpingClass.getPriceCard();
                DecimalFormat maxformat = null;
                NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
                maxformat = (DecimalFormat) formatter;
                maxformat.applyPattern("##,##,###");
                TextView totalamount = (TextView) findViewById(R.id.totalAmount);
                // A prize of 0 is labelled "Net Practice" instead of "₹ 0".
                if (leagueDetails.get(0).getWin_amount() != 0) {
                    totalamount.setText("₹ " + formatter.format(leagueDetails.get(0).getWin_amount()));
                } else {
                    totalamount.setText("Net Practice");
                }

                if (HelpingClass.getPriceCard() != null) {
                    // Only "Amount" contests toggle the sheet: from expanded it goes to hidden,
                    // and from any other state it goes to expanded. The list adapter is rebuilt on
                    // every such tap.
                    if (leagueDetails.get(0).getContest_type().equals("Amount")) {
                        if (getBottomSheet(DetailsResultActivity.this).getState() != BottomSheetBehavior.STATE_EXPANDED) {
                            getBottomSheet(DetailsResultActivity.this).setState(BottomSheetBehavior.STATE_EXPANDED);
                        } else {
                            getBottomSheet(DetailsResultActivity.this).setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                        priceCardList.setAdapter(new PriceCardAdapter(DetailsResultActivity.this, priceCards));
                    }
                }
            }
        });
        team1 = (TextView) findViewById(R.id.team1);
        team1Score = (TextView) findViewById(R.id.team1Score);
        team1Overs = (TextView) findViewById(R.id.team1Overs);
        team2 = (TextView) findViewById(R.id.team2);
        team2Score = (TextView) findViewById(R.id.team2Score);
        team2Overs = (TextView) findViewById(R.id.team2Overs);
        matchStats = (TextView) findViewById(R.id.matchStats);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The pager and tab strip are set up before any data arrives, and each tab's fragment gets
        // the session and API objects.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Without a connection, neither request is sent, no dialog is created, and the views keep
        // their layout defaults.
        if (connectionDetector.isConnectingToInternet()) {
            progressDialog = new Dialog(DetailsResultActivity.this);
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            // The dialog cannot be cancelled, so it stays up until a callback dismisses it.
            progressDialog.show();
            // Both requests run at the same time; neither waits for the other.
            Details();
            LiveScores();
        }
    }

    @Override
    protected void onDestroy() {
        // Comparing against this keeps a newer instance's reference from being cleared when an
        // older instance is destroyed.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Two pages: position 0 gives the results leaderboard, and every other position gives the
     * player stats fragment. The titles follow the same split.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:

                    return ResultLeaderboardFragment.newInstance(session, apiImplementor);
                default:

                    return FantasyScoreFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Leaderboard";
                default:
                    return "Player Stats";
            }
        }
    }

}
