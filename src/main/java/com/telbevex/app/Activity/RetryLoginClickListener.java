/*
 * Handles the Retry button of the failed-login dialog. It shows the activity's progress bar again
 * and resends the social login with the provider and token kept by the LoginResponseCallback.
 */
package com.telbevex.app.Activity;

import android.content.DialogInterface;
import android.view.View;

public class RetryLoginClickListener implements DialogInterface.OnClickListener {

    public final LoginResponseCallback loginResponseCallback;

    public RetryLoginClickListener(LoginResponseCallback loginResponseCallback) {
        this.loginResponseCallback = loginResponseCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginResponseCallback.registerActivity.progressBar.setVisibility(View.VISIBLE);
        loginResponseCallback.registerActivity.FbGoogleLogin(loginResponseCallback.socialProvider, loginResponseCallback.authToken);
    }
}
