/*
 * Carries a success flag with a msg and a token string, all read-only here.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class matchOTPGetSet {
    boolean success;
    String msg, token;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
