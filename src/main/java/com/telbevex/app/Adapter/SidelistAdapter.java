/*
 * Builds the six-row side menu from two parallel arrays: icons holds string resources drawn as
 * icon-font glyphs, and titles holds the labels. getView pairs the entries found at the same
 * index.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.R;

public class SidelistAdapter extends BaseAdapter{
	
	public Context context;
	/**
	 * getCount uses this array's length, so titles must hold at least as many entries or getView
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int[] icons = {R.string.fa_star,R.string.fa_wallet,R.string.fa_users,R.string.fa_chart_area,R.string.fa_address_book,R.string.fa_power};
	public String[] titles = {"My Contests","My Accounts","Invite Friend","My Rankings","Personal Details","Log Out"};


	public SidelistAdapter(Context context) {
		this.context = context;

	}

	@Override
	public int getCount() {
		return icons.length;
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
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.sidelist_items, null);

		TextView icon=(TextView)view.findViewById(R.id.icon);
		TextView title=(TextView)view.findViewById(R.id.title);
		
		// Both typefaces are read from assets anew on each getView call.
		Typeface tf=Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
		Typeface tf1=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		
		title.setTypeface(tf1);
		title.setText(titles[position]);
		icon.setTypeface(tf);
		// setText with an int loads that string resource, whose glyph renders through the icon
		// font set just above.
		icon.setText(icons[position]);
		
		return view;
	}

}
