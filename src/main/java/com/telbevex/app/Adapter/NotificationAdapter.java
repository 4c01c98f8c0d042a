/*
 * Shows one row per notification with its title, message and time, inflating a new row from
 * notification_single on every getView call and reading fields straight from the list by position;
 * getItem gives null and every id is 0.
 */
package com.telbevex.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.app.GetSet.NotificationListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<NotificationListGetSet> notifications;

    public NotificationAdapter(Context context, ArrayList<NotificationListGetSet> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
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
        // The passed-in convertView is replaced, so recycled rows are never reused and each call
        // costs one inflation.
        convertView = inflater.inflate(R.layout.notification_single, null);

        TextView title = convertView.findViewById(R.id.title);
        TextView date = convertView.findViewById(R.id.date);
        TextView time = convertView.findViewById(R.id.time);

        // A null list element throws here.
        title.setText(notifications.get(position).getTitle());
        date.setText(notifications.get(position).getMessage());
        time.setText(notifications.get(position).getTime());

        return convertView;
    }
}
