/*
 * Holds a single amount field typed as an array of java.lang.reflect.Array, with a getter and
 * setter.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.lang.reflect.Array;

@Keep
public class PaytmError
{
    Array[] amount;

    public Array[] getAmount()
    {
        return amount;
    }

    public void setAmount(Array[] amount)
    {
        this.amount = amount;
    }

}
