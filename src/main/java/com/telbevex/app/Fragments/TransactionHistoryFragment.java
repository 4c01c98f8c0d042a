/*
 * Shows a list of transactions given at construction in a RecyclerView through TransactionAdapter,
 * or the noMatch text when there are none. Nothing is fetched; the data is exactly what the
 * constructor received.
 */
package com.telbevex.app.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Adapter.TransactionAdapter;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.R;
import com.telbevex.app.model.TransactionHistory;

import java.util.ArrayList;

public class TransactionHistoryFragment extends GeneralFragment {

    /**
     * Non-scrolling list: nested scrolling is turned off in onCreateView.
     */
    public RecyclerView transactionRecycler;
    public TextView noMatchText;

    public Context activity;
    public ArrayList<TransactionHistory> transactions;
    public GlobalVariables globalVariables;

    /**
     * The no-argument constructor leaves transactions null; onCreateView then shows the empty
     * state.
     */
    public TransactionHistoryFragment(ArrayList<TransactionHistory> transactions) {
        this.transactions = transactions;
    }

    // Override Methods

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.transaction_history_fragment, container, false);

        // Initialize Variables
        transactionRecycler = v.findViewById(R.id.transactionRv);
        // With nested scrolling off, the list does not take part in scrolling by a
        // nested-scrolling parent.
        transactionRecycler.setNestedScrollingEnabled(false);
        activity = getActivity();
        noMatchText = v.findViewById(R.id.noMatch);
        globalVariables = (GlobalVariables) activity.getApplicationContext();
        transactionRecycler.setLayoutManager(new LinearLayoutManager(activity));

        if (transactions != null && transactions.size() > 0) {
            // The adapter receives the application context, not the activity.
            transactionRecycler.setAdapter(new TransactionAdapter(getActivity().getApplicationContext(),transactions));
        } else {
            // Used for both the null and the empty list.
            transactionRecycler.setVisibility(View.GONE);
            noMatchText.setVisibility(View.VISIBLE);
        }

        return v;

    }

    /**
     * Required by the framework, which recreates fragments through a public no-argument
     * constructor.
     */
    public TransactionHistoryFragment() {}
}
