/*
 * Holds a response shape in which the same type nests inside itself through data. The outer object
 * carries success and status, and the inner one carries url. Fields are public and the class has
 * no @Keep.
 */
package com.telbevex.app.GetSet;

public class PopupBannersGetSet {

    public boolean success;
    /**
     * data has this same type, so a value like obj.getData().getUrl() needs data to be non-null
     * first.
     */
    public PopupBannersGetSet data;
    public int status;
    /**
     * url is null when not set.
     */
    public String url;

    public PopupBannersGetSet getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(PopupBannersGetSet data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
