/*
 * Handles the server's reply to a social login started by RegisterActivity.FbGoogleLogin. A 200
 * reply stores the Login body on the activity and marks the session OTP-verified. It then creates
 * the login session from the activity's email and the returned access and refresh tokens. When
 * online, it asks the activity's CommonDataLoader to load slider data, whose completion leads to
 * RegisterActivity.onProcessesCompleted. Any other code shows a non-cancelable dialog whose Retry
 * resends the stored provider and token through RetryLoginClickListener.
 */
package com.telbevex.app.Activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.telbevex.app.model.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginResponseCallback implements Callback<Login> {

    public final RegisterActivity registerActivity;
    public final String socialProvider;
    public final String authToken;

    public LoginResponseCallback(RegisterActivity registerActivity, String socialProvider, String authToken) {
        this.registerActivity = registerActivity;
        this.socialProvider = socialProvider;
        this.authToken = authToken;
    }

    @Override
    public void onResponse(Call<Login> call, Response<Login> response) {
        Log.i(registerActivity.TAG, "Number of movies received: complete");
        Log.i(registerActivity.TAG, "Number of movies received: " + response.toString());

        if (response.code() == 200) {
            registerActivity.login = response.body(); // have your all data
            registerActivity.session.setUserOtpVerified(true);
            registerActivity.session.createUserLoginSession("", registerActivity.email, registerActivity.login.getAccess_token(), registerActivity.login.getRefresh_token());
            // When offline, the session is still created, but no data loading starts.
            if (registerActivity.cd.isConnectingToInternet()) {
                RegisterActivity.getCommonDataLoader(registerActivity).loadSliderDataOnly(registerActivity);
            }

        } else {
            Log.i(registerActivity.TAG, "Response code " + response.code());

            AlertDialog.Builder builder = new AlertDialog.Builder(registerActivity);
            builder.setTitle("Something went wrong");
            builder.setCancelable(false);
            builder.setMessage("Something went wrong, Please try again");
            builder.setPositiveButton("Retry", new RetryLoginClickListener(LoginResponseCallback.this));
            builder.setNegativeButton("Cancel", (dialog, which) -> {

            });
            builder.show();
        }
    }

    /**
     * A network failure only hides the progress bar; no dialog or retry is offered here.
     */
    @Override
    public void onFailure(Call<Login> call, Throwable t) {
        Log.i(registerActivity.TAG, t.toString());
        registerActivity.progressBar.setVisibility(View.GONE);
    }
}
