/*
 * Holds one image string, null until set, with a getter and setter.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class imagesGetSet {

    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
