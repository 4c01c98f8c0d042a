/*
 * Fills a list of referral rewards: each row shows the number of referrals, the period and the
 * prize in rupees, with lifetime rewards drawn in bold. getView inflates allreward_list_item for
 * every position and formats both numeric fields through one English-locale DecimalFormat.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.Extras.UserSessionManager;
import com.telbevex.app.GetSet.getAllRewardsGetSet;
import com.telbevex.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class allRewardListAdapter extends BaseAdapter {

    public ArrayList<getAllRewardsGetSet> rewards;
    public Context context;
    public UserSessionManager sessionManager;


    // Constructor
    public allRewardListAdapter(Context c, ArrayList<getAllRewardsGetSet> list) {
        this.context = c;
        rewards = list;

    }

    public int getCount() {
        return rewards.size();

    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = mInflater.inflate(R.layout.allreward_list_item, null);
        sessionManager = new UserSessionManager(context);
        // Set the Text to the View
        NumberFormat format= NumberFormat.getInstance(Locale.ENGLISH);
        // format and decimalFormat are the same object, so the pattern applied next also governs
        // format.format below.
        DecimalFormat decimalFormat= (DecimalFormat) format;
        String pattern = "##,##,##,###";
        // DecimalFormat uses only the interval after the last grouping separator, so this pattern
        // groups by three: 1234567 prints as 1,234,567.
        decimalFormat.applyPattern(pattern);

        TextView noOfRef = (TextView) v.findViewById(R.id.num1);
        TextView time = (TextView) v.findViewById(R.id.time1);
        TextView price = (TextView) v.findViewById(R.id.price1);

        // The referral count and price arrive as strings parsed with Integer.parseInt, so a
        // non-numeric or out-of-int-range value throws NumberFormatException.
        noOfRef.setText(format.format(Integer.parseInt(rewards.get(position).getNo_of_referral())));

        // Only the exact string "Lifetime" takes this branch; any other value is treated as a day
        // count, e.g. "30" shows "30 Days".
        if(rewards.get(position).getTime().equals("Lifetime")) {
            time.setText("Lifetime");
            time.setTypeface(Typeface.DEFAULT_BOLD);
            price.setTypeface(Typeface.DEFAULT_BOLD);
            noOfRef.setTypeface(Typeface.DEFAULT_BOLD);
        }else
            time.setText(rewards.get(position).getTime()+" Days");
        price.setText("₹ "+format.format(Integer.parseInt(rewards.get(position).getPrice())));

        return v;
    }

}
