/*
 * Lists a player's past matches with short name, date, points and selection percentage, inflating
 * player_stats_list anew for each position and setting all four fields in Montserrat Regular read
 * from the assets. Data is reached only through the list by index, since getItem returns null and
 * every id is 0.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.GetSet.MatchStatsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class PlayerStatsAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<MatchStatsGetSet> matchStats;

    public PlayerStatsAdapter(Context context, ArrayList<MatchStatsGetSet> matchStats) {
        this.context = context;
        this.matchStats = matchStats;
    }

    @Override
    public int getCount() {
        return matchStats.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The incoming convertView is ignored, so every call inflates a new row and nothing from a
        // recycled row is reused.
        convertView = inflater.inflate(R.layout.player_stats_list, null);

        TextView matchName = convertView.findViewById(R.id.match_name);
        TextView matchDate = convertView.findViewById(R.id.match_date);
        TextView points = convertView.findViewById(R.id.points);
        TextView selectedBy = convertView.findViewById(R.id.selectedBy);

        // Typeface.createFromAsset reads the font file on each call, four times per row here.
        matchName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
        matchDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
        points.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
        selectedBy.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));

        matchName.setText(matchStats.get(position).getShort_name());
        matchDate.setText(matchStats.get(position).getMatchdate());
        // String.valueOf makes the points a String, so setText treats them as text and not as a
        // resource id.
        points.setText(String.valueOf(matchStats.get(position).getTotal_points()));
        selectedBy.setText(matchStats.get(position).getSelectper());

        return convertView;
    }
}
