/*
 * Runs a two-step password reset. First the user enters an email or mobile number, and SendCode
 * asks the server for an OTP. When the reply's success flag is true, the OTP field and Verify
 * button appear. MatchCode then sends the identifier and the code, and on success passes the
 * returned token and the code to ResetPasswordActivity and closes. One progress dialog built in
 * onCreate is shown before each request and dismissed in every callback. showError's flag decides
 * which of the two requests Retry repeats.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.telbevex.app.GetSet.matchOTPGetSet;
import com.telbevex.app.R;
import com.telbevex.app.model.ForgotPassword;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends GeneralActivity {

    public TextInputLayout usernameLayout, otpLayout;
    public Button submitButton, verifyButton;
    public String logTag = "Forgot Password";
    public Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleText = findViewById(R.id.title);
        titleText.setText("Forgot Password");

        usernameLayout = findViewById(R.id.username);
        otpLayout = findViewById(R.id.otp);
        submitButton = findViewById(R.id.btnSubmit);
        verifyButton = findViewById(R.id.btnVerify);

        // Built once and reused by Submit, Verify and Retry, so each request only needs show() and
        // each callback dismiss().
        progressDialog = new Dialog(ForgotPasswordActivity.this);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bg);
        progressDialog.setCancelable(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, so spaces pass.
                if (usernameLayout.getEditText().getText().toString().equals("")) {
                    usernameLayout.setError("Please enter your email or mobile number");
                } else {
                    progressDialog.show();
                    SendCode();
                }
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (otpLayout.getEditText().getText().toString().equals("")) {
                    otpLayout.setError("Please enter the OTP");
                } else {
                    progressDialog.show();
                    MatchCode();
                }
            }
        });
    }

    public void SendCode() {
        // Reads the identifier when called, so Retry sends whatever the field holds then.
        apiImplementor.ForgotPasswordNew(usernameLayout.getEditText().getText().toString()).enqueue(new Callback<ArrayList<ForgotPassword>>() {
            @Override
            public void onResponse(Call<ArrayList<ForgotPassword>> call, Response<ArrayList<ForgotPassword>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // A null or false success both count as not sent, and Boolean.TRUE.equals
                    // avoids unboxing a null.
                    boolean sent = Boolean.TRUE.equals(response.body().get(0).getSuccess());
                    showToast(sent, response.body().get(0).getData());
                    if (sent) {
                        // The Verify step appears only after a successful send. A failed send
                        // changes no visibility.
                        otpLayout.setVisibility(View.VISIBLE);
                        verifyButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    // false makes Retry resend the code rather than verify it.
                    showError(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ForgotPassword>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    public void MatchCode() {
        // Captured once, so the code put into the intent is exactly the code that was verified.
        final String code = otpLayout.getEditText().getText().toString();
        apiImplementor.matchOtpForgot(usernameLayout.getEditText().getText().toString(), code).enqueue(new Callback<ArrayList<matchOTPGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<matchOTPGetSet>> call, Response<ArrayList<matchOTPGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // Only the first element of the reply is used.
                    matchOTPGetSet match = response.body().get(0);
                    if (match.isSuccess()) {
                        Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                        // ResetPasswordActivity receives the server token under "Token" and the
                        // entered code under "code".
                        intent.putExtra("Token", match.getToken());
                        intent.putExtra("code", code);
                        startActivity(intent);
                        // Closes this screen so Back from the reset screen does not return here.
                        finish();
                    } else {
                        // A wrong code only shows the message, and the user can edit the OTP and
                        // press Verify again.
                        showToast(false, match.getMsg());
                    }
                } else {
                    Log.i(logTag, "Responce code " + response.code());
                    showError(true);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<matchOTPGetSet>> call, Throwable t) {
                Log.i(logTag, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * success picks custom_toast, otherwise custom_toast1, and the message is shown for the long
     * duration 150 pixels above the bottom.
     */
    public void showToast(boolean success, String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(success ? R.layout.custom_toast : R.layout.custom_toast1, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * matching true makes Retry repeat MatchCode, and false makes it repeat SendCode. Retry also
     * shows the progress dialog again first.
     */
    public void showError(final boolean matching) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPasswordActivity.this);
        builder.setTitle("Something went wrong");
        builder.setCancelable(false);
        builder.setMessage("Something went wrong, Please try again");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                if (matching)
                    MatchCode();
                else
                    SendCode();
            }
        });
        // Cancel only closes the alert, and both fields keep their text.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
