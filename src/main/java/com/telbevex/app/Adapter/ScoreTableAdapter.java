/*
 * Displays one fantasy scorecard row per list entry. getCount reports the list size, and getView
 * inflates a fresh table_row layout for each position. It then fills fifteen TextViews from the
 * fantasyScorecardGetSet at that index. The adapter keeps the list reference it was given, so the
 * list's size and contents at draw time decide what appears.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.GetSet.fantasyScorecardGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class ScoreTableAdapter extends BaseAdapter{

	public Context context;
	/**
	 * Backing list for the rows; getCount reads its size, so a null list fails on the first count
	 * and an empty one yields no rows.
	 */
	public ArrayList<fantasyScorecardGetSet> scorecards;

	public ScoreTableAdapter(Context context,ArrayList<fantasyScorecardGetSet> scorecards) {
		this.context = context;
		this.scorecards = scorecards;
	}
	
	@Override
	public int getCount() {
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
	public View getView(int position, View updatedView, ViewGroup viewGroup) {
		 LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // A new row is inflated on every call and updatedView is ignored, so nothing from an
         // earlier row's views carries over into this one.
         View view = inflater.inflate(R.layout.table_row, null);

         TextView playerName=(TextView)view.findViewById(R.id.playerName);
		TextView startingPoint=(TextView)view.findViewById(R.id.startingPoint);
		TextView runPoints=(TextView)view.findViewById(R.id.runPoints);
		TextView fourPoints=(TextView)view.findViewById(R.id.fourPoints);
		 TextView sixPoints=(TextView)view.findViewById(R.id.sixPoints);
		 TextView strikeRatePoints=(TextView)view.findViewById(R.id.strikeRatePoints);
		 TextView points50=(TextView)view.findViewById(R.id.points50);
		 TextView duckPoints=(TextView)view.findViewById(R.id.duckPoints);
		 TextView wicketsPoints=(TextView)view.findViewById(R.id.wicketspoints);
		 TextView maidenPoints=(TextView)view.findViewById(R.id.maidenPoints);
		 TextView economyPoints=(TextView)view.findViewById(R.id.economypoints);
		 TextView bonusPoints=(TextView)view.findViewById(R.id.bonusPoints);
		 TextView catchPoints=(TextView)view.findViewById(R.id.catchPoints);
		 TextView stumpingPoints=(TextView)view.findViewById(R.id.stumpingPoints);
		 TextView totalPoint=(TextView)view.findViewById(R.id.totalPoint);
	
			playerName.setText(scorecards.get(position).getPlayername());
			// String.valueOf turns each getter's value into text whatever its type, and a null
			// object shows as the text null rather than throwing.
			startingPoint.setText(String.valueOf(scorecards.get(position).getStartingpoints()));
			runPoints.setText(String.valueOf(scorecards.get(position).getRuns()));
			fourPoints.setText(String.valueOf(scorecards.get(position).getFours()));
			sixPoints.setText(String.valueOf(scorecards.get(position).getSixs()));
			strikeRatePoints.setText(String.valueOf(scorecards.get(position).getStrike_rate()));
			// The points50 view is filled from getCentury, so the two must be changed together if
			// either meaning shifts.
			points50.setText(String.valueOf(scorecards.get(position).getCentury()));
			duckPoints.setText(String.valueOf(scorecards.get(position).getDuck()));
			wicketsPoints.setText(String.valueOf(scorecards.get(position).getWickets()));
			maidenPoints.setText(String.valueOf(scorecards.get(position).getMaidens()));
			economyPoints.setText(String.valueOf(scorecards.get(position).getEconomy_rate()));
			bonusPoints.setText(String.valueOf(scorecards.get(position).getBonus()));
			catchPoints.setText(String.valueOf(scorecards.get(position).getCatchpoints()));
			stumpingPoints.setText(String.valueOf(scorecards.get(position).getStumping()));
			totalPoint.setText(String.valueOf(scorecards.get(position).getTotal()));

        return view;
	}

}
