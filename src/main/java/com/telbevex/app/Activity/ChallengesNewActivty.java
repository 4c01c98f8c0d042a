/*
 * Shows the activity_challenges_new_activty layout as a plain AppCompatActivity rather than a
 * GeneralActivity; onCreate only sets the content view.
 */
package com.telbevex.app.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

import java.util.Date;

public class ChallengesNewActivty extends AppCompatActivity {

    public String startDateText = "2017-09-08 10:05:00", endDateText = "2017-09-10 12:05:00", challengeTitle = "Challenge list";
    public static Activity fa;
    public Date startDate = null, endDate = null;
    public boolean isEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenges_new_activty);
    }
}
