/*
 * Holds a title, message and time, all as strings with getters only and no assignments here.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class NotificationListGetSet {
    String title, message, time;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
