/*
 * Pairs a String data payload with a Boolean success flag; the accessors store and return values
 * unchanged.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class CashFreeResponse
{
    private String data;
    /**
     * Boxed, so it stays null until set.
     */
    private Boolean success;

    public String getData()
    {
        return data;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setSuccess(Boolean success)
    {
        this.success = success;
    }
}
