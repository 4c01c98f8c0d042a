/*
 * Carries one banner entry: an image, a slider type, a URL and an app type, with plain accessors.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class BannersGetSet {

    /**
     * Starts as an empty string rather than null, unlike the other three fields, so getType_app
     * never returns null unless null is set.
     */
    String type_app="";
    String image,slider_type,url;


    public String getImage() {
        return image;
    }

    public String getSlider_type() {
        return slider_type;
    }

    public String getType_app() {
        return type_app;
    }

    public String getUrl() {
        return url;
    }

    public void setType_app(String type_app) {
        this.type_app = type_app;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSlider_type(String slider_type) {
        this.slider_type = slider_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        // Labels the output "Series" and prints only type_app and image; a fresh instance prints
        // the empty type_app and "null" for image.
        return String.format("Series(%s , %s)",
                this.type_app,
                this.image);
    }
}
