/*
 * Shows the live leaderboard for the contest whose match key and challenge id are held in
 * HelpingClass, loading the teams in pages of 50. onResume calls LeaderBoard, which fetches scores
 * through Retrofit. On success the first page goes into a LeaderBoardAdapter2, and a scroll
 * listener appends further pages from allTeams to visibleTeams as the end of the list is reached.
 * onPause records the first visible row and its pixel offset, so the next fetch in onResume can
 * show enough rows to restore that position. The views created in onCreateView must exist before
 * the callback runs; context, session and apiImplementor come from GeneralFragment.
 */
package com.telbevex.app.Fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbevex.app.Adapter.LeaderBoardAdapter2;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinTeamGetSet;
import com.telbevex.app.GetSet.LiveChallengesGetSet;
import com.telbevex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultLeaderboardFragment extends GeneralFragment {

    public RecyclerView leaderboardView;
    public String logTag = "Details";

    /**
     * Whole server response; only its first element's joined teams are displayed.
     */
    public ArrayList<LiveChallengesGetSet> challenges;
    /**
     * Every team for the challenge, as received; it is the source for paging.
     */
    public ArrayList<JoinTeamGetSet> allTeams;
    /**
     * Rows currently handed to the adapter; the pager appends to it, so it is always a prefix of
     * allTeams.
     */
    public ArrayList<JoinTeamGetSet> visibleTeams;

    public GlobalVariables globalVariables;
    public TextView teamCountText;
    public LinearLayoutManager layoutManager;
    public CircleImageView scrollToTopFab;
    /**
     * Saved in onPause: the adapter position of the first visible row and that row's top edge in
     * pixels below the list padding. They are used only once hasSavedScroll is true.
     */
    public int savedFirstPosition;
    public int savedOffset;
    public boolean hasSavedScroll = false;
    public LeaderBoardAdapter2 leaderboardAdapter;

    /**
     * Wires in the session and API through GeneralFragment setters instead of constructor
     * arguments.
     */
    public static ResultLeaderboardFragment newInstance(UserSessionManager session, ApiInterface apiInterface) {
        ResultLeaderboardFragment fragment = new ResultLeaderboardFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        return fragment;
    }

    /**
     * Runs on every onResume as well as from the error dialog's Retry, so each call rebuilds the
     * adapter and its scroll listeners from a fresh response.
     */
    public void LeaderBoard() {
        Call<ArrayList<LiveChallengesGetSet>> listCall = apiImplementor.liveScores(HelpingClass.getMatchKey(), HelpingClass.getChallengeId());
        listCall.enqueue(new Callback<ArrayList<LiveChallengesGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<LiveChallengesGetSet>> call, Response<ArrayList<LiveChallengesGetSet>> response) {
                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());

                if (response.code() == 200) {
                    // A 200 reply with no body or an empty list returns silently, so whatever
                    // adapter was already showing stays on screen.
                    if (response.body() == null || response.body().isEmpty()) {
                        return;
                    }
                    Log.i(logTag, "Number of movies received: " + response.body().size());
                    Log.i(logTag, "pdf link " + response.body().get(0).getPdfname());
                    challenges = response.body();
                    // Only the first challenge in the response is shown; a null team list leaves
                    // the count text and adapter untouched.
                    allTeams = challenges.get(0).getJointeams();
                    if (allTeams != null) {
                        teamCountText.setText("ALL TEAMS (" + allTeams.size() + ")");
                        // The first page is a copy of up to 50 teams (or enough to reach a restored
                        // scroll position), so later appends don't write through to allTeams. With
                        // no more teams than that, visibleTeams is the same list as allTeams and the
                        // paging condition below never holds.
                        int shown = hasSavedScroll ? Math.max(50, savedFirstPosition + 50) : 50;
                        // Example: with a saved first position of 80, shown is max(50, 130) = 130,
                        // so 130 of, say, 300 teams are copied and row 80 can be scrolled to
                        // directly.
                        if (allTeams.size() > shown) {
                            visibleTeams = new ArrayList<>(allTeams.subList(0,shown));
                        } else {
                            visibleTeams = allTeams;
                        }
                        leaderboardAdapter = new LeaderBoardAdapter2(context, visibleTeams);
                        Log.i("size is", String.valueOf(allTeams.size()));

                        leaderboardView.setAdapter(leaderboardAdapter);

                        if (hasSavedScroll) {
                            // Restores the position recorded in onPause; without it, returning to
                            // the screen would start again at the top of a rebuilt adapter.
                            layoutManager.scrollToPositionWithOffset(savedFirstPosition, savedOffset);
                        }

                        // Registered through the single-listener setter, which
                        // clearOnScrollListeners below does not remove, so this button toggle
                        // stays active together with the pager.
                        leaderboardView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                            @SuppressLint("RestrictedApi")
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Shows the scroll-to-top button while the user scrolls down and
                                // hides it on any upward or zero scroll.
                                if(dy>0)
                                {
                                    scrollToTopFab.setVisibility(View.VISIBLE);
                                } else {
                                    scrollToTopFab.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);

                            }
                        });

                        // Drops pager listeners added by earlier LeaderBoard calls; otherwise each
                        // resume would stack another pager over the same lists.
                        leaderboardView.clearOnScrollListeners();
                        leaderboardView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Load the next page of up to 50 teams once the end of the list is reached
                                if ((!recyclerView.canScrollVertically(1)) && (allTeams.size() > visibleTeams.size())) {
                                    int end;
                                    int start;
                                    if (allTeams.size() - visibleTeams.size() >= 50){
                                        start = visibleTeams.size();
                                        end = start + 50;
                                    }
                                    else {
                                        start = visibleTeams.size();
                                        end = start + allTeams.size() - visibleTeams.size();
                                    }
                                    for (int i = start; i < end; i++)
                                        visibleTeams.add(allTeams.get(i));

                                    // Whole-set refresh after the batch append; the adapter holds
                                    // the same visibleTeams list, so it sees the added rows.
                                    leaderboardAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } else {

                    Log.i(logTag, "Responce code " + response.code());
                    // Any non-200 status opens a modal dialog; Retry starts another full
                    // LeaderBoard call, and Cancel just closes it, keeping the current list.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LeaderBoard();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                }


            }

            @Override
            public void onFailure(Call<ArrayList<LiveChallengesGetSet>> call, Throwable t) {
                // getContext is checked because the failure can arrive after the fragment has
                // detached, when a Toast would have no context.
                if (getContext() != null)
                    Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                Log.i(logTag, t.toString());
            }
        });
    }

    // Override Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_live_leaderboard, container, false);

        // Initialize Variables
        globalVariables = (GlobalVariables) context.getApplicationContext();
        leaderboardView = v.findViewById(R.id.leardboard);
        layoutManager = new LinearLayoutManager(context);
        // Turns off auto-measure for the linear layout manager, which the RecyclerView API marks
        // deprecated.
        layoutManager.setAutoMeasureEnabled(false);
        leaderboardView.setLayoutManager(layoutManager);

        teamCountText = v.findViewById(R.id.t6);
        scrollToTopFab = v.findViewById(R.id.fab);
        scrollToTopFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row with no smooth animation.
                layoutManager.scrollToPosition(0);
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner; the list is reloaded only by onResume or
                // Retry.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION when no rows are shown;
        // that value is stored and later passed to scrollToPositionWithOffset unchanged.
        savedFirstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = leaderboardView.getChildAt(0);
        // The first child's top minus the top padding gives the pixel offset; when there is no
        // child it falls back to 0.
        savedOffset = firstView != null ? firstView.getTop() - leaderboardView.getPaddingTop() : 0;
        hasSavedScroll = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LeaderBoard();
    }
}
