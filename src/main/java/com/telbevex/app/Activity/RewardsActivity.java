/*
 * Shows the rewards terms screen with a styled title and a back button. Back does not simply
 * finish: it opens MatchListActivity and finishes the whole affinity, so the match list becomes
 * the root of the stack.
 */
package com.telbevex.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class RewardsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Rewards T&C");
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(myCustomFont);
        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Going back through a new MatchListActivity plus finishAffinity clears the
                 // earlier stack, so back from the match list will not reopen this screen.
                 startActivity(new Intent(RewardsActivity.this, MatchListActivity.class));
                finishAffinity();
            }
        });

    }
}
