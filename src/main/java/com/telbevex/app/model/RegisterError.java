package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.lang.reflect.Array;

/**
 * Holds only email, which stays null until set.
 */
@Keep
public class RegisterError {
    Array[] email;

    public Array[] getEmail() {
        return email;
    }

    public void setEmail(Array[] email) {
        this.email = email;
    }

}
