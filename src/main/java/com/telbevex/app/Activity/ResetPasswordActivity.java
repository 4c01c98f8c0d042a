/*
 * Lets a user set a new password using a reset token that arrives as an intent extra. Tapping the
 * button checks two things locally: the new password is not empty, and the confirmation matches
 * it. Only then does it show a progress dialog and call ChangePassword, which sends the token and
 * password through the inherited apiImplementor. The shared progressDialog field is created in
 * that click handler, so ChangePassword depends on it existing. A status of "1" leads to
 * LoginActivity, and non-200 replies offer a retry.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.telbevex.app.GetSet.msgStatusGetSet;
import com.telbevex.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends GeneralActivity {

    /**
     * Holds the last parsed reply body; only the first element's status is ever read.
     */
    public ArrayList<msgStatusGetSet> msgStatuses;

    
    public TextInputLayout newPasswordLayout;
    public TextInputLayout confirmPasswordLayout;
    public Button passwordButton;
    /**
     * Taken from the "Token" extra in onCreate and sent as the reset credential on every attempt,
     * including retries.
     */
    public String token;
    public String code;

    
    /**
     * Built fresh on each valid button tap before ChangePassword runs; the callbacks below show
     * and dismiss this instance.
     */
    public Dialog progressDialog;

    
    public String logTag = "Change Password";


    /**
     * Asynchronous: the field text is read when the call is made, so a retry sends whatever the
     * field holds at that moment.
     */
    public void ChangePassword() {
        apiImplementor.ResetPassword(token, newPasswordLayout.getEditText().getText().toString()).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {

                Log.i(logTag, "Number of movies received: complete");
                Log.i(logTag, "Number of movies received: " + response.toString());

                // Only HTTP 200 counts as a reply to inspect; any other code, such as 400 or 500,
                // goes to the retry dialog instead.
                if (response.code() == 200) {
                    Log.i(logTag, "Number of movies received: " + response.body().size());

                    msgStatuses = response.body();

                    // Status "1" means success; any other status just closes the progress dialog
                    // and leaves the user on the form with no message.
                    if (msgStatuses.get(0).getStatus().equals("1")) {
                        new SweetAlertDialog(ResetPasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Password Reset Successfully.")
                                .setContentText("Please login now")
                                .setConfirmButton("ok", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        progressDialog.dismiss();
                                        // finishAffinity removes this activity and those below it
                                        // in the task, so back from login cannot return to the
                                        // reset flow.
                                        startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
                                        finishAffinity();
                                    }
                                })
                                .show();
                    }
                    // Runs straight after the success alert is shown, so the spinner closes while
                    // the alert stays up.
                    progressDialog.dismiss();
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResetPasswordActivity.this);
                    builder.setTitle("Something went wrong");
                    builder.setCancelable(false);
                    builder.setMessage("Something went wrong, Please try again");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On this path the progress dialog was never dismissed, so retrying
                            // keeps it visible while the request repeats.
                            progressDialog.show();
                            ChangePassword();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                // Network or parsing failures are only logged; the user sees the spinner vanish
                // with no message.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        TextView title = (TextView) findViewById(
                R.id.title);
        title.setText("Reset Password");
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(myCustomFont);

        ImageView backButton = (ImageView) findViewById(
                R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                // If LoginActivity is already in the stack, the activities above it are cleared
                // rather than a second copy being stacked.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Forwards the "tabid" extra it was launched with; the launching intent must carry
                // extras or getExtras() returns null here.
                homeIntent.putExtra("tabid", getIntent().getExtras().getString("tabid"));
                startActivity(homeIntent);
                finish();
            }
        });

        newPasswordLayout = (TextInputLayout) findViewById(
                R.id.newPassword);

        confirmPasswordLayout = (TextInputLayout) findViewById(
                R.id.cPassword);

        // Both values are read once at creation; the same getExtras() requirement as the back
        // button applies.
        token = getIntent().getExtras().getString("Token");
        code = getIntent().getExtras().getString("code");

        passwordButton = (Button) findViewById(R.id.btnPassword);

        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check comes first; matching is tested only for a non-empty password,
                // e.g. "abc" against "abd" flags the confirm field.
                if (newPasswordLayout.getEditText().getText().toString().equals("")) {
                    newPasswordLayout.setError("Please enter your new password");
                } else {
                    if (!confirmPasswordLayout.getEditText().getText().toString().equals(newPasswordLayout.getEditText().getText().toString())) {
                        confirmPasswordLayout.setError("Your password and confirm password not matched");
                    } else {

                        progressDialog = new Dialog(ResetPasswordActivity.this);
                        // The transparent window background leaves only the progress_bg layout
                        // visible, and non-cancelable stops back from dismissing it mid-request.
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.progress_bg);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        ChangePassword();
                    }
                }
            }
        });

    }

}
