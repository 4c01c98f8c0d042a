/*
 * Entry screen for private contests with a titled bar, a back arrow and two buttons. Create opens
 * MakeChallengeActivity and Join opens JoinByCodeActivity. Neither button finishes this screen, so
 * backing out of either one lands here again.
 */
package com.telbevex.app.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telbevex.app.R;

public class PrivateChallengeActivity extends AppCompatActivity {

    public Button createButton, joinButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_private_challenge);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Private Contest");
        // The title, create button and join button each load the same regular font file from
        // assets separately, once for each view.
        Typeface myCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");
        title.setTypeface(myCustomFont);

        ImageView back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        createButton = (Button) findViewById(R.id.btnCreate);
        Typeface interRegular = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");
        createButton.setTypeface(interRegular);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent make = new Intent(PrivateChallengeActivity.this, MakeChallengeActivity.class);
                // No extras are passed; MakeChallengeActivity starts with nothing from this
                // screen.
                startActivity(make);

            }
        });

        joinButton = (Button) findViewById(R.id.btnJoin);
        joinButton.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf"));
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent join_challenge = new Intent(PrivateChallengeActivity.this, JoinByCodeActivity.class);
                // No extras are passed either; the contest code is entered on the
                // JoinByCodeActivity screen.
                startActivity(join_challenge);
            }
        });
    }
}
