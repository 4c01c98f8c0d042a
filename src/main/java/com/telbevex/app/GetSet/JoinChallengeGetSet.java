/*
 * Holds the single message field of a join-challenge reply, kept safe from shrinking by @Keep.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class JoinChallengeGetSet {
    String message;

    public String getMessage() {
        return message;
    }
}
