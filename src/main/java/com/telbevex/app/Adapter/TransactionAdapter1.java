/*
 * Lists transaction groups in a RecyclerView, one row per newTransGetSet, showing the group's date
 * above a nested RecyclerView inflated from transaction_list1. Binding sets the date text and
 * gives the nested list a vertical LinearLayoutManager.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.GetSet.newTransGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class TransactionAdapter1 extends RecyclerView.Adapter<TransactionAdapter1.MyViewHolder> {
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public RecyclerView transactionList;
        public MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            transactionList = view.findViewById(R.id.transactionList);
        }
    }

    /**
     * Held by reference from the constructor; getItemCount and binding read its current size and
     * entries.
     */
    public ArrayList<newTransGetSet> newTransactions;

    public TransactionAdapter1(Context context, ArrayList<newTransGetSet> list) {
        this.newTransactions = list;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                     .inflate(R.layout.transaction_list1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        newTransactions.get(position).getList();
        holder.date.setText(newTransactions.get(position).getDate());

        // A LinearLayoutManager built this way lays items out vertically; a new one is set on each
        // bind, so a recycled row never shares a manager with another row.
        holder.transactionList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public int getItemCount() {
        return newTransactions.size();
    }
}
