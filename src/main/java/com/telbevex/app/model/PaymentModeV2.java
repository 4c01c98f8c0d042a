/*
 * Same shape as PaymentMode, except each nested data entry holds an int array of payment modes
 * rather than one int.
 */
package com.telbevex.app.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PaymentModeV2
{
    @Keep
    public class data
    {
        int[] paymentmode;

        public data()
        {

        }

        /**
         * Returns the stored array itself, not a copy, so writes to it change this entry.
         */
        public int[] getPaymentmode()
        {
            return paymentmode;
        }

        public void setPaymentmode(int[] paymentmode)
        {
            this.paymentmode = paymentmode;
        }
    }
    int status;
    ArrayList<data> data;

    public PaymentModeV2()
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
