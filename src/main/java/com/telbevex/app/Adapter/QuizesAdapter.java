/*
 * Binds quiz entries to quiz_list rows in a RecyclerView, showing each quiz's prize, entry fee,
 * spots filled out of the total, and winners. Each holder looks up its four TextViews once in its
 * constructor, so binding only sets text and a click handler. Tapping any row starts
 * QuizPlayActivity with an Intent that carries no quiz data.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.QuizPlayActivity;
import com.telbevex.app.GetSet.QuizListGetSet;
import com.telbevex.app.GetSet.QuizesGetSet;
import com.telbevex.app.R;

import java.util.List;

public class QuizesAdapter extends RecyclerView.Adapter<QuizesAdapter.QuizHolder> {
    public Context context;
    public List<QuizesGetSet> quizes;

    public QuizesAdapter(Context context, List<QuizesGetSet> quizes, QuizListGetSet matchInfo) {
        this.context = context;
        this.quizes = quizes;
    }

    @Override
    @NonNull
    public QuizHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuizHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quiz_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuizHolder holder, int position) {
        QuizesGetSet quiz = quizes.get(position);
        holder.prize.setText("₹" + quiz.prize);
        holder.entryFee.setText("₹" + quiz.entryFee);
        // Example: 12 joined out of 50 total shows "12/50".
        holder.spots.setText(quiz.joined + "/" + quiz.totalJoins);
        holder.winners.setText(quiz.winners);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, QuizPlayActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizes.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. The view
     * lookups run once for each inflated row.
     */
    public class QuizHolder extends RecyclerView.ViewHolder {
        public TextView prize, entryFee, spots, winners;

        public QuizHolder(View view) {
            super(view);
            prize = view.findViewById(R.id.prize);
            entryFee = view.findViewById(R.id.entryFee);
            spots = view.findViewById(R.id.spots);
            winners = view.findViewById(R.id.winners);
        }
    }
}
