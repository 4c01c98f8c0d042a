/*
 * Holds status and message, both as strings, readable through getters only.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class statusGetSet {
    String status, message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
