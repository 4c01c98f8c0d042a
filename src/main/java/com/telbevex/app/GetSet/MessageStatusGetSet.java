/*
 * Pairs an int status with a message string, both readable only through getters.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class MessageStatusGetSet {
    int status;
    String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
