/*
 * Lists promo codes, each row showing the code, the bonus offer and its expiry date. Every share
 * tap goes to one listener supplied by the host. Rows are reused when the ListView hands back a
 * view, so the labels and the share click handler are set again on every getView call.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.GetSet.PromoGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class PromoAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PromoGetSet> promos;
    public onStoragePermissionListener listener;

    /**
     * Implemented by the host and called with no arguments, so it is not told which promo row was
     * tapped.
     */
    public interface onStoragePermissionListener {
        void onShareClick();
    }

    public PromoAdapter(Context context, ArrayList<PromoGetSet> promos, onStoragePermissionListener listener) {
        this.context = context;
        this.promos = promos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return promos.size();
    }

    @Override
    public Object getItem(int i) {
        return promos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.promo_list, viewGroup, false);
        }
        TextView code = view.findViewById(R.id.promocode);
        TextView amount = view.findViewById(R.id.amount);
        TextView expire = view.findViewById(R.id.expire);

        code.setText(promos.get(i).getPromocode());
        // Example: an amount of 500 and a bonus of 50 give "Add ₹500, get ₹50 bonus"; the values
        // are joined exactly as the getters return them.
        amount.setText("Add \u20B9" + promos.get(i).getAmount() + ", get \u20B9" + promos.get(i).getBonus() + " bonus");
        expire.setText("Valid till " + promos.get(i).getExpire());
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick();
            }
        });
        return view;
    }
}
