/*
 * Shows a list of matches handed in through newInstance, latest start first, or an empty-state
 * layout when there are none. It also has a button that restarts at the match list screen. The
 * list is stored by reference in setMatches and only read in onCreateView, so newInstance must
 * supply it before the view is built.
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
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telbevex.app.Activity.MatchListActivity;
import com.telbevex.app.Adapter.matchListAdapter;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.GetSet.MatchListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LiveMatchFragment extends Fragment {
    public Context context;
    public GlobalVariables globalVariables;
    public ArrayList<MatchListGetSet> matches;
    public LinearLayout noMatchLayout;
    public ListView listView;
    public Button joinContestButton;

    /**
     * If the framework recreates this fragment through the empty constructor, matches stays null
     * and the empty-state layout is shown.
     */
    public static LiveMatchFragment newInstance(ArrayList<MatchListGetSet> s) {
        LiveMatchFragment fragment = new LiveMatchFragment();
        fragment.setMatches(s);
        return fragment;
    }
    public final void setMatches(ArrayList<MatchListGetSet> s) {
        this.matches = s;
    }
    public LiveMatchFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_match, container, false);
        context = getActivity();

        globalVariables = (GlobalVariables) context.getApplicationContext();
        noMatchLayout = view.findViewById(R.id.noMatch);
        listView = view.findViewById(R.id.matchList);
        joinContestButton = view.findViewById(R.id.joinCOntest);
        // finishAffinity closes this activity together with the activities under it that share its
        // affinity, so the match list screen is started in their place.
        joinContestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MatchListActivity.class));
                ((Activity)context).finishAffinity();
            }
        });
        if (matches != null && matches.size() > 0) {
            // Sorts the caller's own list in place. The compare arguments are swapped, so a later
            // getTime_start comes first: if B starts after A, the order is B, A.
            Collections.sort(matches, new Comparator<MatchListGetSet>() {
                @Override
                public int compare(MatchListGetSet matchListGetSet, MatchListGetSet matchListGetSet2) {
                    return matchListGetSet2.getTime_start().compareTo(matchListGetSet.getTime_start());
                }
            });
            // The adapter receives the sorted list itself, not a copy.
            listView.setAdapter(new matchListAdapter(context, "1", matches));
        } else {
            listView.setVisibility(View.GONE);
            noMatchLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
