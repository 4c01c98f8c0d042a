/*
 * Holds the result of creating a challenge: a status code, message text, a separate boolean
 * message flag, the new challenge id and a sharing code.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class CreateChallengeGetSet {
    String msg;
    /**
     * Both ints read 0 until set, so an unset challengeid cannot be told apart from an id of 0.
     */
    int status,challengeid;
    String sharingcode;
    /**
     * A boolean read through isMessage, kept apart from the text in msg.
     */
    boolean message;

    public int getChallengeid() {
        return challengeid;
    }

    public String getMsg() {
        return msg;
    }

    public String getSharingcode() {
        return sharingcode;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMessage() {
        return message;
    }

    public void setChallengeid(int challengeid) {
        this.challengeid = challengeid;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSharingcode(String sharingcode) {
        this.sharingcode = sharingcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
