/*
 * Stores a String data field and a Boolean success flag with plain accessors; success is boxed and
 * is null until set.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class ForgotPassword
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
