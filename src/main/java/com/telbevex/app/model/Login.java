/*
 * Carries an access_token and a refresh_token string, each read-only through its getter.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class Login {
    String access_token, refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
