/*
 * Holds one quiz list entry as seven public Strings, all filled by the constructor.
 */
package com.telbevex.app.GetSet;

import androidx.annotation.Keep;

@Keep
public class QuizListGetSet {
    public String id;
    public String category;
    public String date;
    public String time;
    public String name;
    public String image;
    public String noOfQuestions;

    /**
     * Copies each argument into the matching field without checks, so null arguments are stored as
     * null.
     */
    public QuizListGetSet(String id, String category, String date, String time, String name, String image, String noOfQuestions) {
        this.id = id;
        this.category = category;
        this.date = date;
        this.time = time;
        this.name = name;
        this.image = image;
        this.noOfQuestions = noOfQuestions;
    }
}
