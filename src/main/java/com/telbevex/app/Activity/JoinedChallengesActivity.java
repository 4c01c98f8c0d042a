/*
 * Shows the contests the user has joined for the current match, along with a count of joined
 * contests and a count of the user's teams. Loading runs as a chain. onCreate shows a blocking
 * progress dialog and calls Challenges. A successful response stores joinedChallenges and then
 * calls findJoinedTeam, which alone builds the list adapter from both lists and dismisses the
 * dialog. Both requests use the match key from HelpingClass, and both offer Retry and Cancel on a
 * non-200 response. Pull-to-refresh repeats the same chain and is enabled only while the list
 * shows its first row.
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
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbevex.app.Adapter.JoinedChallengeListAdapter;
import com.telbevex.app.Extras.ConnectionDetector;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.JoinedChallengesGetSet;
import com.telbevex.app.GetSet.SelectedTeamsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * It's Activity, which show all the challenges, which is currently joined by user
 */
public class JoinedChallengesActivity extends GeneralActivity {
    public ImageView backButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled by Challenges and read later by findJoinedTeam, so the team callback sees the
     * contests from the latest successful contest load. The status of the first element decides
     * for the whole list whether anything is shown.
     */
    public ArrayList<JoinedChallengesGetSet> joinedChallenges;
    public TextView noChallengeText;
    public ListView challengeListView;
    public TextView myTeamText, totalJoinedText;
    public ConnectionDetector connectionDetector;
    public GlobalVariables globalVariables;
    /**
     * A non-cancelable spinner. A new instance is assigned on each load, and it is dismissed on a
     * network failure, on Cancel in an error alert, or after the team list arrives.
     */
    public Dialog progressDialog;
    public String logTag = "Challenge list";
    /**
     * Teams returned for the match; they are also published through HelpingClass as the team list
     * and team count.
     */
    public ArrayList<SelectedTeamsGetSet> selectedTeams;
    public LinearLayout myTeamLayout, joinedLayout;
    /**
     * This method is used to load the joined challenge
     */
    public void Challenges() {
        // The progress dialog must already be showing before this is called, because the callbacks
        // dismiss it but never create it.
        apiImplementor.FindJoinedChallenges(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<JoinedChallengesGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<JoinedChallengesGetSet>> call, Throwable t) {
                // A transport failure ends the load here: the dialog closes and findJoinedTeam is
                // not called, so the list and counts keep their previous contents.
                progressDialog.dismiss();
                Log.i(logTag, t.toString());
            }

            @Override
            public void onResponse(Call<ArrayList<JoinedChallengesGetSet>> call, Response<ArrayList<JoinedChallengesGetSet>> response) {
                if (response.code() == 200) {

                    // The body may be null or empty; in either case no view is changed below, but
                    // the team request still runs.
                    joinedChallenges = response.body();

                    Log.i("Size", "" + (joinedChallenges == null ? 0 : joinedChallenges.size()));

                    if (joinedChallenges != null && joinedChallenges.size() > 0) {

                        // A status of 0 on the first element is treated as having no contests: the
                        // list area is hidden, the empty message is shown and the count is forced
                        // to 0 even though the list is non-empty. Otherwise the count is the list
                        // size, e.g. 4 elements show 4.
                        if (joinedChallenges.get(0).getStatus() == 0) {

                            swipeRefreshLayout.setVisibility(View.GONE);
                            noChallengeText.setVisibility(View.VISIBLE);
                            totalJoinedText.setText("0");
                        } else {

                            totalJoinedText.setText("" + joinedChallenges.size());
                        }
                    }
                    // Chained only after a 200 response, so findJoinedTeam always runs with the
                    // contests from this response already stored.
                    findJoinedTeam();
                } else {

                    // On a non-200 code the progress dialog stays up behind a non-cancelable
                    // alert. Retry reruns Challenges with the same dialog still showing; Cancel
                    // closes the dialog and leaves the screen as it was.
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinedChallengesActivity.this);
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

                            progressDialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }
    /**
     * This method is used to load the teams joined by user for the current match
     */
    public void findJoinedTeam() {
        // This is the second step of the load, and the list is built here because the adapter
        // needs both the contests and the user's teams.
        apiImplementor.findJoinedTeam(HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<SelectedTeamsGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<SelectedTeamsGetSet>> call, Throwable t) {
                // Failure closes the dialog without setting an adapter, so contests loaded just
                // before are not shown from this attempt.
                progressDialog.dismiss();
                Log.i(logTag, t.toString());
            }

            @Override
            public void onResponse(Call<ArrayList<SelectedTeamsGetSet>> call, Response<ArrayList<SelectedTeamsGetSet>> response) {

                if (response.code() == 200) {

                    selectedTeams = response.body();
                    JoinedChallengeListAdapter adapter;

                    if (joinedChallenges != null && joinedChallenges.size() > 0) {

                        // Only a first-element status of exactly 1 makes the list visible through
                        // a new adapter. Any other status hides it, which covers the status-0 case
                        // from Challenges and any other value too.
                        if (joinedChallenges.get(0).getStatus() != 1) {

                            swipeRefreshLayout.setVisibility(View.GONE);
                            noChallengeText.setVisibility(View.VISIBLE);
                        } else {

                            adapter = new JoinedChallengeListAdapter(JoinedChallengesActivity.this, joinedChallenges, selectedTeams);
                            challengeListView.setAdapter(adapter);
                        }


                    }
                    // The team count and list are stored in HelpingClass for other screens and the
                    // count is shown in the header; this runs whether or not any contests came
                    // back.
                    HelpingClass.setTeamCount(selectedTeams.size());
                    myTeamText.setText(selectedTeams.size() + "");
                    HelpingClass.setTeamList(selectedTeams);

                    // Normal end of a load started from onCreate or onRefresh.
                    progressDialog.dismiss();
                } else {

                    // Same alert pattern as in Challenges, but Retry repeats only the team request
                    // and keeps the stored contests.
                    AlertDialog.Builder builder = new AlertDialog.Builder(JoinedChallengesActivity.this);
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
        setContentView(R.layout.activity_joined_challenges);

        connectionDetector = new ConnectionDetector(getApplicationContext());

        // The cast holds only if the application object is a GlobalVariables instance.
        globalVariables = (GlobalVariables) getApplicationContext();

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText("My Contests");
        totalJoinedText = findViewById(R.id.totalJoined);
        myTeamText = findViewById(R.id.myTeam);

        // The team count text and its surrounding layout both open MyTeamActivity.
        myTeamText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(JoinedChallengesActivity.this,MyTeamActivity.class);
                startActivity(intent);
            }
        });
        myTeamLayout = findViewById(R.id.myteamll);
        joinedLayout = findViewById(R.id.joinedll);

        myTeamText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        totalJoinedText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        noChallengeText = findViewById(R.id.noChallenge);
        challengeListView = findViewById(R.id.challengeList);
        myTeamText = findViewById(R.id.myTeam);
        totalJoinedText = findViewById(R.id.totalJoined);

        myTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JoinedChallengesActivity.this, MyTeamActivity.class);
                startActivity(intent);
            }
        });

        noChallengeText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));


        /*
         * Checking the internet connection
         * */
        if (connectionDetector.isConnectingToInternet()) {
            /*
             * Showing the progress dialog
             * */
            progressDialog = new Dialog(this);
            // A transparent window background leaves only the progress_bg layout visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
            progressDialog.setContentView(R.layout.progress_bg);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            /*
             * Calling to load the challenges
             * */
            Challenges();

        }

        // The refresh layout is looked up after Challenges has started. This is in time because
        // Retrofit's enqueue delivers its callbacks later on the main thread, after onCreate
        // returns. Without a connection nothing was loaded above, so a pull is then the only way
        // to load.
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull builds a fresh dialog and reruns the whole chain without a connection
                // check; the field simply takes the new dialog.
                progressDialog = new Dialog(JoinedChallengesActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_bg);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                Challenges();
                // The refresh spinner stops at once because the blocking dialog now shows the
                // progress.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        challengeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Refresh is enabled only while row 0 is at least partly visible at the top, so a
                // downward drag in the middle of the list scrolls it instead of refreshing.
                if (firstVisibleItem == 0) {

                    swipeRefreshLayout.setEnabled(true);
                } else {

                    swipeRefreshLayout.setEnabled(false);
                }

            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
