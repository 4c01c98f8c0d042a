/*
 * Shows contest categories in a RecyclerView. Each row has the category title and subtitle, a
 * contest count, and a nested RecyclerView of those contests driven by ChallengeListAdapter3.
 * Binding first drops contests the user already joined that allow rejoining and are running, then
 * uses the remaining count to decide which header and "View more" parts appear. Tapping "View
 * more", or the row when more than four contests remain, opens AllChallengesActivity for that
 * category. The session manager and API interface are passed through to each nested adapter.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevex.app.Activity.AllChallengesActivity;
import com.telbevex.app.Extras.ApiInterface;
import com.telbevex.app.Extras.GlobalVariables;
import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.challengesGetSet;
import com.telbevex.app.GetSet.challenges_cat_getSet;
import com.telbevex.app.R;

import java.util.ArrayList;
import java.util.Iterator;

public class categoryListAdapter extends RecyclerView.Adapter<categoryListAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle, totalContests, line, viewMore;
        public ImageView logo, icon;
        public RecyclerView contestsList;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            totalContests = view.findViewById(R.id.totalContests1);
            line = view.findViewById(R.id.line);
            viewMore = view.findViewById(R.id.viewMore);

            logo = view.findViewById(R.id.logo);
            icon = view.findViewById(R.id.icon);
            contestsList = view.findViewById(R.id.contestsList);
        }
    }

    public GlobalVariables globalVariables;
    public ArrayList<challenges_cat_getSet> list;
    public Context context;
    public String tag = getClass().getSimpleName();
    public UserSessionManager sessionManager;
    public ApiInterface apiInterface;


    public categoryListAdapter(Context context, UserSessionManager sessionManager, ApiInterface apiInterface, ArrayList<challenges_cat_getSet> list) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.apiInterface = apiInterface;
        this.list = list;
        // The application object must be a GlobalVariables, or this cast throws
        // ClassCastException.
        globalVariables = (GlobalVariables) context.getApplicationContext();
        Log.i(tag, String.format("categoryListAdapter(): list=%s", list));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contestlist, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position1) {
        holder.title.setText(list.get(position1).getCatname());
        holder.subtitle.setText(list.get(position1).getSub_title());
        // The same two-color horizontal gradient over the first 90 pixels, applied to the title's
        // paint so the glyphs take the gradient.
        final Shader textShader = new LinearGradient(0, 0, 90  , 0,
                new int[]{Color.parseColor("#880065"), Color.parseColor("#d70021")},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        holder.title.getPaint().setShader(textShader);
        holder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.shadeBlack));
        ArrayList<challengesGetSet> list1 = list.get(position1).getContest();
        // Removal goes through the iterator, because removing through the list inside a for-each
        // loop would throw ConcurrentModificationException. A contest is dropped only when rejoin,
        // thisjoined and is_running are all 1; the change is made to the list returned by
        // getContest, not to a copy made here.
        for(Iterator<challengesGetSet> iterator = list1.iterator(); iterator.hasNext();) {
            challengesGetSet c = iterator.next();
            if (c.getRejoin() == 1 && c.getThisjoined() == 1 && c.getIs_running() == 1) {
                iterator.remove();
            }

        }
        Log.i(tag,String.format("list1=%s", list1));
        // With no contests left, the title and subtitle are hidden. totalContests is set only
        // here, e.g. 3 remaining shows "3 Contests", but it stays hidden unless more than four
        // remain.
        if (list1.size() > 0) {
            holder.totalContests.setText(String.format("%s Contests", list1.size()));
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.GONE);
        }

        // More than four contests shows the "View more" parts with the surplus count: 7 contests
        // gives "View 3 More Contests".
        if (list1.size() > 4) {
            holder.viewMore.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.totalContests.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.viewMore.setText("View " + (list1.size() - 4) + " More Contests");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, AllChallengesActivity.class);
                    i.putExtra("type", list.get(position1).getCatname());
                    context.startActivity(i);
                }
            });
        } else {
            holder.viewMore.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.totalContests.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from keeping a row-tap handler bound
            // for an earlier category that had more contests.
            holder.itemView.setOnClickListener(null);
        }

        // Set on every bind; it can only be tapped while visible, which is when more than four
        // contests remain.
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, AllChallengesActivity.class);
                i.putExtra("type", list.get(position1).getCatname());
                context.startActivity(i);
            }
        });

        // A fresh vertical layout manager and nested adapter are built on each bind, so the inner
        // list always reflects this category's filtered contests.
        holder.contestsList.setLayoutManager(new LinearLayoutManager(context));

        ChallengeListAdapter3 adapter=new ChallengeListAdapter3(context, sessionManager, apiInterface, list1);
        holder.contestsList.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }
}
