/*
 * Fetches the notification list from the server as soon as the activity is created and shows it in
 * a ListView through NotificationAdapter. A non-cancelable progress dialog covers each request,
 * and both callbacks dismiss it. A non-200 reply opens an alert. Its Retry reshows the dialog and
 * repeats the request, while Cancel leaves the screen with an empty list.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevex.app.Adapter.NotificationAdapter;
import com.telbevex.app.GetSet.NotificationListGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends GeneralActivity {

    public ListView notificationList;
    public ArrayList<NotificationListGetSet> notifications;
    public String logTag = "Notification";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Notifications");

        notificationList = findViewById(R.id.notificationList);

        // The dialog must exist before the first request, because both callbacks of Notifications
        // dismiss it.
        progressDialog = new Dialog(NotificationActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Notifications();
    }

    public void Notifications() {
        apiImplementor.notificationdata().enqueue(new Callback<ArrayList<NotificationListGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<NotificationListGetSet>> call, Response<ArrayList<NotificationListGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // Each successful load sets a new adapter over the returned list, replacing
                    // anything shown before.
                    notifications = response.body();
                    notificationList.setAdapter(new NotificationAdapter(NotificationActivity.this, notifications));
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            Notifications();
                        }
                    });
                    // Cancel does nothing beyond closing the alert. The list stays empty, and the
                    // back button still works.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<NotificationListGetSet>> call, Throwable t) {
                // Failures such as no network are only logged. The dialog closes with no list and
                // no retry prompt.
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
