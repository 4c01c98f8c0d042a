/*
 * Holds a single success flag, read through isSuccess and never assigned in this class.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class LocationAccess {
    boolean success;

    public boolean isSuccess() {
        return success;
    }
}
