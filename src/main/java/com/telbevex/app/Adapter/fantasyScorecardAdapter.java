/*
 * Supplies rows for a list or grid widget from fantasyScorecardGetSet entries, each showing a
 * player's name, points, selection figure and photo. getView inflates a new scorecard_list view on
 * every call rather than reusing the view passed in. Picasso then loads the photo, showing
 * player_default until the image arrives.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.app.GetSet.fantasyScorecardGetSet;
import com.telbevex.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class fantasyScorecardAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<fantasyScorecardGetSet> scorecards;

    public fantasyScorecardAdapter(Context context, ArrayList<fantasyScorecardGetSet> scorecards){
        this.context = context;
        this.scorecards = scorecards;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the scorecards list, which must be non-null.
        return scorecards.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout's own root layout attributes are not resolved against the
        // parent.
        View gridView = inflater.inflate(R.layout.scorecard_list, null);

        ImageView pImage = gridView.findViewById(R.id.playerImage);
        TextView pName = gridView.findViewById(R.id.playerName);
        TextView pPoints = gridView.findViewById(R.id.playerPoints);
        TextView selectPer = gridView.findViewById(R.id.selectper);

        pName.setText(scorecards.get(i).getPlayername());
        pPoints.setText(scorecards.get(i).getTotal());
        selectPer.setText(scorecards.get(i).getSelectper());
        Picasso.get().load(scorecards.get(i).getPlayerimage()).placeholder(R.drawable.player_default).into(pImage);


        return gridView;
    }


}
