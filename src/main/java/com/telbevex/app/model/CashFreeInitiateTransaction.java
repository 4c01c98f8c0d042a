/*
 * Holds three String fields, cftoken, message and status, each read and written through a plain
 * getter and setter with no checks.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class CashFreeInitiateTransaction
{
    private String cftoken;
    private String message;
    /**
     * Kept as text, so any check against it compares strings.
     */
    private String status;

    public String getCftoken()
    {
        return cftoken;
    }

    public String getMessage()
    {
        return message;
    }

    public String getStatus()
    {
        return status;
    }

    public void setCftoken(String cftoken)
    {
        this.cftoken = cftoken;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}
