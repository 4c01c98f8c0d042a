/*
 * Shows the live leaderboard for one challenge, together with the match score header that sits in
 * the host activity. LeaderBoard loads the challenges for HelpingClass's match key and challenge
 * id. It shows the first challenge's joined teams in chunks of 50 through LeaderBoardAdapter1 and
 * restores the scroll position saved in onPause. LiveScores fills the score, overs and status
 * views from the first score record. onResume reloads the leaderboard every time, swipe-to-refresh
 * runs both loaders, and both loaders offer a Retry dialog on a non-200 reply and a toast on a
 * network failure.
 */
package com.telbevex.app.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbevex.app.Adapter.LeaderBoardAdapter1;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.JoinTeamGetSet;
import com.telbevex.app.GetSet.LiveChallengesGetSet;
import com.telbevex.app.GetSet.liveScoresGeSet;
import com.telbevex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveLeaderboardFragment extends GeneralFragment {

	public String logTag = "Details";
	public ArrayList<LiveChallengesGetSet> challenges;
	public ArrayList<JoinTeamGetSet> joinedTeams,displayedTeams;
	public LeaderBoardAdapter1 adapter;
	public RecyclerView recyclerView;
	public TextView title,team1Score,team1Overs,team2Score,team2Overs,team1Name,team2Name,matchStatus;
	public GlobalVariables globalVariables;
	/**
	 * This stays false until the first onPause. From then on, every reload scrolls back to
	 * savedPosition, an adapter index, and savedOffset, a pixel offset.
	 */
	public boolean restoreScroll = false;
	public int savedPosition, savedOffset;
	public LinearLayoutManager layoutManager;
	public CircleImageView fab;


	/**
	 * The session and API set here go through setters from GeneralFragment. onCreateView later
	 * replaces session with a new UserSessionManager.
	 */
	public static LiveLeaderboardFragment newInstance(UserSessionManager session,ApiInterface apiImplementor) {
		LiveLeaderboardFragment fragment = new LiveLeaderboardFragment();

		fragment.setSessionManager(session);
		fragment.setApiInterface(apiImplementor);
		return fragment;
	}

	public void LeaderBoard() {
		apiImplementor.liveScores(HelpingClass.getMatchKey(), HelpingClass.getChallengeId()).enqueue(new Callback<ArrayList<LiveChallengesGetSet>>() {
			@Override
			public void onResponse(@NonNull Call<ArrayList<LiveChallengesGetSet>> call, @NonNull Response<ArrayList<LiveChallengesGetSet>> response) {
				Log.i(logTag, "Number of movies received: complete");
				Log.i(logTag, "Number of movies received: " + response.toString());

				if (response.code() == 200) {
					Log.i(logTag, "Number of movies received: " + response.body().size());
					challenges = response.body();
					// An empty reply gives null, which skips every UI update below.
					joinedTeams = challenges.isEmpty() ? null : challenges.get(0).getJointeams();
					if (joinedTeams!=null){
						title.setText("ALL TEAMS ("+joinedTeams.size()+")");

						// Show the first 50 teams (or enough to reach a restored scroll
						// position), the rest is loaded while scrolling
						int shown = restoreScroll ? Math.max(50, savedPosition + 50) : 50;
						// Example: with savedPosition 120, shown is 170, so the restored row and
						// 50 rows after it exist. With savedPosition -1 (no visible item), max(50,
						// 49) gives 50.
						if(joinedTeams.size()>shown){
							displayedTeams = new ArrayList<>(joinedTeams.subList(0,shown));
						}
						else{
							// With too few teams both fields refer to the same list, so the append
							// listener's size check is false.
							displayedTeams = joinedTeams;
						}
						// A new adapter is built on every load, so rows appended during an earlier
						// load are dropped and the list restarts at shown rows.
						adapter = new LeaderBoardAdapter1(context,displayedTeams);
						Log.i("size is", String.valueOf(joinedTeams.size()));

						recyclerView.setAdapter(adapter);

						if (restoreScroll) {
							// Places the saved item savedOffset pixels from the top padding,
							// matching where onPause found it.
							layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
						}



						// This single-slot listener only toggles the fab: it shows on a downward
						// scroll and hides otherwise. clearOnScrollListeners below empties only
						// the list filled by addOnScrollListener, not this slot.
						recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
							@SuppressLint("RestrictedApi")
							@Override
							public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
								super.onScrolled(recyclerView, dx, dy);

								if(dy >0) {
									fab.setVisibility(View.VISIBLE);
								} else {
									fab.setVisibility(View.GONE);
								}


							}

							@Override
							public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

								super.onScrollStateChanged(recyclerView, newState);
							}
						});





						// Append up to 50 more teams once the end of the list is reached
						recyclerView.clearOnScrollListeners();
						// LeaderBoard runs on every resume and refresh, so the clear above leaves
						// only one appending listener. The listener reads the fields joinedTeams
						// and displayedTeams, so it always works on the latest load.
						recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
							@Override
							public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
								super.onScrolled(recyclerView, dx, dy);
								if (!recyclerView.canScrollVertically(1) && joinedTeams.size()> displayedTeams.size()) {

									int limit;
									// Example with 230 teams: at 170 shown, 60 remain, so limit is
									// 220. At 220 shown, 10 remain and the else branch gives 230.
									if(joinedTeams.size()- displayedTeams.size()>=50)
										limit = displayedTeams.size()+50;
									else
										limit = displayedTeams.size() + joinedTeams.size()- displayedTeams.size();
									for(int i = displayedTeams.size(); i<limit; i++){
										displayedTeams.add(joinedTeams.get(i));
									}
									adapter.notifyDataSetChanged();

								}
							}
						});

					}


				} else {
					Log.i(logTag, "Responce code " + response.code());
					// The dialog cannot be dismissed by tapping outside it. Retry calls
					// LeaderBoard again, and Cancel only closes the dialog.
					AlertDialog.Builder alerBox = new AlertDialog.Builder(context);
					alerBox.setTitle("Something went wrong");
					alerBox.setCancelable(false);
					alerBox.setMessage("Something went wrong, Please try again");


					alerBox.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									LeaderBoard();
								}
							});

					alerBox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					alerBox.show();

				}
			}

			@Override
			public void onFailure(@NonNull Call<ArrayList<LiveChallengesGetSet>> call, @NonNull Throwable t) {
				// getContext() is null once the fragment is detached, so the toast is skipped but
				// the failure is still logged.
				if (getContext() != null)
					Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();

				Log.i(logTag, t.toString());
			}
		});
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_live_leaderboard, container, false);

		context = getActivity();
		session = new UserSessionManager((FragmentActivity)context);
		globalVariables = (GlobalVariables) context.getApplicationContext();
		recyclerView = root.findViewById(R.id.leardboard);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setAutoMeasureEnabled(false);
		recyclerView.setLayoutManager(layoutManager);
		title = root.findViewById(R.id.t6);
		// These header views are looked up in the host activity's layout, not in root, so
		// LiveScores writes into the activity's views.
		team1Name = ((Activity)context).findViewById(R.id.team1);
		team1Score = ((Activity)context).findViewById(R.id.team1Score);
		team1Overs = ((Activity)context).findViewById(R.id.team1Overs);
		team2Name = ((Activity)context).findViewById(R.id.team2);
		team2Score = ((Activity)context).findViewById(R.id.team2Score);
		team2Overs = ((Activity)context).findViewById(R.id.team2Overs);
		matchStatus = ((Activity)context).findViewById(R.id.matchStats);
		fab = root.findViewById(R.id.fab);

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Jumps straight back to the first row.
				layoutManager.scrollToPosition(0);

			}
		});

		final SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				LeaderBoard();
				LiveScores();
				// Refreshing is switched off right after both requests are enqueued, before either
				// reply arrives.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Remember the scroll position so the list can be restored after reloading
		savedPosition = layoutManager.findFirstVisibleItemPosition();
		View firstItem = recyclerView.getChildAt(0);
		// The offset is the first child's top edge relative to the top padding, negative when that
		// row is partly scrolled off. It is 0 when there is no child.
		savedOffset = (firstItem == null) ? 0 : firstItem.getTop() - recyclerView.getPaddingTop();
		Log.i("top", String.valueOf(savedOffset));
		Log.i("index", String.valueOf(savedPosition));
		restoreScroll = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume and applies the saved scroll position once onPause has run.
		LeaderBoard();
	}


	public void LiveScores()
	{
		// The request is keyed by the session's user id and the current match key.
		apiImplementor.getlivescores(session.getUserId(),HelpingClass.getMatchKey()).enqueue(new Callback<ArrayList<liveScoresGeSet>>() {
			@Override
			public void onResponse(@NonNull Call<ArrayList<liveScoresGeSet>> call, @NonNull Response<ArrayList<liveScoresGeSet>> response) {


				Log.i(logTag, "Number of movies received: complete");
				Log.i(logTag, "Number of movies received: "+response.toString());

				if(response.code()==200){
					ArrayList<liveScoresGeSet> data;
					Log.i(logTag, "Number of movies received: " + response.body().size());

					data = response.body();
					team1Name.setText(HelpingClass.getTeam1());
					team2Name.setText(HelpingClass.getTeam2());
					// Only the first score record is read. Scores show as runs-wickets (for
					// example "145-3") and overs appear in parentheses.
					team1Score.setText(data.get(0).getTeam1_Totalruns()+"-"+data.get(0).getTeam1_Totalwickets());
					team2Score.setText(data.get(0).getTeam2_Totalruns()+"-"+data.get(0).getTeam2_Totalwickets());
					team1Overs.setText(" ("+data.get(0).getTeam1_Totalovers()+")");
					team2Overs.setText(" ("+data.get(0).getTeam2_Totalovers()+")");
					// An empty winning status hides the status view; any other value shows it and
					// its text.
					if(data.get(0).getWinning_Status().equals(""))
						matchStatus.setVisibility(View.GONE);
					else {
						matchStatus.setVisibility(View.VISIBLE);
						matchStatus.setText(data.get(0).getWinning_Status());
					}

				}

				else {
					Log.i(logTag, "Responce code " + response.code());
					// Retry here reruns only LiveScores, not the leaderboard.
					AlertDialog.Builder alerBox = new AlertDialog.Builder(context);
					alerBox.setTitle("Something went wrong");
					alerBox.setCancelable(false);
					alerBox.setMessage("Something went wrong, Please try again");


					alerBox.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							LiveScores();
						}
					});

					alerBox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					alerBox.show();

				}
			}

			@Override
			public void onFailure(@NonNull Call<ArrayList<liveScoresGeSet>> call, @NonNull Throwable t) {
				if (getContext() != null)
					Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_SHORT).show();

				Log.i(logTag, t.toString());
			}
		});
	}
}
