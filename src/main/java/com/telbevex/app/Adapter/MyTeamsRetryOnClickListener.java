/*
 * Handles Retry on MyTeamsCallback's error alert by calling CheckOffer for the same position, so
 * the offers are requested before the teams again.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class MyTeamsRetryOnClickListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback myTeamsCallback;

    public MyTeamsRetryOnClickListener(MyTeamsCallback myTeamsCallback) {
        this.myTeamsCallback = myTeamsCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        myTeamsCallback.adapter.CheckOffer(myTeamsCallback.position);
    }
}
