/*
 * Waits for the Facebook profile to load after a login that had none cached, logs the new first
 * name, then stops itself through the tracker reference held by its FacebookLoginCallback.
 */
package com.telbevex.app.Activity;

import android.util.Log;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

public class ProfileChangeTracker extends ProfileTracker {

    public final FacebookLoginCallback loginCallback;

    public ProfileChangeTracker(FacebookLoginCallback loginCallback) {
        super();
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
        Log.v("facebook - profile", newProfile.getFirstName());

        FacebookLoginCallback.getProfileTracker(loginCallback).stopTracking();
    }
}
