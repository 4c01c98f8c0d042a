/*
 * Holds one banner with image, type, where_to_show and url strings, all read-only here;
 * versionGetSet carries a list of these.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class extraBannersGetSet {
    String image, type, where_to_show, url;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getWhere_to_show() {
        return where_to_show;
    }

    public String getUrl() {
        return url;
    }
}
