/*
 * Shows challenge categories in a RecyclerView through categoryListAdapter, together with a link
 * that opens AllChallengesActivity with the type "all". The categories, session and API come in
 * through newInstance, and onCreateView sums every category's contests for the link text. The
 * fragment is retained across configuration changes, so those fields remain set when its view is
 * rebuilt.
 */
package com.telbevex.app.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.AllChallengesActivity;
import com.telbevex.app.Adapter.categoryListAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.challenges_cat_getSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class WelcomeChallengeFragment extends GeneralFragment {

    public RecyclerView categoryRecycler;
    public TextView viewAllText;

    public Context activity;
    public ArrayList<challenges_cat_getSet> categories;
    public categoryListAdapter categoryAdapter;
    public LinearLayoutManager layoutManager;

    public static WelcomeChallengeFragment newInstance(UserSessionManager session, ApiInterface apiInterface, ArrayList<challenges_cat_getSet> categories) {
        WelcomeChallengeFragment fragment = new WelcomeChallengeFragment();
        fragment.setSessionManager(session);
        fragment.setApiInterface(apiInterface);
        fragment.setCategories(categories);
        return fragment;
    }

    // Override Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_welcome_challenge, container, false);

        // Initialize Variables
        activity = getActivity();
        // Retaining the instance keeps categories, session and apiImplementor, which are set only
        // by newInstance, when the activity is recreated on configuration changes.
        setRetainInstance(true);
        categoryRecycler = v.findViewById(R.id.ll);
        layoutManager = new LinearLayoutManager(activity);
        categoryRecycler.setLayoutManager(layoutManager);
        // The adapter shares the fragment's session and API so that its rows can make their own
        // calls.
        categoryAdapter = new categoryListAdapter(activity, session, apiImplementor, categories);
        categoryRecycler.setAdapter(categoryAdapter);
        int contestCount = 0;
        // Requires categories and each category's contest list to be non-null. Example: categories
        // with 3 and 4 contests give "View All 7 Contests".
        for (int i = 0;i < categories.size();i++) {
            contestCount = contestCount + categories.get(i).getContest().size();
        }
        viewAllText = v.findViewById(R.id.viewAllContest);
        viewAllText.setText("View All " + contestCount + " Contests");
        viewAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" extra is the only parameter passed to the all-challenges screen.
                activity.startActivity(new Intent(activity, AllChallengesActivity.class).putExtra("type","all"));
            }
        });
        return v;
    }

    public final void setCategories(ArrayList<challenges_cat_getSet> categories) {
        this.categories = categories;
    }
}
