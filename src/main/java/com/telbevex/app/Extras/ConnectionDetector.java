/*
 * Checks through ConnectivityManager whether the device has an active network that is connected.
 */
package com.telbevex.app.Extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    public Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // When there is no active network the info is null, and the method returns false instead
        // of throwing a NullPointerException.
        return info != null && info.isConnected();
    }
}
