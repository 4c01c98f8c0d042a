/*
 * Shows one row per partner with its code, number of referrals and commission, inflating
 * partner_stats_list anew for every position; the list is read by index, getItem returns null and
 * every id is 0.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.GetSet.mypartnerstatsGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class PartnerStatsAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<mypartnerstatsGetSet> partnerStats;

    public PartnerStatsAdapter(Context context, ArrayList<mypartnerstatsGetSet> partnerStats) {
        this.context = context;
        this.partnerStats = partnerStats;
    }

    @Override
    public int getCount() {
        return partnerStats.size();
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
        convertView = inflater.inflate(R.layout.partner_stats_list, null);

        TextView partnerCode = convertView.findViewById(R.id.partnerCode);
        TextView referals = convertView.findViewById(R.id.referals);
        TextView commission = convertView.findViewById(R.id.commision);

        partnerCode.setText(partnerStats.get(position).getPartnercode());
        // Appending "" turns the value into a String, so the CharSequence overload of setText runs
        // instead of the one taking a resource id.
        referals.setText(partnerStats.get(position).getTotalreferals() + "");
        // The commission goes out unformatted after a rupee sign, so 1500.5 shows as ₹ 1500.5.
        commission.setText("₹ " + partnerStats.get(position).getTotalcommission());

        return convertView;
    }
}
