/*
 * Handles the reply to a feedback submission made from FeedbackActivity, and closes that
 * activity's progress dialog on every path. A 200 reply is stored in the activity's
 * messageStatuses, and the first entry's status picks which toast layout shows that entry's
 * message. Any other code, or a network failure, opens a non-cancelable Retry/Cancel dialog. The
 * Retry and Cancel listeners receive this callback, which carries the submitted title, category
 * and description.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.GetSet.MessageStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactCallback implements Callback<ArrayList<MessageStatusGetSet>> {

    public final FeedbackActivity feedbackActivity;
    /**
     * Kept from the submission. In the code here they leave the callback only through the
     * reference passed to RetryContactListener and CancelContactListener.
     */
    public final String title;
    public final String category;
    public final String description;

    @Override
    public void onFailure(Call<ArrayList<MessageStatusGetSet>> call, Throwable t) {
        // t.toString() gives the exception class and message, so the log line shows why the call
        // failed.
        Log.i(feedbackActivity.logTag, t.toString());
        // On failure the request is logged and the user is offered Retry or Cancel.
        feedbackActivity.progressDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(feedbackActivity);
        builder.setTitle("Something went wrong");
        // Because the dialog is non-cancelable, back and outside taps cannot close it, and the
        // user must pick Retry or Cancel.
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new RetryContactListener(this));
        builder.setNegativeButton("Cancel", new CancelContactListener(this));
        builder.show();
    }

    @Override
    public void onResponse(Call<ArrayList<MessageStatusGetSet>> call, Response<ArrayList<MessageStatusGetSet>> response) {
        Log.i(feedbackActivity.logTag, "Number of movies received: complete");
        Log.i(feedbackActivity.logTag, "Number of movies received: " + response.toString());
        // Only 200 counts as success; other 2xx codes, such as 201, take the error branch below.
        if (response.code() == 200) {
            Log.i(feedbackActivity.logTag, "Number of movies received: " + String.valueOf(response.body().size()));
            // The body replaces the activity's list outright, and only its first entry is read
            // afterwards.
            feedbackActivity.messageStatuses = response.body();
            // Status 1 shows custom_toast, and any other value, for example 0 or 2, shows
            // custom_toast1. Both show the server's message text.
            if (feedbackActivity.messageStatuses.get(0).getStatus()==1)
            {
                feedbackActivity.progressDialog.dismiss();
                LayoutInflater inflater = feedbackActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast,                                    (ViewGroup) feedbackActivity.findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText(feedbackActivity.messageStatuses.get(0).getMessage());

                Toast toast = new Toast(feedbackActivity.getApplicationContext());
                // The toast is placed bottom-centred, raised 150 pixels from the screen edge.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_SHORT);
                // setView with an inflated layout replaces the default toast view, so the Toast is
                // built by hand instead of with makeText.
                toast.setView(layout);
                toast.show();
            }
            else
            {
                LayoutInflater inflater = feedbackActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast1,                                    (ViewGroup) feedbackActivity.findViewById(R.id.toast_layout_root));

                TextView text = (TextView) layout.findViewById(R.id.text);
                text.setText(feedbackActivity.messageStatuses.get(0).getMessage());

                Toast toast = new Toast(feedbackActivity.getApplicationContext());
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
            // Both status branches reach this line, so the dialog is closed whichever toast
            // showed.
            feedbackActivity.progressDialog.dismiss();

        } else {
            feedbackActivity.progressDialog.dismiss();
            // Logs the status code, for example 500, before the error dialog opens.
            Log.i(feedbackActivity.logTag, "Responce code " + response.code());
            AlertDialog.Builder builder = new AlertDialog.Builder(feedbackActivity);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryContactListener(this));
            builder.setNegativeButton("Cancel", new CancelContactListener(this));
            builder.show();
        }
    }

    /**
     * Stores references only. The activity must create progressDialog before the call is enqueued,
     * because every path dismisses it.
     */
    public ContactCallback(FeedbackActivity feedbackActivity, String title, String category, String description) {
        this.feedbackActivity = feedbackActivity;
        this.title = title;
        this.category = category;
        this.description = description;
    }
}
