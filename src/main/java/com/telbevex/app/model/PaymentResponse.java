/*
 * Stores a String data payload and a Boolean success flag; both fields are null until their
 * setters are called.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class PaymentResponse
{
    String data;
    Boolean success;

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
