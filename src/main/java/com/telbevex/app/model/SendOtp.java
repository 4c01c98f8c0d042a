/*
 * Holds a message in the field msg, reached through getMessage and setMessage, and a boxed Integer
 * status that is null until set.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class SendOtp
{
    String msg;
    Integer status;

    public String getMessage() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
