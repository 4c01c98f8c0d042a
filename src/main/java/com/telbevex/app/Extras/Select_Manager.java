/*
 * Holds one shared instance created lazily: getInstance creates it on first call, while
 * getmInstance returns null until then.
 */
package com.telbevex.app.Extras;

public class Select_Manager {
    public static Select_Manager instance = null;

    public static Select_Manager getInstance() {
        if (instance == null) {
            instance = new Select_Manager();
        }
        return instance;
    }

    public static Select_Manager getmInstance() {
        return instance;
    }
}
