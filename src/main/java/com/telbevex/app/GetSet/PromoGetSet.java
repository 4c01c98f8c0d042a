package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class PromoGetSet {
    int status;

    public int getStatus() {
        return status;
    }
}
