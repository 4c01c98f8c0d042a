/*
 * Backs a ListView with one row per price-card entry, showing the entry's start position beside
 * its price with a rupee sign in front. A row is inflated from price_card_list only when no
 * recycled view is passed in, so every call reads the entry at index i again and overwrites both
 * labels.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.GetSet.priceCardGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class PriceCardAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<priceCardGetSet> prices;

    public PriceCardAdapter(Context context, ArrayList<priceCardGetSet> prices) {
        this.context = context;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int i) {
        return prices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they carry no identity once the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.price_card_list, viewGroup, false);
        }
        TextView rank = (TextView) view.findViewById(R.id.rank);
        TextView price = (TextView) view.findViewById(R.id.price);
        rank.setText(prices.get(i).getStart_position());
        price.setText("₹" + prices.get(i).getPrice());
        return view;
    }
}
