/*
 * Sets up a RecyclerView adapter over a list of transaction history entries, with access to the
 * app's GlobalVariables. getItemCount returns 0 whatever the list holds, so RecyclerView never
 * asks this adapter to create or bind a row.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.R;
import com.telbevex.app.model.TransactionHistory;

import java.util.ArrayList;

public class transactionHistoryAdapter extends RecyclerView.Adapter<transactionHistoryAdapter.TransactionRowHolder> {

    public Context context;
    public GlobalVariables appGlobals;
    public ArrayList<TransactionHistory> transactions;
    public String logTag = "Transaction list";

    public transactionHistoryAdapter(Context context, ArrayList<TransactionHistory> transactions){
        this.context = context;
        this.transactions = transactions;
        // The application context must be a GlobalVariables, or the cast throws ClassCastException
        // while the adapter is being constructed.
        appGlobals = (GlobalVariables) context.getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionRowHolder holder, int position) {

    }

    @NonNull
    @Override
    public TransactionRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the match_list_new layout, and the holder looks up none of its views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_list_new, parent, false);
        return new TransactionRowHolder(view);
    }

    public class TransactionRowHolder extends RecyclerView.ViewHolder{

        public TransactionRowHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
