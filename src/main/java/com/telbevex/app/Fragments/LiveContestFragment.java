/*
 * Lists the contest matches handed to the constructor, newest start date first. When there are
 * none, it shows a no-match panel whose button opens MatchListActivity and finishes the current
 * task's activities. onResume restarts from MainActivity when HelpingClass holds no match list.
 */
package com.telbevex.app.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Adapter.contestListAdapter;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LiveContestFragment extends Fragment {


	public RecyclerView recyclerView;
	public GlobalVariables globalVariables;
	public ArrayList<ContestMatchListGetSet> matches;
	public Context context;
	public LinearLayout noMatchLayout;


	/**
	 * The list is kept by reference and sorted in place in onCreateView, so the caller's list is
	 * reordered as well.
	 */
	public LiveContestFragment(ArrayList<ContestMatchListGetSet> allContestList) {

		matches = allContestList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_contest, container, false);
		context = getActivity();
		globalVariables = (GlobalVariables) context.getApplicationContext();
		noMatchLayout = view.findViewById(R.id.noMatch);
		Button joinButton = view.findViewById(R.id.joinCOntest);
		// finishAffinity closes the host activity and the activities below it in the task that
		// share its affinity, so MatchListActivity is left as the new start point.
		joinButton.setOnClickListener(v->{
			startActivity(new Intent(context, MatchListActivity.class));
			((Activity)context).finishAffinity();
		});

		recyclerView = view.findViewById(R.id.matchList);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// A null or empty list leads to the else branch, which hides the list and shows the
		// no-match panel.
		if(matches!=null&&matches.size()>0) {

			// Newest start date first
			Collections.sort(matches, new Comparator<ContestMatchListGetSet>() {
				@Override
				public int compare(ContestMatchListGetSet o1, ContestMatchListGetSet o2) {

					// Comparing o2 to o1 reverses the natural order, so later start dates come
					// first.
					return o2.getStart_date().compareTo(o1.getStart_date());
				}
			});
			recyclerView.setAdapter(new contestListAdapter(context, "1", matches));
		}
		else{
			recyclerView.setVisibility(View.GONE);
			noMatchLayout.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (HelpingClass.getMatchList() == null) {
			startActivity(new Intent(getActivity(), MainActivity.class));
			getActivity().finishAffinity();
		}
	}

	/**
	 * With this constructor matches stays null, so onCreateView shows the no-match panel.
	 */
	public LiveContestFragment() {
	}

}
