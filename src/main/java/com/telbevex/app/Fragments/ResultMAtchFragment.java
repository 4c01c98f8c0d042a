/*
 * Lists finished matches handed in through newInstance, sorted newest first by time_start, in a
 * ListView with matchListAdapter in mode "2". The sort and the choice between list and empty text
 * happen in onCreateView, so they run again each time the view is rebuilt.
 * Typeface.createFromAsset loads the Roboto font for the empty-state text.
 */
package com.telbevex.app.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbevex.app.Adapter.matchListAdapter;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.GetSet.MatchListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ResultMAtchFragment extends Fragment {

    public ListView matchListView;

    public Context activity;
    /**
     * The caller's list is stored by reference, and the sort in onCreateView reorders it in place
     * for the caller too.
     */
    public ArrayList<MatchListGetSet> matches;
    public TextView noMatchText;
    public GlobalVariables globalVariables;

    /**
     * The list is kept in a field; when it is missing, as after the system recreates the fragment,
     * onCreateView shows the noMatch text.
     */
    public static ResultMAtchFragment newInstance(ArrayList<MatchListGetSet> matches) {
        ResultMAtchFragment fragment = new ResultMAtchFragment();
        fragment.setMatches(matches);
        return fragment;
    }

    // Override Method

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_result_match, container, false);

        // Initialize Variables
        activity = getActivity();
        noMatchText = v.findViewById(R.id.noMatch);
        // Requires fonts/Roboto-Regular.ttf in the app's assets; Typeface.createFromAsset throws
        // if the file is missing.
        noMatchText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf"));
        globalVariables = (GlobalVariables) activity.getApplicationContext();
        matchListView = v.findViewById(R.id.matchList);

        if (matches != null && matches.size() > 0) {
            // Compares time_start strings with arguments swapped, giving a descending
            // lexicographic order: "b" before "a". A null time_start would throw here.
            Collections.sort(matches,new Comparator<MatchListGetSet>() {
                @Override
                public int compare(MatchListGetSet u1, final MatchListGetSet u2) {
                    String ss1 = u1.getTime_start();
                    String ss2 = u2.getTime_start();
                    return ss2.compareTo(ss1);
                }
            });
            matchListAdapter adapter = new matchListAdapter(activity, "2", matches);
            matchListView.setAdapter(adapter);
        } else {
            // Both the empty and the null case land here, hiding the list and showing the noMatch
            // text instead.
            matchListView.setVisibility(View.GONE);
            noMatchText.setVisibility(View.VISIBLE);
        }

        return v;
    }

    public final void setMatches(ArrayList<MatchListGetSet> matches) {
        this.matches = matches;
    }
}
