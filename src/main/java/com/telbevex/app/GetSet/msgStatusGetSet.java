/*
 * Combines string status, msg and data with a boolean success; status here is text, unlike the int
 * status in statusGetSet's neighbours such as status_txn_getSet.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class msgStatusGetSet {
    String status, msg, data;
    boolean success;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
