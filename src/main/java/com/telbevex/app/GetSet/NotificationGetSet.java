/*
 * Holds notifications in two lists, today and previous, along with a separate count, all read and
 * written through direct accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class NotificationGetSet {
    /**
     * Both lists are null until set and are returned by reference, not copied.
     */
    ArrayList<NotificationListGetSet> today, previous;
    /**
     * notescount is set on its own and is not computed from the sizes of today or previous, so it
     * can differ from them.
     */
    int notescount;

    public int getNotescount() {
        return notescount;
    }

    public void setNotescount(int notescount) {
        this.notescount = notescount;
    }

    public ArrayList<NotificationListGetSet> getToday() {
        return today;
    }

    public void setToday(ArrayList<NotificationListGetSet> today) {
        this.today = today;
    }

    public ArrayList<NotificationListGetSet> getPrevious() {
        return previous;
    }

    public void setPrevious(ArrayList<NotificationListGetSet> previous) {
        this.previous = previous;
    }
}
