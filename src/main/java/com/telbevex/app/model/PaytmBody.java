/*
 * Groups a PaytmResultInfo, a String txnToken and two Boolean flags, isPromoCodeValid and
 * authenticated, each with a plain getter and setter.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

@Keep
public class PaytmBody
{

    PaytmResultInfo resultInfo;
    String txnToken;
    Boolean isPromoCodeValid;
    Boolean authenticated;

    public Boolean getAuthenticated()
    {
        return authenticated;
    }

    /**
     * Reads the field isPromoCodeValid; the accessor name drops the is prefix.
     */
    public Boolean getPromoCodeValid()
    {
        return isPromoCodeValid;
    }

    public PaytmResultInfo getResultInfo()
    {
        return resultInfo;
    }

    public String getTxnToken()
    {
        return txnToken;
    }

    public void setAuthenticated(Boolean authenticated)
    {
        this.authenticated = authenticated;
    }

    public void setPromoCodeValid(Boolean promoCodeValid)
    {
        // No this. is needed because the parameter name differs from the field name.
        isPromoCodeValid = promoCodeValid;
    }

    public void setResultInfo(PaytmResultInfo resultInfo)
    {
        this.resultInfo = resultInfo;
    }

    public void setTxnToken(String txnToken)
    {
        this.txnToken = txnToken;
    }
}
