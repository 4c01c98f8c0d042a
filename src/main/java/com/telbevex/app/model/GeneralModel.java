/*
 * Holds a message string and an int status. The accessors named for message read and write the
 * field msg, and status defaults to 0.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class GeneralModel {
    String msg;
    int status;

    public GeneralModel() {
    }

    public String getMessage() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
