/*
 * Shows the final scoreboard of a completed match above two result tabs. onCreate binds the header
 * views, writes the team names from HelpingClass and, only when ConnectionDetector reports a
 * connection, starts an asynchronous score request. The Retrofit callback fills the score views
 * from the first element of the returned list. Only after that does it attach the pager adapter,
 * link the tabs and restyle their fonts, so the tabs stay empty until a 200 response arrives. A
 * non-200 response offers a retry dialog, and a network failure is only logged.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.Fragments.FantasyScoreFragment;
import com.telbevex.app.Fragments.MyContestResultFragment;
import com.telbevex.app.GetSet.liveScoresGeSet;
import com.telbevex.app.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ChallengeResultActivity extends GeneralActivity {

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy
     * once that instance finishes.
     */
    public static Activity fa;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public GlobalVariables globalVariables;
    public ConnectionDetector connectionDetector;
    public UserSessionManager sessionManager;
    public TextView matchName, team1Name, team1Score, team1Overs, team2Name, team2Score, team2Overs, matchStatus, statusText;
    public ImageView liveIndicator;
    public String logTag = "Scores";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_challenge_new);
        fa = this;
        // The cast needs the app's Application class to be GlobalVariables; any other class makes
        // this line throw ClassCastException.
        globalVariables = (GlobalVariables) getApplicationContext();
        sessionManager = new UserSessionManager(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        liveIndicator = (ImageView) findViewById(R.id.liveIndicator);
        liveIndicator.setImageResource(R.drawable.player_selected);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengeResultActivity.this.finish();
            }
        });

        matchName = (TextView) findViewById(R.id.match_name);
        matchName.setText(HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2());
        team1Name = (TextView) findViewById(R.id.team1);
        team1Score = (TextView) findViewById(R.id.team1Score);
        team1Overs = (TextView) findViewById(R.id.team1Overs);
        team2Name = (TextView) findViewById(R.id.team2);
        team2Score = (TextView) findViewById(R.id.team2Score);
        team2Overs = (TextView) findViewById(R.id.team2Overs);
        matchStatus = (TextView) findViewById(R.id.matchStats);
        statusText = (TextView) findViewById(R.id.status);
        // The label is fixed text and does not depend on anything the server returns.
        statusText.setText("COMPLETED");

        // With no connection, no request is made and no retry is offered, so the pager never gets
        // an adapter and the tabs stay empty.
        if (connectionDetector.isConnectingToInternet()) {
            LiveScores();
        }

        // These are assigned after LiveScores() is called, but they are ready in time. Retrofit's
        // enqueue delivers callbacks on the Android main thread, which only happens after onCreate
        // returns.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);


    }

    @Override
    public void onDestroy() {
        // A rotation destroys the old instance without finishing it, after the new instance has
        // already set fa. Checking fa == this keeps that later onDestroy from clearing the new
        // reference.
        if (fa == this && isFinishing()) {
            fa = null;
        }
        super.onDestroy();
    }

    public void LiveScores() {

        // The request is keyed by the session's user id and the static match key. apiImplementor
        // is inherited from GeneralActivity.
        Call<ArrayList<liveScoresGeSet>> call = apiImplementor.getlivescores(sessionManager.getUserId(), HelpingClass.getMatchKey());
        call.enqueue(new retrofit2.Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Only element 0 of the returned list is read for every field below.
                    ArrayList<liveScoresGeSet> list = response.body();
                    team1Name.setText(HelpingClass.getTeam1());
                    team2Name.setText(HelpingClass.getTeam2());
                    // Scores read "runs/wickets" and overs are wrapped as " (overs)"; for example,
                    // 180 runs and 6 wickets over 20 overs give "180/6" and " (20)".
                    team1Score.setText(list.get(0).getTeam1_Totalruns() + "/" + list.get(0).getTeam1_Totalwickets());
                    team2Score.setText(list.get(0).getTeam2_Totalruns() + "/" + list.get(0).getTeam2_Totalwickets());
                    team1Overs.setText(" (" + list.get(0).getTeam1_Totalovers() + ")");
                    team2Overs.setText(" (" + list.get(0).getTeam2_Totalovers() + ")");

                    // An empty winning status hides the status view; any other value is shown as
                    // the text.
                    if (list.get(0).getWinning_Status().equals("")) {
                        matchStatus.setVisibility(View.GONE);
                    } else {
                        matchStatus.setText(list.get(0).getWinning_Status());
                    }

                    // A second innings is present when Totalovers1 is not the string "0". The view
                    // then shows both innings on two lines, for example "250/10,\n120/3", and the
                    // overs become "90,\n40" without the parentheses used above.
                    if (!list.get(0).getTeam1_Totalovers1().equals("0")) {
                        team1Score.setText(list.get(0).getTeam1_Totalruns() + "/" + list.get(0).getTeam1_Totalwickets() + ",\n" + list.get(0).getTeam1_Totalruns1() + "/" + list.get(0).getTeam1_Totalwickets1());
                        team1Overs.setText(list.get(0).getTeam1_Totalovers() + ",\n" + list.get(0).getTeam1_Totalovers1());
                    }

                    if (!list.get(0).getTeam2_Totalovers1().equals("0")) {
                        team2Score.setText(list.get(0).getTeam2_Totalruns() + "/" + list.get(0).getTeam2_Totalwickets() + ",\n" + list.get(0).getTeam2_Totalruns1() + "/" + list.get(0).getTeam2_Totalwickets1());
                        team2Overs.setText(list.get(0).getTeam2_Totalovers() + ",\n" + list.get(0).getTeam2_Totalovers1());
                    }
                    // setupWithViewPager builds one tab per page title. setTabFonts walks those
                    // tab views, so it must run after this call.
                    viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    tabLayout.setupWithViewPager(viewPager);
                    refreshTabFonts(ChallengeResultActivity.this);
                } else {

                    // Non-200 response: a non-cancelable dialog, unless the screen is finishing.
                    // Retry repeats the whole request; Cancel leaves the screen as it is.
                    android.app.AlertDialog.Builder builder_server_error = new android.app.AlertDialog.Builder(ChallengeResultActivity.this);
                    builder_server_error.setTitle("Something went wrong");
                    builder_server_error.setCancelable(false);
                    builder_server_error.setMessage("Something went wrong, Please try again");

                    builder_server_error.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry sends the whole request again with the same user id and match
                            // key.
                            LiveScores();
                        }
                    });

                    builder_server_error.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    if (!isFinishing()) {
                        builder_server_error.show();
                    }


                }

            }

            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                // A failure is only logged, so the score views keep their layout defaults and no
                // tabs are built.
                Log.i(logTag, t.toString());
            }
        });

    }

    /**
     * Static entry point that forwards to the given activity's setTabFonts.
     */
    public static void refreshTabFonts(ChallengeResultActivity activity) {
        activity.setTabFonts();
    }

    public final void setTabFonts() {
        // The font is loaded from assets on each call; the file must exist at
        // assets/fonts/Roboto-Bold.ttf.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + "Roboto-Bold.ttf");
        // This relies on the TabLayout's first child being the strip that holds one ViewGroup per
        // tab. Every TextView inside those tab views gets the bold font at 15 sp, since
        // setTextSize(float) uses scaled pixels.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setTextSize(15);

                }


            }
        }
    }


    /**
     * Declared as an inner class so getItem can pass the activity's sessionManager and
     * apiImplementor to each fragment.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragment;
            // Position 0 yields MyContestResultFragment; every other position yields
            // FantasyScoreFragment, which with a count of 2 is only position 1.
            switch (i) {
                case 0: {
                    fragment = MyContestResultFragment.newInstance(sessionManager, apiImplementor);
                    break;
                }
                default: {
                    fragment = FantasyScoreFragment.newInstance(sessionManager, apiImplementor);
                    break;
                }
            }
            return fragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {

            CharSequence cs;
            // The titles follow the same mapping as getItem, so tab 0 labels the contest results
            // and tab 1 the player stats.
            switch (position) {
                case 0: {

                    cs = "My Contests";
                    break;
                }
                default:
                    cs = "Player Stats";
                    break;
            }
            return cs;
        }

        @Override
        public int getCount() {
            // Adding a page means changing this count together with both switches above.
            return 2;
        }
    }
}
