/*
 * Carries an int status with a message and a txnid string, each read-only here.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class status_txn_getSet {
    int status;
    String message, txnid;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTxnid() {
        return txnid;
    }
}
