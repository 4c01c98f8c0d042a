/*
 * Holds a Boolean success flag and a list of nested data entries, each pairing a String status
 * with a String currentTime.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class TimeDetails
{
    /**
     * Inner, non-static class, so each entry needs an enclosing TimeDetails instance and is built
     * with outer.new data().
     */
    @Keep
    public class data
    {
        String status;
        /**
         * Kept as text; nothing here parses it into a time value.
         */
        String currentTime;

        public data()
        {

        }

        public String getStatus()
        {
            return status;
        }

        public String getCurrentTime()
        {
            return currentTime;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public void setCurrentTime(String currentTime)
        {
            this.currentTime = currentTime;
        }
    }

    Boolean success;
    ArrayList<data> data;

    public TimeDetails()
    {

    }

    public ArrayList<data> getData()
    {
        return data;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public void setData(ArrayList<data> data)
    {
        this.data = data;
    }

    public void setSuccess(Boolean success)
    {
        this.success = success;
    }
}
