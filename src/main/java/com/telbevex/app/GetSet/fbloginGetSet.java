/*
 * Plain holder for a login reply: five String fields, null until set, each with accessors; @Keep
 * stops code shrinking from removing or renaming the fields that Gson matches to JSON keys.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class fbloginGetSet {

    String status;
    /**
     * Gson fills this field from the JSON key "apiToken" rather than from its own name; it has a
     * getter but no setter.
     */
    @SerializedName("apiToken")
    String apiAccessToken;
    String userid;
    String dobstatus;
    String msg;

    public String getDobstatus() {
        return dobstatus;
    }

    public void setDobstatus(String dobstatus) {
        this.dobstatus = dobstatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApiAccessToken() {
        return apiAccessToken;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
