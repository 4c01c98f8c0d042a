/*
 * Receives each new Firebase Cloud Messaging token in onNewToken, logs it and passes it to
 * storeNotificationToken, which writes it into a UserSessionManager built on the spot.
 */
package com.telbevex.app.Firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telbevex.app.Extras.UserSessionManager;

public class FirebaseIDService extends FirebaseMessagingService {

    public UserSessionManager userSession;

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Log.i("FirebaseIDService", "Refreshed token: " + refreshedToken);
        System.out.println("Refreshed token: " + refreshedToken);

        // Created before storing, because storeNotificationToken reads this field.
        userSession = new UserSessionManager(this);
        storeNotificationToken(refreshedToken);
    }


    public final void storeNotificationToken(String refreshedToken) {
        userSession.setNotificationToken(refreshedToken);
    }
}
