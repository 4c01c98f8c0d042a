/*
 * Handles the reply to an email verification request made by MobileVarificationFragment. A 200
 * reply is stored in the fragment and the progress dialog is closed. A status of 1 in the first
 * element then opens OTP_UserActivity with type "email" and the address, while any other status
 * shows the server's message in a custom toast. Other response codes offer Retry or Cancel through
 * the listener classes, and a network failure only closes the progress dialog.
 */
package com.telbevex.app.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.app.Activity.OTP_UserActivity;
import com.telbevex.app.GetSet.VerifyMobileGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyEmailCallback implements Callback<ArrayList<VerifyMobileGetSet>> {
    /**
     * Everything is reached through the fragment's public fields, so its context, rootView and
     * progressDialog must be set when the reply arrives.
     */
    public final MobileVarificationFragment fragment;
    public final String emailAddress;

    public VerifyEmailCallback(MobileVarificationFragment fragment, String emailAddress) {
        this.fragment = fragment;
        this.emailAddress = emailAddress;
    }

    @Override
    public void onResponse(Call<ArrayList<VerifyMobileGetSet>> call, Response<ArrayList<VerifyMobileGetSet>> response) {
        Log.i(fragment.logTag, "Number of movies received: complete");
        Log.i(fragment.logTag, "Number of movies received: " + response.toString());
        if (response.code() == 200) {
            Log.i(fragment.logTag, "Number of movies received: " + response.body().size());
            fragment.verifyMobileResults = response.body();
            // The dialog is closed before the status is checked, so it goes away on both the OTP
            // path and the toast path.
            fragment.progressDialog.dismiss();
            if (fragment.verifyMobileResults.get(0).getStatus() == 1) {

                Intent i = new Intent(fragment.context, OTP_UserActivity.class);
                i.putExtra("type", "email");
                i.putExtra("email", emailAddress);
                fragment.context.startActivity(i);
            } else {
                LayoutInflater inflater = fragment.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast1,
                        fragment.rootView.findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText(fragment.verifyMobileResults.get(0).getMsg());

                Toast toast = new Toast(fragment.context);
                // The toast sits at the bottom, raised by 150 pixels.
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();

            }
        } else {
            Log.i(fragment.logTag, "Responce code " + response.code());
            AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.context);
            builder1.setTitle("Something went wrong");
            builder1.setCancelable(false);
            builder1.setMessage("Something went wrong, Please try again");
            // Retry sends a new request with the same address, and Cancel closes the progress
            // dialog.
            builder1.setPositiveButton("Retry", new RetryVerifyEmailListener(this));
            builder1.setNegativeButton("Cancel", new CancelVerifyEmailListener(this));
            builder1.show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<VerifyMobileGetSet>> call, Throwable t) {
        // Log error here since request failed
        Log.i(fragment.logTag, t.toString());
        fragment.progressDialog.dismiss();
    }
}
