/*
 * Pairs an int status with a msg string, exposed through getters only.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class VerifyMobileGetSet {
    int status;
    String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
