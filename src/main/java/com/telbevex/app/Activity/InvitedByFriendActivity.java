/*
 * Shows the invited-by-friend layout and nothing else; it sets no listeners and keeps no state.
 */
package com.telbevex.app.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class InvitedByFriendActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_by_friend);
    }
}
