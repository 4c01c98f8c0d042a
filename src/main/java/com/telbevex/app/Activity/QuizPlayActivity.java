/*
 * Shows the activity_quiz_play layout and nothing else; it reads no intent data and binds no
 * views.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class QuizPlayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_play);
    }

}
