/*
 * Dialog button handler that calls CheckOffer on the owner of the teams callback, passing the
 * position stored in that callback.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class RetryTeamsListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback2 callback;
    public RetryTeamsListener(MyTeamsCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.owner.CheckOffer(callback.position);
    }
}
