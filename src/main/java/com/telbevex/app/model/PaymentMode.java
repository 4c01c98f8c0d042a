/*
 * Holds an int status and a list of nested data entries, each carrying a single int paymentmode.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PaymentMode
{
    /**
     * Non-static inner class, so each instance needs an enclosing PaymentMode and is created as
     * outer.new data().
     */
    @Keep
    public class data
    {
        int paymentmode;

        public data()
        {

        }

        public int getPaymentmode()
        {
            return paymentmode;
        }

        public void setPaymentmode(int paymentmode)
        {
            this.paymentmode = paymentmode;
        }
    }
    int status;
    /**
     * Shares its name with the nested type it holds.
     */
    ArrayList<data> data;

    public PaymentMode()
    {

    }

    public ArrayList<data> getData()
    {
        return data;
    }

    public int getStatus()
    {
        return status;
    }

    public void setData(ArrayList<data> data)
    {
        this.data = data;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
