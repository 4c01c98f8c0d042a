/*
 * Displays one titled group of contests with a description and a link to the full list.
 * newInstance stores the session, the API interface, the contest list, the title and the
 * description in fields through setData. onCreateView then reads those fields to fill in the
 * title, the description and a list backed by ChallengeListAdapter2. Tapping the view-all link
 * opens AllChallengesActivity with the extra "type" set to "all".
 */
package com.telbevex.app.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.AllChallengesActivity;
import com.telbevex.app.Adapter.ChallengeListAdapter2;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class ChallengesFragment extends GeneralFragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<challengesGetSet> challenges;
    public TextView titleView, descriptionView, viewAllView;
    public String title, description;
    public int savedIndex = 0;
    public int savedOffset = 0;
    public boolean restoreScroll = false;
    public GlobalVariables globalVariables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges, container, false);
        // The context is taken from the hosting activity here, so it is set before the cast, the
        // layout manager and the adapter below use it.
        context = getActivity();

        // The cast requires the application object to be a GlobalVariables; otherwise it throws
        // ClassCastException.
        globalVariables = (GlobalVariables) context.getApplicationContext();
        recyclerView = view.findViewById(R.id.ll);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);

        // The title and description come from setData, so newInstance must run before the view is
        // created for these to show.
        titleView.setText(title);
        descriptionView.setText(description);

        viewAllView = view.findViewById(R.id.viewAllContest);

        viewAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AllChallengesActivity.class).putExtra("type", "all"));
            }
        });

        // The adapter wraps the same list that was passed to setData.
        ChallengeListAdapter2 adapter = new ChallengeListAdapter2(context,session,apiImplementor, challenges);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public static ChallengesFragment newInstance(UserSessionManager session, ApiInterface ai, ArrayList<challengesGetSet> challenges, String title, String description){
        ChallengesFragment frag = new ChallengesFragment();
        frag.setSessionManager(session);
        frag.setApiInterface(ai);
        frag.setData(challenges, title, description);
        return frag;
    }

    /**
     * Assigns the fields directly; the list is kept by reference. onCreateView reads all three
     * values, so this must run before the view is created.
     */
    public final void setData(ArrayList<challengesGetSet> challenges, String title, String description){
        this.challenges = challenges;
        this.title = title;
        this.description = description;
    }
}
