/*
 * Supplies a row inflated from captain_list for each entry in captains, without binding any data
 * to it, so every row shows the layout's default content.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telbevex.app.GetSet.captainListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class captainListAdapter_old extends BaseAdapter {
    public ArrayList<captainListGetSet> captains;
    public Context context;

    // Constructor
    public captainListAdapter_old(Context c,ArrayList<captainListGetSet> list) {
        this.context = c;
        captains = list;
    }

    /**
     * The row count tracks the list given to the constructor, which is held by reference.
     */
    public int getCount() {
        return captains.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.captain_list, null);
    }

}
