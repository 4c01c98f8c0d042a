/*
 * Shows a user's contest matches sorted by start date, or a no-match panel when there are none.
 * The list comes in through the constructor and is sorted in place in onCreateView. It is then
 * handed to contestListAdapter with the fixed argument "0". A button opens MatchListActivity and
 * closes the host activity. onResume sends the user to MainActivity whenever HelpingClass holds no
 * match list.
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

public class upcomingContestFragment extends Fragment {

    public Context context;
    public GlobalVariables globalVars;
    public ArrayList<ContestMatchListGetSet> matches;
    public RecyclerView recyclerView;
    public LinearLayout noMatchLayout;

    /**
     * Stores the caller's list reference, not a copy, so the sort in onCreateView reorders that
     * same list for the caller too.
     */
    public upcomingContestFragment(ArrayList<ContestMatchListGetSet> matches){
        this.matches = matches;
    }

    /**
     * A fragment built or recreated through this constructor has a null matches list, so
     * onCreateView shows the no-match panel.
     */
    public upcomingContestFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_upcoming_contest, container, false);
        // context is the host activity; the click handler below relies on this when it casts it to
        // Activity.
        context = getActivity();
        globalVars = ((GlobalVariables) context.getApplicationContext());

        noMatchLayout = v.findViewById(R.id.noMatch);
        Button joinNowButton = v.findViewById(R.id.joinCOntest);
        joinNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After starting MatchListActivity, finishAffinity closes the host and the
                // activities below it in the task that share its affinity, so Back does not return
                // here.
                startActivity(new Intent(context, MatchListActivity.class));
                ((Activity) context).finishAffinity();
            }
        });

        recyclerView =  v.findViewById(R.id.matchList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        if(matches!=null && matches.size()>0) {
            // earliest matches first
            Collections.sort(matches, new Comparator<ContestMatchListGetSet>() {
                @Override
                public int compare(ContestMatchListGetSet contestMatchListGetSet, ContestMatchListGetSet t1) {
                    // Plain String comparison, so "9" sorts after "10"; the order is by time only
                    // when every start_date uses one fixed-width, largest-unit-first format. A
                    // null start_date on either side throws NullPointerException during the sort.
                    return contestMatchListGetSet.getStart_date().compareTo(t1.getStart_date());
                }
            });
            contestListAdapter adapter = new contestListAdapter(context, "0", matches);
            recyclerView.setAdapter(adapter);
        }else
        {
            // Runs for both a null and an empty list: the RecyclerView is hidden and the noMatch
            // layout shown, and no adapter is set.
            recyclerView.setVisibility(View.GONE);
            noMatchLayout.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // without cached match data, restart from the main screen
        if (HelpingClass.getMatchList() == null) {
            // Checked on every resume, including the first one right after onCreateView, so a
            // missing list redirects even before the user sees this screen.
            startActivity(new Intent(this.getActivity(), MainActivity.class));
            this.getActivity().finishAffinity();
        }
    }
}
