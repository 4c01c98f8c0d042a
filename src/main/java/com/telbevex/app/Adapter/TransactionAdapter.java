/*
 * Shows transaction history rows in a RecyclerView, each with date, amount, type, team and
 * transaction id, plus a details section the user opens or closes by tapping the row.
 * onCreateViewHolder inflates transaction_history_row, and MyViewHolder looks up its views once.
 * onBindViewHolder fills them from the TransactionHistory at that position and wires the tap
 * toggle. The list given to the constructor is held by reference, so counting and binding read it
 * as it currently stands.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.R;
import com.telbevex.app.model.TransactionHistory;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date,creditText,matchName,otherTeam,transactionId,teamName,status,typeOfTransaction;
        public final LinearLayout infoLayout;
        public final ImageView expandIcon;

        public MyViewHolder(View view) {
            super(view);
            infoLayout = view.findViewById(R.id.infoLL);
            expandIcon = view.findViewById(R.id.expand);
            creditText = view.findViewById(R.id.credit);
            matchName = view.findViewById(R.id.matchName);
            otherTeam = view.findViewById(R.id.otherTeam);
            transactionId = view.findViewById(R.id.transactionID);
            teamName = view.findViewById(R.id.teamName);
            date = view.findViewById(R.id.date);
            status = view.findViewById(R.id.status);
            // The status line is hidden here, once per holder, and nothing in this adapter makes
            // it visible again.
            status.setVisibility(View.GONE);
            typeOfTransaction = view.findViewById(R.id.typeOfTran);
        }
    }

    public ArrayList<TransactionHistory> transactions;

    public TransactionAdapter(Context context, ArrayList<TransactionHistory> list) {
        this.transactions = list;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_history_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A horizontal gradient between two fixed colors over the first 90 pixels; CLAMP paints
        // any text past 90 pixels in the end color.
        final Shader textShader = new LinearGradient(0, 0, 90  , 0,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        holder.creditText.getPaint().setShader(textShader);
        holder.creditText.setTextColor(context.getResources().getColor(R.color.grad1));

        holder.date.setText(transactions.get(position).getDate_time());
        // The amount is shown as the rupee sign and a space before the value, e.g. 250 becomes "₹
        // 250".
        holder.creditText.setText("₹ "+transactions.get(position).getAmount());
        holder.typeOfTransaction.setText(transactions.get(position).getType());
        // Only status 1 reads as Success; every other value, including 0, reads as Pending.
        if(transactions.get(position).getStatus()==1){
            holder.status.setText("Status: Success");
        }else{
            holder.status.setText("Status: Pending");
        }
        // containsIgnoreCase matches the word anywhere in the type and returns false for a null
        // type, so such rows take the plain team branch.
        if(StringUtils.containsIgnoreCase(transactions.get(position).getType(),"Commission")){
            holder.teamName.setText("Team Name : "+transactions.get(position).getTeamname());
            // Both branches set matchName's visibility because holders are recycled; without the
            // GONE in the else branch, a row could keep the match line of an earlier commission
            // row.
            holder.matchName.setVisibility(View.VISIBLE);
            holder.matchName.setTextSize(12);
            holder.matchName.setText("Match : "+transactions.get(position).getMatchname());
        }else{
            holder.teamName.setText("Team : "+transactions.get(position).getTeam());
            holder.matchName.setVisibility(View.GONE);
        }
                holder.transactionId.setText("Transaction id: "+ transactions.get(position).getTxnid());

        // Every bind starts collapsed, so a recycled holder never carries another item's expanded
        // state; the click listener then flips the section and its icon together.
        holder.infoLayout.setVisibility(View.GONE);
        holder.expandIcon.setImageResource(R.drawable.ic_expand_white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.infoLayout.getVisibility()== View.VISIBLE){
                    holder.infoLayout.setVisibility(View.GONE);
                    holder.expandIcon.setImageResource(R.drawable.ic_expand_white);
                }else {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    holder.expandIcon.setImageResource(R.drawable.ic_collapse_white);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
