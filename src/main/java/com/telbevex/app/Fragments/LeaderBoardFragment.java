/*
 * Shows the teams that joined the current challenge as a leaderboard that grows while scrolling.
 * When the view is created, LeaderBoard fetches the teams through apiImplementor for
 * HelpingClass.getChallengeId(). It keeps the full list in allTeams and the first 50 in teams,
 * stores both in HelpingClass, and hands them to setData. setData binds teams to a
 * LeaderBoardAdapter and attaches scroll listeners that toggle the fab and append further chunks
 * of 50 from allTeams. onResume sends the user back to ContestDetailsActivityNew when HelpingClass
 * has no price card.
 */
package com.telbevex.app.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.ContestDetailsActivityNew;
import com.telbevex.app.Adapter.LeaderBoardAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.LeagueDetailsGetSet;
import com.telbevex.app.GetSet.teamsGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.LeaderBoardData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardFragment extends GeneralFragment {

	public Context activityContext;
	public LeaderBoardAdapter adapter;
	public ArrayList<teamsGetSet> teams,allTeams;
	public ArrayList<LeagueDetailsGetSet> leagueDetails;
	public String logTag = "Leaderboard data";
	public RecyclerView recyclerView;
	public ApiInterface apiInterface;
	public CircleImageView fab;
	public TextView title;
	public int teamCount =0;
	public Boolean isEnabled;
	/**
	 * The values passed here are held in fields and later given to each LeaderBoardAdapter. When
	 * the framework recreates the fragment it calls the no-argument constructor instead, so these
	 * fields stay unset.
	 */
	public LeaderBoardFragment(ApiInterface apiInterface, ArrayList<LeagueDetailsGetSet> leagueDetails,Boolean isEnabled) {
		this.apiInterface = apiInterface;
		this.leagueDetails = leagueDetails;
		this.isEnabled = isEnabled;
	}

	public void  LeaderBoard() {

		Log.i("url", "api/livescores?");
		apiImplementor.joinedTeams(HelpingClass.getChallengeId()).enqueue(new Callback<LeaderBoardData>() {
			@Override
			public void onResponse(@NonNull Call<LeaderBoardData> call, @NonNull Response<LeaderBoardData> response) {


				// Only a 200 reply whose status is 1 and whose list is non-null takes the normal
				// path. teamCount keeps the full total for the title, not the number of rows
				// shown.
				if(response.code()==200){
					LeaderBoardData data = response.body();
					if(data.getStatus()==1)
					{
						allTeams = data.getData();
						if(allTeams!=null){
							teamCount = allTeams.size();
							// Show the first 50 teams, the rest is loaded while scrolling
							if(allTeams.size()>50){
								// The subList is copied into a new ArrayList, so later appends
								// grow teams without touching allTeams. For 120 teams this shows
								// 50 rows and holds back 70.
								teams = new ArrayList<>(allTeams.subList(0,50));
							}
							else{
								// With 50 or fewer teams both fields refer to the same list, so
								// the append listener's size check is false and nothing more is
								// loaded.
								teams = allTeams;
							}
							HelpingClass.setTeamsList(teams);
							HelpingClass.setTeamListOriginal(allTeams);

							setData(teams,allTeams);
						}
					}
					else{
						// With any status other than 1 the list is empty, so setData draws
						// nothing. allTeams keeps whatever an earlier call stored.
						teams = new ArrayList<>();
						HelpingClass.setTeamsList(teams);
						HelpingClass.setTeamListOriginal(allTeams);
						setData(teams,allTeams);
					}
				}
				else{
					Log.i(logTag, "Responce code "+response.code());

				}
			}
			@Override
			public void onFailure(@NonNull Call<LeaderBoardData> call, @NonNull Throwable t) {

				Log.i(logTag, t.toString());
			}
		});
	}





	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


		View rootView = inflater.inflate(R.layout.leaderboard_fragment, container, false);

		activityContext = getActivity();
		recyclerView = rootView.findViewById(R.id.leardboard);
		fab = rootView.findViewById(R.id.fab);
		title = rootView.findViewById(R.id.t6);
		session = new UserSessionManager(activityContext);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		LeaderBoard();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (HelpingClass.getPriceCard() == null) {
			startActivity(new Intent(getActivity(), ContestDetailsActivityNew.class));
			getActivity().finishAffinity();
		}
	}

	public void setData(ArrayList<teamsGetSet> teams, ArrayList<teamsGetSet> allTeams)
	{

		// Nothing is bound unless the list has at least one entry and that first entry's user id
		// is non-zero.
		if(teams.size()>=1&&teams.get(0).getUserid()!=0){
			title.setText("ALL TEAMS ("+teamCount+")");
			adapter = new LeaderBoardAdapter(activityContext,session,apiInterface,teams,leagueDetails,isEnabled);
			recyclerView.setAdapter(adapter);




			// setOnScrollListener replaces any listener set this way before, while
			// addOnScrollListener below adds to a separate list. The fab shows on a downward
			// scroll (dy > 0) and hides on any other scroll event.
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
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// canScrollVertically(1) is false once the list cannot move further down,
					// which means the last row has been reached.
					if (!recyclerView.canScrollVertically(1) && allTeams.size()>teams.size()) {

						int limit;
						// Example with 120 teams: at 50 shown, 70 remain, so limit is 100. At 100
						// shown, 20 remain and the else branch gives 100 + 20 = 120, which loads
						// the rest.
						if(allTeams.size()-teams.size()>=50)
							limit = teams.size()+50;
						else
							limit = teams.size() + allTeams.size()-teams.size();
						for(int i=teams.size();i<limit;i++){
							teams.add(allTeams.get(i));
						}
						// Redraws the list so the rows just appended to teams appear.
						adapter.notifyDataSetChanged();

					}
				}
			});

		}

	}

	/**
	 * Used by the framework when it recreates the fragment; every field then keeps its default
	 * value.
	 */
	public LeaderBoardFragment() {
	}
}
