/*
 * Pairs an int status with a token string, both read-only here.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class OtpLogin {
    int status;
    String token;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
