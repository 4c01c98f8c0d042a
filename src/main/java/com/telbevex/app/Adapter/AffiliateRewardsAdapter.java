/*
 * Shows a list of Rewards in a RecyclerView, with one reward_card row per item. The adapter keeps
 * the list it is given. RecyclerView calls onCreateViewHolder to inflate a row and cache its three
 * TextViews, then calls onBindViewHolder to fill them from the item at that position.
 */
package com.telbevex.app.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.R;
import com.telbevex.app.model.Rewards;

import java.util.List;

public class AffiliateRewardsAdapter extends RecyclerView.Adapter<AffiliateRewardsAdapter.MyViewHolder> {

    /**
     * This holds the caller's list reference, not a copy, so changes to that list appear only
     * after the adapter is notified.
     */
    public List<Rewards> rewardList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView designation, refReq, rewards;

        public MyViewHolder(View view) {
            super(view);
            designation = view.findViewById(R.id.txt1);
            refReq = view.findViewById(R.id.refReq);
            rewards = view.findViewById(R.id.txtRec);
        }
    }

    public AffiliateRewardsAdapter(List<Rewards> rewardList) {
        this.rewardList = rewardList;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Rewards r = rewardList.get(position);
        holder.designation.setText(r.getDesignation());
        holder.refReq.setText(r.getRefReq());
        holder.rewards.setText(r.getReward());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reward_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return rewardList.size();
    }


}
