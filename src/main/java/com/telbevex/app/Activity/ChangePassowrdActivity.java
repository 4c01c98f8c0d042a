/*
 * Lets the signed-in user change their password. The submit handler checks the three fields in
 * order and stops at the first failure. Only when every check passes does it show a non-cancelable
 * progress dialog and call ChangePassword, which sends the user id and the old and new passwords.
 * A status of "1" shows a toast and closes the screen; any other status shows a different toast
 * and keeps it open. Network failures and non-200 codes open retry dialogs, and the single
 * progressDialog field is shown and dismissed by the submit handler, the callbacks and their
 * buttons.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePassowrdActivity extends GeneralActivity {

    public TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    /**
     * Holds the body of the latest 200 response; only its first element is read.
     */
    public ArrayList<msgStatusGetSet> statusList;
    public Button submitButton;
    public String logTag = "Change Password";
    /**
     * A new dialog is built on each valid submit; retries then show or dismiss that same instance.
     */
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passowrd);

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePassowrdActivity.this.finish();
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("Change Password");

        oldPasswordLayout = (TextInputLayout) findViewById(R.id.oldPassword);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.newPassword);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.cPassword);


        submitButton = (Button) findViewById(R.id.btnPassword);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing all three errors first means only the field that fails this time shows
                // a message.
                oldPasswordLayout.setError(null);
                newPasswordLayout.setError(null);
                confirmPasswordLayout.setError(null);
                // The checks run in order: empty old, empty new, then confirm not equal to new.
                // For example, new "abc" with confirm "abd" fails only the third check. No
                // trimming is done, so a field holding only spaces counts as filled.
                if (oldPasswordLayout.getEditText().getText().toString().equals("")) {
                    oldPasswordLayout.setError("Please enter your old password");
                } else if (newPasswordLayout.getEditText().getText().toString().equals("")) {
                    newPasswordLayout.setError("Please enter your new password");
                } else if (!confirmPasswordLayout.getEditText().getText().toString().equals(newPasswordLayout.getEditText().getText().toString())) {
                    confirmPasswordLayout.setError("Your password and confirm password not matched");
                } else {
                    progressDialog = new Dialog(ChangePassowrdActivity.this);
                    // The transparent window background leaves only the progress_bg layout
                    // visible.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    // Non-cancelable, so the back key cannot close it while the request is
                    // running.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    ChangePassword();
                }
            }
        });
    }

    public void ChangePassword() {
        // The fields are read at call time, so a retry sends whatever they hold then. session and
        // apiImplementor are inherited from GeneralActivity.
        Call<ArrayList<msgStatusGetSet>> call = apiImplementor.ChangePassword(session.getUserId(), oldPasswordLayout.getEditText().getText().toString(), newPasswordLayout.getEditText().getText().toString());
        call.enqueue(new retrofit2.Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // The progress dialog is dismissed before the error dialog appears. Retry shows it
                // again before sending, and Cancel just closes the error dialog.
                progressDialog.dismiss();
                android.app.AlertDialog.Builder builder_network_error = new AlertDialog.Builder(ChangePassowrdActivity.this);
                builder_network_error.setTitle("Something went wrong");
                builder_network_error.setCancelable(false);
                builder_network_error.setMessage("Your password was not changed. Please check your connection and try again");
                builder_network_error.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        ChangePassword();
                    }
                });
                builder_network_error.setNegativeButton("Cancel", null);
                builder_network_error.show();
            }

            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    statusList = response.body();
                    Log.i(logTag, "bhaisahab: " + statusList.get(0).getStatus());

                    // Success is the string "1"; any other status, including other numbers, takes
                    // the second branch.
                    if (statusList.get(0).getStatus().equals("1")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(statusList.get(0).getMsg());
                        Toast toast = new Toast(getApplicationContext());
                        // Both toasts sit at the bottom, raised 150 pixels.
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                        // The toast uses the application context, so it stays visible after this
                        // screen finishes.
                        ChangePassowrdActivity.this.finish();
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText(statusList.get(0).getMsg());
                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                    // This runs in both branches. finish() does not stop the method, so the
                    // progress dialog is still dismissed after a success.
                    progressDialog.dismiss();
                } else {
                    // On a non-200 code the progress dialog stays visible under the error dialog.
                    // Retry resends while it is still showing, and Cancel is the step that
                    // dismisses it.
                    Log.i(logTag, "Responce code " + response.code());
                    android.app.AlertDialog.Builder builder_server_error = new AlertDialog.Builder(ChangePassowrdActivity.this);
                    builder_server_error.setTitle("Something went wrong");
                    builder_server_error.setCancelable(false);
                    builder_server_error.setMessage("Something went wrong, Please try again");

                    builder_server_error.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChangePassword();
                        }
                    });

                    builder_server_error.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });
                    builder_server_error.show();
                }
            }
        });
    }

}
