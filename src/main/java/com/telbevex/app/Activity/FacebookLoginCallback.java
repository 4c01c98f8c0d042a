/*
 * Handles the result of the Facebook login registered in RegisterActivity.onCreate. On success it
 * reads the access token string, snapshots the current profile, and sends an asynchronous Graph
 * "me" request for id, name and email. When no profile is cached yet, it first starts a
 * ProfileChangeTracker. The response handler stores the email on the activity and passes profile
 * and token to RegisterActivity.handleFacebookProfile, which starts the social login. Cancel and
 * error only show a toast. The tracker it creates is kept in profileTracker so that the tracker
 * can stop itself through getProfileTracker.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    public final RegisterActivity registerActivity;
    public ProfileTracker profileTracker;

    public FacebookLoginCallback(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    /**
     * Runs when the Graph request completes. A null JSON body ends the flow with a toast and no
     * login. A body without an "email" field makes getString throw JSONException, which is only
     * printed, so the social login is not started in that case either.
     */
    private void handleGraphResponse(final Profile profile, final String fbToken, JSONObject object, GraphResponse response) {

        Log.v("FBLoginActivity", response.toString());

        JSONObject facebookData = response.getJSONObject();
        if (facebookData == null) {
            Toast.makeText(registerActivity.getApplicationContext(),
                    "Cannot connect facebook error.", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            registerActivity.facebookEmail = facebookData.getString("email");
            RegisterActivity.handleFacebookProfile(registerActivity, profile, fbToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {

        // With no cached profile, a tracker is created to receive it; the Facebook SDK's
        // ProfileTracker starts tracking as soon as it is constructed.
        if (Profile.getCurrentProfile() == null) {
            profileTracker = new ProfileChangeTracker (FacebookLoginCallback.this);
        } else {
            Log.v("facebook - profile", Profile.getCurrentProfile().getFirstName());
        }

        AccessToken accessToken = loginResult.getAccessToken();
        final String fbToken = accessToken.getToken();

        System.out.println("  accesstoken=  " + accessToken);
        // Captured now, so it is null when the tracker is still waiting, and onFacebookProfile
        // then skips the name and picture but still sends the social login.
        final Profile profile = Profile.getCurrentProfile();
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> handleGraphResponse(profile, fbToken, object, response));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Toast.makeText(registerActivity, "Login Canceled.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException e) {
        Log.v("fbloginError", e.toString());
        Toast.makeText(registerActivity.getApplicationContext(),
                "Cannot connect facebook error." + e.toString(),
                Toast.LENGTH_LONG).show();
    }

    public static ProfileTracker getProfileTracker(FacebookLoginCallback callback) {
        return callback.profileTracker;
    }
}
