/*
 * Holds a success flag, a message and an int code; the primitive fields read false and 0 until
 * set.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class forgotPasswordGetset {

    boolean success;
    String msg;
    int otp;

    /**
     * Reads the field success, whatever the accessor's name says.
     */
    public boolean getStatus() {
        return success;
    }

    public void setStatus(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOtp() {
        return otp;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }
}
