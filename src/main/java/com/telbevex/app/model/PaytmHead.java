/*
 * Holds three String values, responseTimestamp, signature and version, with plain accessors. The
 * timestamp is kept as text, no method parses or checks any of them, and all three are null until
 * set.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class PaytmHead
{
    String responseTimestamp;
    String signature;
    String version;

    public String getResponseTimestamp()
    {
        return responseTimestamp;
    }

    public String getSignature()
    {
        return signature;
    }

    public String getVersion()
    {
        return version;
    }

    public void setResponseTimestamp(String responseTimestamp)
    {
        this.responseTimestamp = responseTimestamp;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
