/*
 * Lists upcoming matches from the shared list in HelpingClass, ordered by order_no and, within
 * equal order_no, by ascending time_start. onCreateView reads the list again on every view
 * creation, so the list given to newInstance is replaced before it is displayed. onPause records
 * the list's scroll position and onResume applies it, so returning to this screen keeps the user's
 * place.
 */
package com.telbevex.app.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbevex.app.Adapter.matchListAdapter;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.MatchListGetSet;
import com.telbevex.app.GetSet.SeriesGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UpcomingMatchFragment extends Fragment {

    public ListView matchListView;

    public Context activity;
    public ArrayList<MatchListGetSet> matches;
    public ArrayList<SeriesGetSet> seriesList;
    public TextView noMatchText;
    public GlobalVariables globalVariables;
    /**
     * Set in onPause: the first visible row and its top edge relative to the list padding. They
     * are read only when hasSavedState is true.
     */
    public int savedFirstPosition;
    public int savedTop;
    public boolean hasSavedState = false; // Track when state has been saved

    public static UpcomingMatchFragment newInstance(ArrayList<MatchListGetSet> matches) {
        UpcomingMatchFragment fragment = new UpcomingMatchFragment();
        fragment.setMatches(matches);
        return fragment;
    }

    // Override Method
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_upcoming_match, container, false);

        // Initialize Variables
        activity = getActivity();
        globalVariables = (GlobalVariables) activity.getApplicationContext();
        noMatchText = v.findViewById(R.id.noMatch);
        // Overwrites any list passed to newInstance; HelpingClass is the source actually
        // displayed.
        matches = HelpingClass.getMatchList();
        matchListView = v.findViewById(R.id.matchList);

        if (matches == null) {
            matches = new ArrayList<>();
        }

        if (matches.size() > 0) {

            // The first pass sorts ascending by time_start string; the second pass keeps that
            // order within ties, because Collections.sort is stable. Example: A(order 2, "x1"),
            // B(1, "x3"), C(1, "x2") become A, C, B, then C, B, A.
            Collections.sort(matches,new Comparator<MatchListGetSet>() {
                @Override
                public int compare(MatchListGetSet u1, final MatchListGetSet u2) {
                    String ss1 = u1.getTime_start();
                    String ss2 = u2.getTime_start();

                    return ss1.compareTo(ss2);
                }
            });

            // Orders by order_no ascending with explicit comparisons rather than subtraction, so
            // large values cannot overflow the int result.
            Collections.sort(matches,new Comparator<MatchListGetSet>() {
                @Override
                public int compare(MatchListGetSet u1, final MatchListGetSet u2) {
                    if (u1.getOrder_no() < u2.getOrder_no()) {
                        return -1;
                    } else if (u1.getOrder_no() > u2.getOrder_no()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // Mode "0" selects this adapter's upcoming-match display; the result screens pass "2".
            matchListAdapter adapter = new matchListAdapter(activity, "0", matches);
            matchListView.setAdapter(adapter);
        } else {
            matchListView.setVisibility(View.GONE);
            noMatchText.setVisibility(View.VISIBLE);
        }

        seriesList = globalVariables.hc.getSeriesList();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        savedFirstPosition = matchListView.getFirstVisiblePosition();
        View firstChild = matchListView.getChildAt(0);
        // No visible child, as with an empty list, gives offset 0.
        savedTop = (firstChild == null) ? 0 : (firstChild.getTop() - matchListView.getPaddingTop());
        hasSavedState = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasSavedState) {
            // Restores the row and pixel offset saved in onPause; skipped on the first resume,
            // when nothing has been saved yet.
            matchListView.setSelectionFromTop(savedFirstPosition, savedTop);
        }

    }

    public final void setMatches(ArrayList<MatchListGetSet> matches) {
        this.matches = matches;
    }
}
