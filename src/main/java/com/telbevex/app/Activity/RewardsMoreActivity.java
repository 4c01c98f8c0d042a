/*
 * Displays the static activity_rewards_more layout with no further setup or behaviour attached.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class RewardsMoreActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_more);

    }
}
