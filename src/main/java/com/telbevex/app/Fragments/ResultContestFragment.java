/*
 * Fetches declared matches from the server and lists them, newest start_date string first, in a
 * RecyclerView. onCreateView builds and shows a blocking progress dialog, wires the views and then
 * calls getDeclaredMatches; the Retrofit callback fills the list or shows the noMatch text, and in
 * every outcome dismisses that dialog. The callback therefore depends on progressDialog,
 * matchRecycler and noMatchText having been set first. onResume sends the user back to
 * MainActivity when the shared match list in HelpingClass is gone.
 */
package com.telbevex.app.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.MainActivity;
import com.telbevex.app.Adapter.contestListAdapter;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.HelpingClass;
import com.telbevex.app.GetSet.ContestMatchListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultContestFragment extends GeneralFragment {

    public RecyclerView matchRecycler;
    /**
     * Raw server body from the last successful call; matches is the list that is actually shown.
     */
    public ArrayList<ContestMatchListGetSet> responseMatches;

    /**
     * Host activity, stored as a Context for building the dialog and the adapter.
     */
    public Context activity;
    public ArrayList<ContestMatchListGetSet> matches;
    public TextView noMatchText;
    public GlobalVariables globalVariables;
    public Dialog progressDialog;

    public ResultContestFragment() {}

    /**
     * apiImplementor is inherited from GeneralFragment; the framework recreates fragments through
     * the no-argument constructor, which leaves both fields unset.
     */
    public ResultContestFragment(ArrayList<ContestMatchListGetSet> matches, ApiInterface apiInterface) {
        this.matches = matches;
        this.apiImplementor = apiInterface;
    }

    /**
     * Asynchronous; it must run after onCreateView, because the callback touches the views and the
     * progress dialog created there.
     */
    public void getDeclaredMatches() {
        Call<ArrayList<ContestMatchListGetSet>> responseCall = apiImplementor.getDeclaredMatches();
        responseCall.enqueue(new Callback<ArrayList<ContestMatchListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<ContestMatchListGetSet>> call, Response<ArrayList<ContestMatchListGetSet>> response) {

                // Any status other than 200 skips the list handling entirely, so the dialog is
                // dismissed and the screen keeps its initial state.
                if (response.code() == 200) {
                    responseMatches = response.body();
                    matches = new ArrayList<>();

                    if (responseMatches != null && responseMatches.size() > 0) {

                        // Only the first element's available status is checked, and it decides for
                        // the whole list: if that one is 0, matches stays empty and the noMatch
                        // text is shown even when later entries are nonzero.
                        if (responseMatches.get(0).getAvailable_status() != 0) {
                            matches = responseMatches;
                        }
                    }

                    if (matches != null && matches.size() > 0) {
                        // Sorts in place by plain String.compareTo with the arguments swapped, so
                        // the order is descending and lexicographic: start dates "b" and "a" end
                        // up as "b", "a".
                        Collections.sort(matches, new Comparator<ContestMatchListGetSet>() {
                            @Override
                            public int compare(ContestMatchListGetSet u1, final ContestMatchListGetSet u2) {
                                String ss1 = u1.getStart_date();
                                String ss2 = u2.getStart_date();

                                return ss2.compareTo(ss1);
                            }
                        });

                        // The "2" passed to the adapter is the same mode value that
                        // ResultMAtchFragment passes for its own list.
                        contestListAdapter adapter = new contestListAdapter(activity, "2", matches);
                        matchRecycler.setAdapter(adapter);
                    } else {
                        matchRecycler.setVisibility(View.GONE);
                        noMatchText.setVisibility(View.VISIBLE);
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<ContestMatchListGetSet>> call, Throwable t) {
                // On a network or parsing failure only the dialog is dismissed; neither the list
                // nor the noMatch text is changed.
                progressDialog.dismiss();
            }
        });
    }

    // Override Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_result_contest, container, false);

        // Initialize Variables
        activity = getActivity();
        progressDialog = new Dialog(activity);
        // A transparent window background leaves only the progress_bg layout visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);
        globalVariables = (GlobalVariables) activity.getApplicationContext();
        noMatchText = v.findViewById(R.id.noMatch);
        matchRecycler = v.findViewById(R.id.matchList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        matchRecycler.setLayoutManager(layoutManager);
        getDeclaredMatches();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null shared match list is treated as lost app state, so the user is restarted at
        // MainActivity and every activity in this task is finished.
        if (HelpingClass.getMatchList() == null) {
            this.startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finishAffinity();
        }
    }
}
