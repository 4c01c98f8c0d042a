/*
 * Models a response that Gson maps from JSON. The status value goes into an Integer, and a nested
 * result object carries refer_code into Result.referCode.
 */
package com.telbevex.app.GetSet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferCodeResponse {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("result")
    @Expose
    public Result result;


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ReferCodeResponse.Result getResult() {
        return result;
    }

    public void setResult(ReferCodeResponse.Result result) {
        this.result = result;
    }


    /**
     * Result is a non-static inner class; its single field is mapped from the JSON key refer_code.
     */
    public class Result {

        @SerializedName("refer_code")
        @Expose
        public String referCode;

        public String getReferCode() {
            return referCode;
        }

        public void setReferCode(String referCode) {
            this.referCode = referCode;
        }

    }
}
