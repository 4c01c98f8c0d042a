/*
 * Carries a String token and a Boolean userVerified flag; userVerified is boxed, so unboxing it
 * while null throws NullPointerException.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class LoginData {
    String token;
    Boolean userVerified;

    public String getToken() {
        return token;
    }

    public Boolean getUserVerified() {
        return userVerified;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserVerified(Boolean userVerified) {
        this.userVerified = userVerified;
    }
}
