/*
 * Shows each multiplier value with an "x" suffix (2 becomes "2x") and lets the user pick one by
 * tapping. The selection lives in the multiplierGetSet objects themselves. A tap clears every flag
 * and sets the tapped one, then notifyDataSetChanged rebinds all rows so their colors follow the
 * flags. After any tap, exactly one item is selected.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.GetSet.multiplierGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class balance_multiplierAdapter extends RecyclerView.Adapter<balance_multiplierAdapter.MultiplierViewHolder> {
    public Context context;
    public ArrayList<multiplierGetSet> multipliers;

    public balance_multiplierAdapter(Context context, ArrayList<multiplierGetSet> multipliers) {
        this.context = context;
        this.multipliers = multipliers;
    }

    @NonNull
    @Override
    public balance_multiplierAdapter.MultiplierViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MultiplierViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multiplier_single, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final balance_multiplierAdapter.MultiplierViewHolder holder, final int position) {
        holder.multiplierText.setText(multipliers.get(position).getValue() + "x");
        // Selected rows get white text on an accent-tinted background. Other rows get accent text,
        // and their tint is cleared with null, which must be reset because holders are recycled.
        if (multipliers.get(position).isSelected()) {
            holder.multiplierText.setTextColor(context.getColor(R.color.white));
            holder.multiplierText.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.colorAccent)));
        } else {
            holder.multiplierText.setTextColor(context.getColor(R.color.colorAccent));
            holder.multiplierText.setBackgroundTintList(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with values 1, 2, 3 and 2 selected, tapping 3 clears all three flags,
                // then marks the third item, leaving only it selected.
                for (multiplierGetSet m : multipliers) {
                    m.setSelected(false);
                }
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so each listener is replaced with one holding a fresh position.
                multipliers.get(position).setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return multipliers.size();
    }

    public class MultiplierViewHolder extends RecyclerView.ViewHolder {
        public TextView multiplierText;

        public MultiplierViewHolder(@NonNull View itemView) {
            super(itemView);
            multiplierText = itemView.findViewById(R.id.multi);
        }
    }
}
