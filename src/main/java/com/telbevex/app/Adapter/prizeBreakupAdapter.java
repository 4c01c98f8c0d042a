/*
 * Binds prize breakup rows for a RecyclerView. Each row shows an entry's start position as the
 * rank and its price after a rupee sign.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class prizeBreakupAdapter extends RecyclerView.Adapter<prizeBreakupAdapter.PrizeRowHolder> {

    public ArrayList<priceCardGetSet> prices;
    public Context context;

    public prizeBreakupAdapter(Context context, ArrayList<priceCardGetSet> prices){
        this.prices = prices;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeRowHolder holder, int position) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        df.applyPattern("##,##,###");
        holder.rankView.setText(prices.get(position).getStart_position());
        // The price is shown exactly as the getter returns it, with only the rupee sign added in
        // front.
        holder.amountView.setText("₹"+prices.get(position).getPrice());
    }

    @Override
    @NonNull
    public PrizeRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row root's layout params and
        // leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prize_breakup_row, parent, false);
        return new PrizeRowHolder(view);
    }
    @Override
    public int getItemCount() {
        // The row count follows the size of the list held by reference, so changes to the caller's
        // list show up once the adapter is notified.
        return prices.size();
    }

    public class PrizeRowHolder extends RecyclerView.ViewHolder{
        public TextView rankView, amountView;

        public PrizeRowHolder(View view) {
            super(view);
            // Both views are looked up once per holder, so binding only sets their text.
            rankView = (TextView) view.findViewById(R.id.rank);
            amountView = (TextView) view.findViewById(R.id.amountWon);
        }
    }

}
