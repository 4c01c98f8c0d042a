/*
 * Dismisses the adapter's progressDialog when Cancel is pressed on MyTeamsCallback's error alert,
 * ending the join attempt with no further request.
 */
package com.telbevex.app.Adapter;

import android.content.DialogInterface;

public class MyTeamsCancelOnClickListener implements DialogInterface.OnClickListener {
    public final MyTeamsCallback myTeamsCallback;

    public MyTeamsCancelOnClickListener(MyTeamsCallback myTeamsCallback) {
        this.myTeamsCallback = myTeamsCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        myTeamsCallback.adapter.progressDialog.dismiss();
    }
}
