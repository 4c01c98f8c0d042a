/*
 * Shows each string of the given array as one row of the spinner_text layout, in Roboto Regular,
 * with one row per array element.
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

public class SpinnerAdapter extends BaseAdapter{

	public Context context;
	/**
	 * Held as passed; a null array fails in getCount, and an empty one yields no rows.
	 */
	public String[] items;
	
	public SpinnerAdapter(Context context,String[] items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.length;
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
         // A fresh view is inflated per call, so updatedView is never reused and every row is
         // built from scratch.
         View view = inflater.inflate(R.layout.spinner_text, null);

         TextView t=(TextView)view.findViewById(R.id.spinnerText);
         t.setText(items[position]);
         t.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));

         return view;
	}

}
