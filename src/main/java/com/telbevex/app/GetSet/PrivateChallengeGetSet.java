/*
 * Holds the result of a private challenge operation: an int challenge id, a message String, an int
 * marathon value and a double entry fee, accessed through plain getters and setters.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PrivateChallengeGetSet {
    int challengeid;
    String message;
    /**
     * marathon is an int with no range check; unset it reads 0.
     */
    int marathon;
    /**
     * entryfee is a double, so amounts are open to binary rounding; 0.0 when unset.
     */
    double entryfee;

    public int getChallengeid() {
        return challengeid;
    }

    public String getMessage() {
        return message;
    }

    public int getMarathon() {
        return marathon;
    }

    public double getEntryfee() {
        return entryfee;
    }

    @Keep
    public void setChallengeid(int challengeid) {
        this.challengeid = challengeid;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
    }

    @Keep
    public void setMarathon(int marathon) {
        this.marathon = marathon;
    }

    @Keep
    public void setEntryfee(double entryfee) {
        this.entryfee = entryfee;
    }
}
