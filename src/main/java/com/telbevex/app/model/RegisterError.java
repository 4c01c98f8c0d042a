/*
 * Holds a String array named email, which its accessors store and return by reference without
 * copying.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class RegisterError {
    String[] email;

    public String[] getEmail() {
        return email;
    }

    public void setEmail(String[] email) {
        this.email = email;
    }

}
