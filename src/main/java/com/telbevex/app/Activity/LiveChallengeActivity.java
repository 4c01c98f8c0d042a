/*
 * Shows the live score of the current match in a header above three tabs: the user's contests, the
 * user's teams and player stats. onCreate sets the title from the HelpingClass team names, shows a
 * blocking progress dialog, starts LiveScores and sets up the tab pager. All three tab fragments
 * receive the shared session and apiImplementor, and the first two also get the match key.
 * LiveScores fills the header from the first element of the response and dismisses the dialog.
 * onRestart reloads only the scores, so returning to this screen refreshes the header without
 * rebuilding the tabs.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Fragments.FantasyScoreFragment;
import com.telbevex.app.Fragments.MyContestLiveFragment;
import com.telbevex.app.Fragments.MyTeamsFragment;
import com.telbevex.app.GetSet.liveScoresGeSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChallengeActivity extends GeneralActivity {

    /**
     * Names, scores, overs and status are written only by LiveScores; matchNameText is set once in
     * onCreate.
     */
    public TextView team1NameText, team1ScoreText, team1OversText, team2NameText, team2ScoreText, team2OversText, matchNameText, matchStatusText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView backButton;
    public Dialog progressDialog;
    public ConnectionDetector connectionDetector;
    public GlobalVariables globalVariables;
    public String logTag = "LiveChallengeActivity";

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public int pageIndex = 0;

    /**
     * This method loads the live scores of the current match
     */
    public void LiveScores() {
        Log.i("match_key", "" + HelpingClass.getMatchKey());
        // Scores are requested for the logged-in user and the match key; the callback reads only
        // element 0 of the returned list.
        apiImplementor.getlivescores(session.getUserId(), HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
            @Override
            public void onResponse(Call<ArrayList<liveScoresGeSet>> call, Response<ArrayList<liveScoresGeSet>> response) {

                if (response.code() == 200) {

                    ArrayList<liveScoresGeSet> s = response.body();

                    // Team names come from HelpingClass rather than the response, so they match
                    // the names in the title.
                    team1NameText.setText(HelpingClass.getTeam1());
                    team2NameText.setText(HelpingClass.getTeam2());
                    // The first set of figures shows as runs/wickets with overs in parentheses;
                    // e.g. 182 runs, 6 wickets and 20 overs read 182/6 and (20).
                    team1ScoreText.setText(s.get(0).getTeam1_Totalruns() + "/" + s.get(0).getTeam1_Totalwickets());
                    team2ScoreText.setText(s.get(0).getTeam2_Totalruns() + "/" + s.get(0).getTeam2_Totalwickets());
                    team1OversText.setText(" (" + s.get(0).getTeam1_Totalovers() + ")");
                    team2OversText.setText(" (" + s.get(0).getTeam2_Totalovers() + ")");

                    // An empty winning status hides the status line; any other value is shown as
                    // its text.
                    if (s.get(0).getWinning_Status().equals("")) {
                        matchStatusText.setVisibility(View.GONE);
                    } else {

                        matchStatusText.setVisibility(View.VISIBLE);
                        matchStatusText.setText(s.get(0).getWinning_Status());
                    }

                    s.get(0).getTeam1_Totalovers();

                    // A second set of figures is detected from the second overs value. When it is
                    // not "0", the score gains a second line: 250/10 and 120/3 become 250/10, then
                    // 120/3 on a new line, and the overs lose their parentheses. The team 2 check
                    // runs only when team 1's second overs value is not null.
                    if (s.get(0).getTeam1_Totalovers1() != null) {
                        if (!s.get(0).getTeam1_Totalovers1().equals("0")) {

                            team1ScoreText.setText(s.get(0).getTeam1_Totalruns() + "/" + s.get(0).getTeam1_Totalwickets() +
                                    ",\n" + s.get(0).getTeam1_Totalruns1() + "/" + s.get(0).getTeam1_Totalwickets1());

                            team1OversText.setText(s.get(0).getTeam1_Totalovers() + ",\n" + s.get(0).getTeam1_Totalovers1());
                        }

                        if (!s.get(0).getTeam2_Totalovers1().equals("0")) {

                            team2ScoreText.setText(s.get(0).getTeam2_Totalruns() + "/" + s.get(0).getTeam2_Totalwickets() +
                                    ",\n" + s.get(0).getTeam2_Totalruns1() + "/" + s.get(0).getTeam2_Totalwickets1());

                            team2OversText.setText(s.get(0).getTeam2_Totalovers() + ",\n" + s.get(0).getTeam2_Totalovers1());
                        }
                    }

                    // The progress dialog is dismissed here on a 200 response.
                    progressDialog.dismiss();
                } else {
                    // On a non-200 code the dialog stays up behind a non-cancelable alert. Retry
                    // calls LiveScores again with the same dialog; Cancel only closes it.
                    Log.i(logTag, "Responce code " + response.code());

                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveChallengeActivity.this);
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

            @Override
            public void onFailure(Call<ArrayList<liveScoresGeSet>> call, Throwable t) {
                // A failed request closes the dialog and leaves the header as it was, with no
                // retry offered.
                Log.i(logTag, "" + t.toString());
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate()---> checking...");
        setContentView(R.layout.activity_live_challenge_new);

        globalVariables = (GlobalVariables) getApplicationContext();

        connectionDetector = new ConnectionDetector(getApplicationContext());

        backButton = findViewById(R.id.back);
        matchNameText = findViewById(R.id.match_name);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        matchNameText.setText(HelpingClass.getTeam1() + " vs " + HelpingClass.getTeam2());

        team1NameText = findViewById(R.id.team1);
        team1ScoreText = findViewById(R.id.team1Score);
        team1OversText = findViewById(R.id.team1Overs);

        team2NameText = findViewById(R.id.team2);
        team2ScoreText = findViewById(R.id.team2Score);
        team2OversText = findViewById(R.id.team2Overs);

        matchStatusText = findViewById(R.id.matchStats);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp);
        // Only scroll state is handled; page selection and offsets are ignored.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (swipeRefreshLayout != null) {
                    // Refresh is enabled only while the pager is idle, so a sideways swipe between
                    // tabs cannot start a refresh. The null check covers the case where no refresh
                    // layout is assigned.
                    swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });

        // Without a connection neither the scores nor the tabs are set up, and onRestart does not
        // create the pager either.
        if (connectionDetector.isConnectingToInternet()) {

            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();

            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            LiveScores();
            // The adapter is attached while the scores are still loading, since the tabs do not
            // depend on the score response.
            viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
            // This must follow setupWithViewPager, which creates the tab views that are restyled
            // here.
            styleTabTitles();

        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The old dialog is dismissed first so that an earlier spinner does not stay on screen
        // after the field takes a new one.
        if (connectionDetector.isConnectingToInternet()) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            LiveScores();

        }
    }

    /**
     * Sets every tab title to Roboto Bold at 15 scaled pixels by walking the TabLayout's view
     * tree. The first child is expected to hold one ViewGroup per tab, and each TextView directly
     * inside a tab gets the font. This depends on TabLayout's internal view structure rather than
     * a public API.
     */
    public final void styleTabTitles() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                    ((TextView) tabViewChild).setTextSize(15);
                }
            }
        }
    }

    /**
     * Supplies the three tabs. FragmentStatePagerAdapter calls getItem only when it needs a new
     * fragment for a position, and each call here creates a fresh instance.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 are bound to the match key current at creation time; position 2
            // and any other value return the player-stats fragment.
            switch (position) {
                case 0:

                    return MyContestLiveFragment.newInstance(session, apiImplementor, HelpingClass.getMatchKey());
                case 1:

                    return MyTeamsFragment.newInstance(session, apiImplementor, HelpingClass.getMatchKey());
                default:

                    return FantasyScoreFragment.newInstance(session, apiImplementor);
            }
        }

        @Override
        public int getCount() {
            // This must equal the number of pages that getItem and getPageTitle handle, since both
            // treat every position past 1 as the third page.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles to label the tabs, in the same order as
            // getItem.
            switch (position) {
                case 0:
                    return "My Contests";
                case 1:
                    return "My Teams";
                default:
                    return "Player Stats";
            }
        }
    }
}
