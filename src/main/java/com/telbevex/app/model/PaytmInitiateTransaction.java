/*
 * Composes a PaytmHead, a PaytmBody, a PaytmError and a Boolean success flag into one object. It
 * only stores and returns them, so any part left unset reads as null.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class PaytmInitiateTransaction
{
    PaytmBody body;
    PaytmError error;
    PaytmHead head;
    /**
     * Boxed; unboxing it while null throws NullPointerException.
     */
    Boolean success;

    public PaytmBody getBody()
    {
        return body;
    }

    public PaytmError getError()
    {
        return error;
    }

    public PaytmHead getHead()
    {
        return head;
    }

    public Boolean getSuccess()
    {
        return success;
    }

    public void setBody(PaytmBody body)
    {
        this.body = body;
    }

    public void setError(PaytmError error)
    {
        this.error = error;
    }

    public void setHead(PaytmHead head)
    {
        this.head = head;
    }

    public void setSuccess(Boolean success)
    {
        this.success = success;
    }
}
